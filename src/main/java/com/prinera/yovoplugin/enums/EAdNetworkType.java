/*
 * Converts between the engine's integer ad network codes 0 to 9 and the enum constants. GetName
 * and GetIndex are inverses over those ten codes. A network added to the enum needs a case in both
 * switches, or it maps to __ERROR in one direction and to -1 in the other.
 */
package com.prinera.yovoplugin.enums;

/**
 * Ad networks as the engine numbers them (AddNetworkInit, the adapters); __ERROR stands for any
 * other number.
 */
public enum EAdNetworkType {
    _ADMOB
    , _FACEBOOK
    , _UNITY_ADS
    , _HUADS
    , _APPLOVIN
    , _IRON_SOURCE
    , _CROSS_PROMOTION
    , _EXCHANGE
    , _YOVO_ADVERTISING
    , _GAME_OFFERS
    , __ERROR
    ;

    /**
     * Turns an engine code into a network; each code outside 0 to 9, such as -1 or 10, falls
     * through the switch and leaves the __ERROR set first.
     */
    public static EAdNetworkType GetName(int value)
    {
        EAdNetworkType ret = __ERROR;
        switch (value)
        {
            case 0:         ret = _ADMOB;               break;
            case 1:         ret = _FACEBOOK;            break;
            case 2:         ret = _UNITY_ADS;           break;
            case 3:         ret = _HUADS;               break;
            case 4:         ret = _APPLOVIN;            break;
            case 5:         ret = _IRON_SOURCE;         break;
            case 6:         ret = _CROSS_PROMOTION;     break;
            case 7:         ret = _EXCHANGE;            break;
            case 8:         ret = _YOVO_ADVERTISING;    break;
            case 9:         ret = _GAME_OFFERS;         break;
        }
        return ret;
    }

    /**
     * Codes match GetName; __ERROR gives -1.
     */
    public static int GetIndex(EAdNetworkType type)
    {
        // Starts at -1 so that __ERROR, which has no case, returns -1; for example,
        // GetIndex(GetName(42)) is -1.
        int ret = -1;
        switch (type)
        {
            case _ADMOB:                ret = 0;  break;
            case _FACEBOOK:             ret = 1;  break;
            case _UNITY_ADS:            ret = 2;  break;
            case _HUADS:                ret = 3;  break;
            case _APPLOVIN:             ret = 4;  break;
            case _IRON_SOURCE:          ret = 5;  break;
            case _CROSS_PROMOTION:      ret = 6;  break;
            case _EXCHANGE:             ret = 7;  break;
            case _YOVO_ADVERTISING:     ret = 8;  break;
            case _GAME_OFFERS:          ret = 9;  break;
            default:break;
        }
        return ret;
    }
}
