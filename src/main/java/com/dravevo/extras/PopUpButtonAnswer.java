/*
 * Popup answers, each mapped to a fixed integer index for the callbacks.
 */
package com.dravevo.extras;

public enum PopUpButtonAnswer
{
    _YES,
    _NO,
    _LAITER,
    _ESC,;

    public static int GetIndex(PopUpButtonAnswer buttonAnswer)
    {
        switch (buttonAnswer)
        {
            case _YES:
                return 0;
            case _NO:
                return 1;
            case _LAITER:
                return 2;
            case _ESC:
                return 3;
        }
        // Reached only if the switch matches no case, which the listed constants never allow; a
        // null argument throws at the switch instead.
        return 0;
    }
}
