/*
 * Builds an ACTION_SEND intent, either plain text for a link or HTML for an image address, and
 * starts it through a system chooser titled with the subject.
 */
package com.prinera.yovoplugin.extra;

import android.content.Intent;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;

/**
 * Shares through the system's share sheet, started from the host activity: the heading goes in as
 * the subject, the link or the image address as the text.
 */
public class Shareds
{
    public static void SharedLink(String link, String subject)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, link);
        Share(intent, subject);
    }

    public static void SharedImage(String text, String htmlText, String subject)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The HTML type carries both the plain text and the HTML form of the content.
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, htmlText);
        Share(intent, subject);
    }

    private static void Share(final Intent intent, final String title)
    {
        // Posted to the UI thread, so the share calls can be made from any thread.
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                try
                {
                    DevInfo._get()._activity().startActivity(Intent.createChooser(intent, title));
                }
                catch (Exception ex)
                {
                    // An exception from starting the chooser is reported as 401 and the share is
                    // dropped; no answer goes back to the caller.
                    Channels._get().CrashError("Shareds", "Share", "401", ex.getMessage());
                }
            }
        });
    }
}
