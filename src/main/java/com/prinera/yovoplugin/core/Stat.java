/*
 * Reports crashes to the client and writes error logs. CrashError and CrashWarn differ only in the
 * marker, "???" or "!!!", placed in the details text. PrintCrash posts the report to the UI thread
 * of DevInfo's activity and hands it to IOnClient.OnCrashReport. The PrintLog overloads fill in an
 * empty message and a false crash flag, then write through Log.e.
 */
package com.prinera.yovoplugin.core;

import android.util.Log;

import com.prinera.yovoplugin.channels.Channels;

public class Stat
{
    public static void CrashError(String _nameClass, String _method, String _code, String _messageCodeError)
    {
        PrintCrash(_nameClass, _method, "???", _code, _messageCodeError);
    }
    public static void CrashWarn(String _nameClass, String _method, String _code, String _messageCodeError)
    {
        PrintCrash(_nameClass, _method, "!!!", _code, _messageCodeError);
    }
    private static void PrintCrash(String _nameClass, String _method, String _error, String _code, String _messageCodeError)
    {
        // Any exception while posting, such as DevInfo._get() being null, is swallowed, so
        // reporting does not throw back to the caller.
        final String _crashDetails = "AU_SDK: " + _nameClass + ": " + _method + ": " + _error;
        try
        {
            DevInfo._get()._activity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (DevInfo._get()._iOnClient() != null)
                    {
                        // A code "401" with message "x" gives "401: x"; the separator is left out
                        // when the code is the empty literal.
                        DevInfo._get()._iOnClient().OnCrashReport(_crashDetails, _code + (_code != "" ? ": " : "") + _messageCodeError);
                    }
                    else
                    {
                        Channels._get().CrashError(getClass().getName(), "", "1011", "DevInfo._get()._iOnClient() == null");
                    }
                }
            });
        }
        catch (Exception e)
        {

        }
    }

    public static void PrintLog(String _nameClass, String _method)
    {
        PrintLog(_nameClass, _method, "");
    }

    public static void PrintLog(String _nameClass, String _method, String _messageCodeError)
    {
        PrintLog(_nameClass, _method, _messageCodeError, false);
    }

    public static void PrintLog(String _nameClass, String _method, String _messageCodeError, boolean _isCrashError)
    {
        // Both cases log at error level; the flag changes only the marker in the tag.
        String tag = "A_SDK: " + (_isCrashError ? "???" : "!!!");
        String messageCodeError = _nameClass + ": " + _method + ": " + _messageCodeError;

        Log.e(tag, messageCodeError);
    }

}
