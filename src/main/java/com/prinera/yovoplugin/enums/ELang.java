/*
 * Maps integer language codes to language constants; the codes are sparse, with gaps such as 2 to
 * 6, and each constant passes its code in the declaration.
 */
package com.prinera.yovoplugin.enums;

public enum ELang {
    _Afrikaans(0)
    ,_Arabic(1)
    , _Czech(7)
    , _English(10)
    , _French(14)
    , _German(15)
    , _Greek(16)
    , _Indonesian(20)
    , _Italian(21)
    , _Japanese(22)
    , _Korean(23)
    , _Norwegian(26)
    , _Polish(27)
    , _Portuguese(28)
    , _Russian(30)
    , _Spanish(34)
    , _Thai(36)
    , _Turkish(37)
    , _Ukrainian(38)
    , _ChineseSimplified(40)
    , _ChineseTraditional(41)
    ;

    ELang(int value) {}

    /**
     * _English is both the preset and the fallback, so 10 has no case of its own yet still returns
     * _English, as does any unlisted value such as 5 or 99. A new language needs a case here or it
     * reads back as English.
     */
    public static ELang GetName(int value)
    {
        ELang ret = _English;
        switch (value)
        {
            case 0:    ret = _Afrikaans;  break;
            case 1:    ret = _Arabic;     break;
            case 7:    ret = _Czech;      break;
            case 14:   ret = _French;     break;
            case 15:   ret = _German;     break;
            case 16:   ret = _Greek;      break;
            case 20:   ret = _Indonesian; break;
            case 21:   ret = _Italian;    break;
            case 22:   ret = _Japanese;    break;
            case 23:   ret = _Korean;    break;
            case 26:   ret = _Norwegian; break;
            case 27:   ret = _Polish;    break;
            case 28:   ret = _Portuguese;    break;
            case 30:   ret = _Russian;   break;
            case 34:   ret = _Spanish;   break;
            case 36:   ret = _Thai;   break;
            case 37:   ret = _Turkish;   break;
            case 38:   ret = _Ukrainian;   break;
            case 40:   ret = _ChineseSimplified;   break;
            case 41:   ret = _ChineseTraditional;   break;
        }
        return ret;
    }



}
