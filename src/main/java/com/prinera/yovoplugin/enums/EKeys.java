/*
 * Holds the request keys, and GetString turns each one into the short parameter name it stands
 * for. Every constant has a case, so GetString never returns its empty preset for a non-null key,
 * while a null key throws NullPointerException at the switch. Renaming a constant leaves the
 * produced strings unchanged, whereas editing a string changes the key that callers get.
 */
package com.prinera.yovoplugin.enums;

public enum EKeys {                             //Names of all url keys for request
      _TEST
    , _PACKAGE_NAME
    , _BUNDLE_CODE
    , _SCREEN_HEIGHT
    , _SCREEN_WIDTH
    , _SCREEN_ORIENTATION
    , _DEVICE_LANGUAGE
    , _CLIENT_ID
    , _CLIENT_TYPE
    , _SDK_VERSION_CODE
    , _MAKE
    , _MODEL
    , _OPERATING_SYSTEM
    , _OPERATING_SYSTEM_VERSION
    , _AD_TYPE_ID
    , _ID_RULE
    , _CRASH_REPORT
    , _CRASH_DETAILS
    , _TIME
    , _ERROR
    ;

	/**
	 * The returned names are not derived from the constant names, e.g. _PACKAGE_NAME gives
	 * "Bundle" and _OPERATING_SYSTEM gives "OSint", so a new constant needs its own case here or
	 * it yields an empty string.
	 */
	public static String GetString(EKeys key)
    {
        String ret = "";
        switch (key)
        {
            case _TEST:          				ret = "Test";           break;
            case _PACKAGE_NAME:	         		ret = "Bundle";         break;
            case _BUNDLE_CODE:                  ret = "BundleVer";      break;
            case _SCREEN_HEIGHT:                ret = "H";              break;
            case _SCREEN_WIDTH:                 ret = "W";              break;
            case _SCREEN_ORIENTATION:           ret = "ScreenOrientation";              break;
            case _DEVICE_LANGUAGE:              ret = "Lang";           break;
            case _CLIENT_ID:                    ret = "GAID";           break;
            case _CLIENT_TYPE:                  ret = "GaidType";       break;
            case _SDK_VERSION_CODE:             ret = "SDKVerC";         break;
            case _MAKE:                         ret = "Make";           break;
            case _MODEL:                        ret = "Model";          break;
            case _OPERATING_SYSTEM:				ret = "OSint";          break;
            case _OPERATING_SYSTEM_VERSION:     ret = "OSV";         	break;
            case _AD_TYPE_ID:                   ret = "AdTypeId";       break;
            case _ID_RULE:                      ret = "RuleId";         break;
            case _CRASH_REPORT:                 ret = "Report";         break;
            case _CRASH_DETAILS:                ret = "Details";        break;
            case _TIME:                         ret = "T";             break;
            case _ERROR:                        ret = "E";      		break;
        }
        return ret;
    }

}
