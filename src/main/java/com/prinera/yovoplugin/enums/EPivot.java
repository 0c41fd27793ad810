/*
 * Lists five pivot positions; the enum defines no methods or codes.
 */
package com.prinera.yovoplugin.enums;

public enum EPivot {
    _LEFT
    , _TOP
    , _RIGHT
    , _BOTTON
    , _CENTER
    ;
}
