/*
 * Shows a toast whose length is chosen by a flag.
 */
package com.dravevo.extras;

import android.app.Activity;
import android.widget.Toast;

public class YToast
{
    public static void ShowShort(Activity activity, int time, String msg)
    {
        // The int is a flag, not a duration: 0 gives LENGTH_SHORT, and any other value, such as 3
        // or -1, gives LENGTH_LONG.
        if (time == 0)
        {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }
    }

}
