/*
 * Converts store types to and from integer codes 0 to 2 and to lowercase platform strings, with
 * _GOOGLEPLAY as the fallback.
 */
package com.prinera.yovoplugin.enums;

public enum EStoreType {                            //App store types
    _GOOGLEPLAY
    , _HUAWEI
    , _APPLE
    ;

    /**
     * Any value outside 0 to 2 returns _GOOGLEPLAY.
     */
    public static EStoreType GetName(int value)
    {
        EStoreType ret = _GOOGLEPLAY;
        switch (value)
        {
            case 0:         ret = _GOOGLEPLAY;   break;
            case 1:         ret = _HUAWEI;       break;
            case 2:         ret = _APPLE;        break;
        }
        return ret;
    }

    /**
     * _GOOGLEPLAY maps to "android" rather than a store name; each constant has a case, and a null
     * argument throws at the switch.
     */
    public static String GetString(EStoreType type)
    {
        String ret = "android";
        switch (type)
        {
            case _GOOGLEPLAY:           ret = "android";            break;
            case _HUAWEI:               ret = "huawei";             break;
            case _APPLE:                ret = "apple";              break;
        }
        return ret;
    }

    public static int GetIndex(EStoreType type)
    {
        int ret = 0;
        switch (type)
        {
            case _GOOGLEPLAY:                    ret = 0;  break;
            case _HUAWEI:                        ret = 1;  break;
            case _APPLE:                         ret = 2;  break;
        }
        return ret;
    }

}
