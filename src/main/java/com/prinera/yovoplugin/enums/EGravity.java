package com.prinera.yovoplugin.enums;

/**
 * Screen placement: 0 top, 1 bottom, 2 top left, 3 top right, 4 bottom left, 5 bottom right; any
 * other number gives __ERROR, which the views leave unplaced.
 */
public enum EGravity {
    _TOP
    , _BOTTON
    , _TOP_LEFT
    , _TOP_RIGHT
    , _BOTTON_LEFT
    , _BOTTON_RIGHT
    , __ERROR
    ;

    public static EGravity GetName(int value)
    {
        // Defaulting to __ERROR lets callers such as YBannerView.SetGravity reject an unknown
        // number by comparison, without an exception.
        EGravity ret = __ERROR;
        switch (value)
        {
            case 0:         ret = _TOP;             break;
            case 1:         ret = _BOTTON;          break;
            case 2:         ret = _TOP_LEFT;        break;
            case 3:         ret = _TOP_RIGHT;       break;
            case 4:         ret = _BOTTON_LEFT;     break;
            case 5:         ret = _BOTTON_RIGHT;    break;
        }
        return ret;
    }
}
