/*
 * Converts ad unit type modes to and from integer codes 0 to 4, with _NONE as the fallback in both
 * directions.
 */
package com.prinera.yovoplugin.enums;

public enum EAdUnitTypeMode
{
    _NONE(0)
    , _ICON(1)
    , _SCREEN(2)
    , _IMAGE_ONLY(3)
    , _VIDEO(4)
    ;

    EAdUnitTypeMode(int value) {}

    /**
     * _NONE has no case and keeps the preset 0, and GetName(0) likewise returns _NONE.
     */
    public static int GetIndex(EAdUnitTypeMode mode)
    {
        int ret = 0;
        switch (mode)
        {
            case _ICON:         	ret = 1;  break;
            case _SCREEN:           ret = 2;  break;
            case _IMAGE_ONLY:       ret = 3;  break;
            case _VIDEO:            ret = 4;  break;
            default:break;
        }
        return ret;
    }

    /**
     * Values outside 1 to 4, e.g. 5 or -1, return _NONE.
     */
    public static EAdUnitTypeMode GetName(int value)
    {
        EAdUnitTypeMode ret = _NONE;
        switch (value)
        {
            case 1:         ret = _ICON;             break;
            case 2:         ret = _SCREEN;           break;
            case 3:         ret = _IMAGE_ONLY;       break;
            case 4:         ret = _VIDEO;            break;
        }
        return ret;
    }

}
