/*
 * Maps content ratings to and from display strings and integer codes 0 to 2, with _CHILDREN as the
 * fallback for any unmatched input.
 */
package com.prinera.yovoplugin.enums;

public enum EContentRating {
    _CHILDREN(0)
    , _TEEN(1)
    , _ADULT(2)
    ;

    EContentRating(int value) {}

    /**
     * Matching is exact and case-sensitive, so "teen" falls back to _CHILDREN; a null string
     * throws NullPointerException at the switch.
     */
    public static EContentRating GetName(String value)
    {
        EContentRating ret = _CHILDREN;
        switch (value)
        {
            case "Children":         ret = _CHILDREN;    break;
            case "Teen":             ret = _TEEN;        break;
            case "Adult":            ret = _ADULT;       break;
        }
        return ret;
    }

    /**
     * Any value outside 0 to 2 returns _CHILDREN, the same as 0.
     */
    public static EContentRating GetName(int value)
    {
        EContentRating ret = _CHILDREN;
        switch (value)
        {
            case 0:         ret = _CHILDREN;    break;
            case 1:         ret = _TEEN;        break;
            case 2:         ret = _ADULT;       break;
        }
        return ret;
    }

    public static int GetIndex(EContentRating rating)
    {
        int ret = 0;
        switch (rating)
        {
            case _CHILDREN:     ret = 0;  break;
            case _TEEN:         ret = 1;  break;
            case _ADULT:        ret = 2;  break;
        }
        return ret;
    }

}
