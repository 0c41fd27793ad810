/*
 * Fetches the app set id asynchronously and passes it to the client callback together with the
 * platform SDK level and the app's version code. The success listener reads both version values
 * and hands them to Channels.SetDevInfo. It then posts OnGetClientID to the UI thread through the
 * IOnClient held by DevInfo. Only a success listener is attached, so a failed lookup reaches the
 * client through no callback.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.prinera.yovoplugin.channels.Channels;

public class ClientID
{
    public void GetClientID(Activity _activity)
    {
        AppSet.getClient(_activity.getApplicationContext())
                .getAppSetIdInfo()
                .addOnSuccessListener(
                        new OnSuccessListener<AppSetIdInfo>() {

                            @Override
                            public void onSuccess(AppSetIdInfo appSetIdInfo)
                            {
                                final String _OPERATING_SYSTEM_VERSION = String.valueOf(Build.VERSION.SDK_INT);
                                String _BUNDLE_CODE = "";
                                try
                                {
                                    // Below API 28 (P) the int versionCode is read; from P on,
                                    // getLongVersionCode returns the full long code.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                                    {
                                        _BUNDLE_CODE = String.valueOf(_activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0).versionCode);
                                    }
                                    else
                                    {
                                        _BUNDLE_CODE = String.valueOf(_activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0).getLongVersionCode());
                                    }
                                }
                                catch (Exception e)
                                {
                                    Channels._get().CrashWarn(getClass().getName(), "onSuccess", "401", e.getMessage());
                                }
                                // The app set id scope is passed to the client as the client type.
                                final int _clientType = appSetIdInfo.getScope();
                                final String _clientId = appSetIdInfo.getId();

                                Channels.SetDevInfo(_OPERATING_SYSTEM_VERSION, _BUNDLE_CODE);

                                // Copied into a final local so the inner Runnable can capture it,
                                // since _BUNDLE_CODE is reassigned and cannot be captured.
                                final String __BUNDLE_CODE = _BUNDLE_CODE;
                                _activity.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Without a registered client the id is dropped and only
                                        // an error is reported.
                                        if (DevInfo._get()._iOnClient() != null)
                                        {

                                            DevInfo._get()._iOnClient().OnGetClientID(_clientType, _clientId, _OPERATING_SYSTEM_VERSION, __BUNDLE_CODE);
                                        }
                                        else
                                        {
                                            Channels._get().CrashError(getClass().getName(), "", "1011", "DevInfo._get()._iOnClient() == null");
                                        }
                                    }
                                });
                            }
                        });
    }
}
