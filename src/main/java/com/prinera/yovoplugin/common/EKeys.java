/*
 * Names the parameter keys used in request strings. GetString turns each constant into the text
 * actually sent, for example _BUNDLE into "Bundle", which InstallCommit appends as "&Bundle=...".
 * Many keys are short or differ from their constant names, so the string, not the enum name, is
 * what the receiving side sees.
 */
package com.prinera.yovoplugin.common;

public enum EKeys
{
	_TEST,
	_ID_ACCOUNT_YOVO,
	_BUNDLE,

	_SESSION_ID,
	_BUNDLE_CODE,
	_HEIGHT_DISPLAY,
	_WIDTH_DISPLAY,
	_STATUS_BAR_LENGTH,
	_DISPLAY_ORIENTATION,
	_LANGUAGE_DEVICE,
	_GAID,
	_GAID_IS_RANDOM,
	_SDK_VERSION_CODE,
	_DEVICE_TYPE,
	_MAKE,
	_MODEL,
	_OPERATING_SYSTEM,
	_OPERATING_SYSTEM_VERSION,
	_CONNECTION_TYPE,

	_YOB,
	_GENDER,

	_SESSION_TIME,
	_QUEUE_RESET,
	_AD_NETWORK_ID,
	_AD_TYPE_ID,
	_ID_RULE,
	_YOVO_AD_ID,

	_ERROR_TYPE_INT,

	// YOVO
	_AD_PRICE_LEVEL,

	_IGNORE_REWARD,

	// Crash Report
	_CRASH_REPORT,
	_CRASH_DETAILS,

	_ERROR,

	;

	/**
	 * Every constant has a case, so the empty default survives only for a constant added without
	 * one. A null key throws from the switch.
	 */
	public static String GetString(EKeys i_key)
	{
		String key = "";
		switch (i_key)
		{
		case _TEST: key = "Test";break;
		case _ID_ACCOUNT_YOVO: key = "id"; break;
		case _BUNDLE: key = "Bundle"; break;
		case _SESSION_ID: key = "SessionId"; break;
		// Keys do not follow the constant names: _BUNDLE_CODE sends "BundleVer", and display
		// height and width send just "H" and "W". Changing a string here changes what every
		// request carries.
		case _BUNDLE_CODE: key = "BundleVer"; break;
			
		case _HEIGHT_DISPLAY: key = "H"; break;
		case _WIDTH_DISPLAY: key = "W"; break;
		case _STATUS_BAR_LENGTH: key = "StatusBarLength"; break;
			
		case _DISPLAY_ORIENTATION: key = "PageOrientation"; break;

		case _LANGUAGE_DEVICE: key = "Lang"; break;
		case _GAID: key = "GAID"; break;
		case _GAID_IS_RANDOM: key = "IsRandomGAID"; break;
		case _SDK_VERSION_CODE: key = "SDKVerC"; break;
		case _DEVICE_TYPE: key = "DeviceType"; break;
		case _MAKE: key = "Make"; break;
		case _MODEL: key = "Model"; break;
		case _OPERATING_SYSTEM: key = "OS"; break;
		case _OPERATING_SYSTEM_VERSION: key = "OSV"; break;
		case _CONNECTION_TYPE: key = "ConnectionType"; break;

		case _YOB: key = "YOB"; break;
		case _GENDER: key = "Gender"; break;

		// _SESSION_TIME is sent as "TimerSec", and _QUEUE_RESET is sent as "ResetQueue".
		case _SESSION_TIME	: key = "TimerSec"; break;
		case _QUEUE_RESET: key = "ResetQueue"; break;
		case _AD_NETWORK_ID: key = "AdNetworkId"; break;
		case _AD_TYPE_ID: key = "AdTypeId"; break;
		case _ID_RULE: key = "RuleId"; break;
		case _YOVO_AD_ID: key = "YovoAdId"; break;

		case _ERROR_TYPE_INT: key = "ErrorType"; break;

			
		// YOVO
		case _AD_PRICE_LEVEL: key = "AdPriceLevel"; break;

		case _IGNORE_REWARD: key = "Ignore"; break;

		// Crash Report
		case _CRASH_REPORT: key = "Report"; break;
		case _CRASH_DETAILS: key = "Details"; break;
		case _ERROR: key = "Error"; break;

		}
		return key;
	}
}
