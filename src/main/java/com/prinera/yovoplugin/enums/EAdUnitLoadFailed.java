/*
 * Translates ad load failures between enum constants and integer codes, and remaps two outside
 * code sets onto those integers. GetIndex and GetName are inverse lookups kept in step by hand:
 * each constant's code appears in both switches, and _ERROR with -99 is the fallback in both
 * directions. GetString builds on GetName, and both Convertion methods return integers made by
 * GetIndex, so a caller passes their result to GetName to get a constant. A new constant needs a
 * case in both GetIndex and GetName, or it round-trips as -99 and _ERROR.
 */
package com.prinera.yovoplugin.enums;

public enum EAdUnitLoadFailed {                                 //Ad load error codes
    /**
     * Codes 0 to 13 run without gaps and 233 stands apart; -99 is what GetIndex returns for _ERROR
     * and what GetName falls back on.
     */
    _ERROR_CODE_INTERNAL_ERROR(0)
    , _ERROR_CODE_INVALID_REQUEST(1)
    , _ERROR_CODE_NETWORK_ERROR(2)
    , _ERROR_CODE_NO_FILL(3)
    , _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY(4)
    , _ERROR_SERVER(5)
    , _ERROR_NOT_INITIALIZED(6)

    , _ERROR_INITIALIZE_FAILED(7)
    , _ERROR_INVALID_ARGUMENT(8)
    , _ERROR_VIDEO_PLAYER_ERROR(9)
    , _ERROR_INIT_SANITY_CHECK_FAIL(10)
    , _ERROR_AD_BLOCKER_DETECTED(11)
    , _ERROR_DEVICE_ID_ERROR(12)

    , _ERROR_SHOW_ERROR(13)

    , _ERROR_IS_LOCK_LOCAL(233)

    ,_ERROR(-99);

    EAdUnitLoadFailed(int value) {}

    /**
     * Returns the integer code for a constant; _ERROR matches no case and keeps the preset -99, so
     * GetName(-99) gives _ERROR back. A null argument throws NullPointerException at the switch.
     */
    public static int GetIndex(EAdUnitLoadFailed failed)
    {
        int ret = -99;
        switch (failed)
        {
            case _ERROR_CODE_INTERNAL_ERROR:                            ret = 0;  break;
            case _ERROR_CODE_INVALID_REQUEST:                           ret = 1;  break;
            case _ERROR_CODE_NETWORK_ERROR:                             ret = 2;  break;
            case _ERROR_CODE_NO_FILL:                                   ret = 3;  break;
            case _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY:                 ret = 4;  break;
            case _ERROR_SERVER:                                         ret = 5;  break;
            case _ERROR_NOT_INITIALIZED:                                ret = 6;  break;
            case _ERROR_INITIALIZE_FAILED:                              ret = 7;  break;
            case _ERROR_INVALID_ARGUMENT:                               ret = 8;  break;
            case _ERROR_VIDEO_PLAYER_ERROR:                             ret = 9;  break;
            case _ERROR_INIT_SANITY_CHECK_FAIL:                         ret = 10; break;
            case _ERROR_AD_BLOCKER_DETECTED:                            ret = 11; break;
            case _ERROR_DEVICE_ID_ERROR:                                ret = 12; break;
            case _ERROR_SHOW_ERROR:                                     ret = 13; break;
            case _ERROR_IS_LOCK_LOCAL:                                  ret = 233; break;
            default:break;
        }
        return ret;
    }

    /**
     * Reverse of GetIndex: any unlisted value, such as 14 or -1, leaves the preset _ERROR, so this
     * never returns null.
     */
    public static EAdUnitLoadFailed GetName(int value)
    {
        EAdUnitLoadFailed ret = _ERROR;
        switch (value)
        {
            case 0:         ret = _ERROR_CODE_INTERNAL_ERROR;                               break;
            case 1:         ret = _ERROR_CODE_INVALID_REQUEST;                              break;
            case 2:         ret = _ERROR_CODE_NETWORK_ERROR;                                break;
            case 3:         ret = _ERROR_CODE_NO_FILL;                                      break;
            case 4:         ret = _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY;                    break;
            case 5:         ret = _ERROR_SERVER;                                            break;
            case 6:         ret = _ERROR_NOT_INITIALIZED;                                   break;
            case 7:         ret = _ERROR_INITIALIZE_FAILED;                                 break;
            case 8:         ret = _ERROR_INVALID_ARGUMENT;                                  break;
            case 9:         ret = _ERROR_VIDEO_PLAYER_ERROR;                                break;
            case 10:        ret = _ERROR_INIT_SANITY_CHECK_FAIL;                            break;
            case 11:        ret = _ERROR_AD_BLOCKER_DETECTED;                               break;
            case 12:        ret = _ERROR_DEVICE_ID_ERROR;                                   break;
            case 13:        ret = _ERROR_SHOW_ERROR;                                        break;
            case 233:       ret = _ERROR_IS_LOCK_LOCAL;                                     break;
        }
        return ret;
    }

    /**
     * Returns the constant's name, e.g. 3 gives "_ERROR_CODE_NO_FILL" and any unknown value gives
     * "_ERROR".
     */
    public static String GetString(int value)
    {
        return GetName(value).name();
    }


    /**
     * Maps the codes 1000, 1001, 1002, 2000 and 2001 to internal codes; e.g. 1001 gives 3 (no
     * fill), and any other code gives -99.
     */
    public static int ConvertionFB(int code)
    {
        switch (code) {
            case 1000:
                return GetIndex(EAdUnitLoadFailed._ERROR_CODE_NETWORK_ERROR);
            case 1001:
                return GetIndex(EAdUnitLoadFailed._ERROR_CODE_NO_FILL);
            case 1002:
                return GetIndex(EAdUnitLoadFailed._ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY);
            case 2000:
                return GetIndex(EAdUnitLoadFailed._ERROR_SERVER);
            case 2001:
                return GetIndex(EAdUnitLoadFailed._ERROR_CODE_INTERNAL_ERROR);
        }
        return GetIndex(EAdUnitLoadFailed._ERROR);
    }

    /**
     * Maps codes 0 to 9 onto internal codes that do not line up with them: 0 gives 6 (not
     * initialized), 6 gives 3 (no fill) and 9 gives 0 (internal error). Values outside 0 to 9 give
     * -99.
     */
    public static int ConvertionUnityAds(int code)
    {
        switch (code) {
            case 0:
                return GetIndex(EAdUnitLoadFailed._ERROR_NOT_INITIALIZED);
            case 1:
                return GetIndex(EAdUnitLoadFailed._ERROR_INITIALIZE_FAILED);
            case 2:
                return GetIndex(EAdUnitLoadFailed._ERROR_INVALID_ARGUMENT);
            case 3:
                return GetIndex(EAdUnitLoadFailed._ERROR_VIDEO_PLAYER_ERROR);
            case 4:
                return GetIndex(EAdUnitLoadFailed._ERROR_INIT_SANITY_CHECK_FAIL);
            case 5:
                return GetIndex(EAdUnitLoadFailed._ERROR_AD_BLOCKER_DETECTED);
            case 6:
                return GetIndex(EAdUnitLoadFailed._ERROR_CODE_NO_FILL);
            case 7:
                return GetIndex(EAdUnitLoadFailed._ERROR_DEVICE_ID_ERROR);
            case 8:
                return GetIndex(EAdUnitLoadFailed._ERROR_SHOW_ERROR);
            case 9:
                return GetIndex(EAdUnitLoadFailed._ERROR_CODE_INTERNAL_ERROR);
        }
        return GetIndex(EAdUnitLoadFailed._ERROR);
    }
}
