package com.prinera.yovoplugin.enums;

/**
 * Ad unit types; the index is sent to the ad server as the ad type of a request.
 */
public enum EAdUnitType {
    _BANNER
    , _INTERSTITIAL
    , _REWARD
    , _GAME_TOP
    ;

    /**
     * Gives 0..3 in declaration order; a null type throws from the switch.
     */
    public static int GetIndex(EAdUnitType type)
    {
        int ret = 0;
        switch (type)
        {
            case _BANNER:           ret = 0;  break;
            case _INTERSTITIAL:     ret = 1;  break;
            case _REWARD:           ret = 2;  break;
            case _GAME_TOP:         ret = 3;  break;
        }
        return ret;
    }
}
