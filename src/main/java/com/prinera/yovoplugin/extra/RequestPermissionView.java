/*
 * Runs a separate activity that asks for the camera permission and reports the result to the
 * plugin's client. Show starts it from the host activity. onCreate requests the permission on
 * first creation, and onRequestPermissionsResult turns the answer into a yes or no index. Quit
 * posts the callback to the host activity's UI thread and then closes this activity.
 */
package com.prinera.yovoplugin.extra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EButtonResponse;

public class RequestPermissionView extends Activity
{

    public static void Show()
    {
        Intent intent;
        intent = new Intent(DevInfo._get()._activity(), RequestPermissionView.class);
        DevInfo._get()._activity().startActivity(intent);
    }

    /**
     * The request runs once, on the first creation; a restart or a recreation (rotation) keeps the
     * request that is open.
     */
    @Override protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); if (savedInstanceState == null) RequestPermissionCamera(); }

    @Override protected void onStart() { super.onStart(); }

    private void RequestPermissionCamera()
    {
        // Before API level 23 permissions are granted at install time, so yes is reported with no
        // prompt; the same holds when the permission is already held.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)
            {
                // The request code is matched again in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 144);
            }
            else { Quit(EButtonResponse.GetIndex(EButtonResponse._YES)); }
        }
        else { Quit(EButtonResponse.GetIndex(EButtonResponse._YES)); }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Only an answer to request 144 whose first result is granted gives yes. An empty
            // result array, a denial or any other request code falls through to no.
            case 144:
            {
                if(grantResults.length > 0 &&  grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Quit(EButtonResponse.GetIndex(EButtonResponse._YES));
                    return;
                }
                break;
            }
        }
        Quit(EButtonResponse.GetIndex(EButtonResponse._NO));
    }

    /**
     * The callback and finish() run in a Runnable posted to the host activity's UI thread.
     * finish() closes this permission activity, not the host, and a missing client is reported
     * with code 1011.
     */
    private void Quit(int _eButtonResponse)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                if (DevInfo._get()._iOnClient() != null)
                {
                    DevInfo._get()._iOnClient().OnCheckPermissionCamera(_eButtonResponse);
                }
                else
                {
                    Channels._get().CrashError(getClass().getName(), "", "1011", "DevInfo._get()._iOnClient() == null");
                }

                finish();
            }
        });
    }
}
