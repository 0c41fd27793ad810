/*
 * Turns commands into their suffix strings; _EMPTY gives an empty string, and __ERROR, having no
 * case, keeps the preset "err".
 */
package com.prinera.yovoplugin.enums;

public enum EWwwCommand {                              //Commands for set in end of url
    _EMPTY
    , _GET
    , _CRASH_REPORT
    , __ERROR
    ;

    public static String GetString(EWwwCommand command)
    {
        String ret = "err";
        switch (command)
        {
            case _EMPTY:         		ret = "";         break;
            case _GET:	         		ret = "get";      break;
            case _CRASH_REPORT: 	    ret = "/report";   break;
        }
        return ret;
    }
}
