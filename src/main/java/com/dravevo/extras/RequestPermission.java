/*
 * A short-lived activity that requests the camera permission, reports the outcome through the
 * callback held by Extra's static instance, then closes itself. Below API 23, or when the
 * permission is already held, it reports _YES (index 0) at once. Otherwise the system dialog's
 * result decides: index 0 on grant, 1 on denial or an empty result.
 */
package com.dravevo.extras;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class RequestPermission extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first creation only, so returning to this activity or recreating it keeps
        // the request that is open.
        if (savedInstanceState == null)
            RequestPermissionCamera();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    private void RequestPermissionCamera()
    {

        // Runtime permission requests start at API 23; older versions grant permissions at
        // install, so the answer is yes.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M)
        {
            if ((checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED))
            {
                // 144 must match the case in onRequestPermissionsResult, or the answer falls to
                // the default branch and reports no.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 144);
            }
            else
            {
                Quit(PopUpButtonAnswer._YES);
            }
        }
        else
        {
            Quit(PopUpButtonAnswer._YES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 144:
            {
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Quit(PopUpButtonAnswer._YES);
                }
                else
                {
                    Quit(PopUpButtonAnswer._NO);
                }
            }
            break;
            default:
                    Quit(PopUpButtonAnswer._NO);
                break;
        }

    }

    /**
     * Requires Extra.getInstance() to be non-null with a callback set; finishing after notifying
     * keeps the empty activity from staying on screen.
     */
    private void Quit(PopUpButtonAnswer buttonAnswer)
    {
        Extra.getInstance().mi_onSupport.OnCheckPermissionCamera(PopUpButtonAnswer.GetIndex(buttonAnswer));
        this.finish();
    }
}
