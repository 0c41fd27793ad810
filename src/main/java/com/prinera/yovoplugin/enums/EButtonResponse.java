/*
 * GetIndex gives each button response an integer code, 0 to 3 in declaration order, e.g. _LAITER
 * gives 2; a null argument throws at the switch.
 */
package com.prinera.yovoplugin.enums;

public enum EButtonResponse{                    //General response - button
    _YES
    , _NO
    , _LAITER
    , _ESC
    ;

    public static int GetIndex(EButtonResponse response)
    {
        int ret = 0;
        switch (response)
        {
            case _YES:            ret = 0; break;
            case _NO:	          ret = 1; break;
            case _LAITER:         ret = 2; break;
            case _ESC:          ret = 3; break;
        }
        return ret;
    }
}
