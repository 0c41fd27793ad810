/*
 * Fetches the app's install referrer from Huawei's install referrer client and passes it to the
 * engine's IOnClient on the UI thread. Get builds a client and starts a connection. The listener's
 * setup callback then reads the referrer if the service answered OK, posts the hand-off to the UI
 * thread and closes the connection. Each failing step is reported under its own code: 401 for
 * building or connecting, 402 for a setup answer other than OK, 403 for reading, and 1011 when no
 * client is registered.
 */
package com.prinera.yovoplugin.core.tracingInstall;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.Stat;

/**
 * Asks Huawei's install referrer service for the referrer and hands it to
 * IOnClient.OnGetInstallRefferer; a service that cannot answer reports nothing.
 */
public class OnInstallHuawei
{
    /**
     * Kept in a field so that the setup callback can read from the same client and end its
     * connection; each call to Get replaces it with a new client.
     */
    private InstallReferrerClient m_referrerClient = null;

    public void Get()
    {
        try
        {
            // The client is built on the host activity, so DevInfo must already hold it; an
            // exception from building or connecting lands in the outer catch as 401.
            m_referrerClient = InstallReferrerClient.newBuilder(DevInfo._get()._activity()).build();
            m_referrerClient.startConnection(new InstallReferrerStateListener()
            {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode)
                {
                    // Any answer other than OK ends the connection at once and delivers nothing to
                    // the engine.
                    if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK)
                    {
                        Stat.CrashWarn(getClass().getName(), "onInstallReferrerSetupFinished", "402", "responseCode = " + responseCode);
                        m_referrerClient.endConnection();
                        return;
                    }
                    try
                    {
                        // The referrer is read inside the callback, once setup has reported OK; it
                        // is captured as a final local so the Runnable can use it after the
                        // connection is closed.
                        final String referrer = m_referrerClient.getInstallReferrer().getInstallReferrer();
                        DevInfo._get()._activity().runOnUiThread(new Runnable()
                        {
                            @Override public void run()
                            {
                                // With no IOnClient registered yet, the referrer is dropped and
                                // the gap is reported as 1011 through Channels.
                                if (DevInfo._get()._iOnClient() != null)
                                    DevInfo._get()._iOnClient().OnGetInstallRefferer(referrer);
                                else
                                    Channels._get().CrashError(getClass().getName(), "", "1011", "DevInfo._get()._iOnClient() == null");
                            }
                        });
                    }
                    catch (Exception _e)
                    {
                        Stat.CrashError(getClass().getName(), "onInstallReferrerSetupFinished", "403", _e.toString());
                    }
                    // Reached after a successful read and after a failed one alike, so each OK
                    // setup closes its connection exactly once.
                    m_referrerClient.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected()
                {
                }
            });
        }
        catch (Exception _e)
        {
            Stat.CrashError(getClass().getName(), "Get", "401", _e.toString());
        }
    }
}
