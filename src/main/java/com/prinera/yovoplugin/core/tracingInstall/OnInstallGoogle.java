/*
 * Obtains the app's install referrer and delivers it to the host's IOnClient on the UI thread. Get
 * passes the host activity and its intent to onReceive, which opens an asynchronous Install
 * Referrer connection. The listener reads and normalizes the service's referrer, or falls back to
 * UTM pairs taken from the intent's "referrer" extra when the service is unavailable or a call
 * fails. Both paths end in InstallCommit, which keeps only the first value per instance.
 */
package com.prinera.yovoplugin.core.tracingInstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.Stat;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Asks Google Play's Install Referrer service for the referrer and falls back to the "referrer"
 * extra of the intent (the host activity's, or a broadcast's) when the service cannot answer; the
 * result goes to IOnClient.OnGetInstallRefferer.
 */
public class OnInstallGoogle extends BroadcastReceiver
{
    /**
     * Kept in a field because the listener reads the referrer from it and closes it; each
     * onReceive builds a new client over the old one.
     */
    private InstallReferrerClient m_referrerClient = null;
    /**
     * Guards InstallCommit so one instance hands at most one referrer to the client.
     */
    private boolean               m_isCommit       = false;

    public void Get()
    {
        // Uses the activity's own intent, so the fallback reads the "referrer" extra from that
        // intent.
        onReceive(DevInfo._get()._activity(), DevInfo._get()._activity().getIntent());
    }

    @Override
    public void onReceive(final Context _context, final Intent _intent)
    {
        // Fallback value: if getInstallReferrer throws, the intent's referrer is committed, or
        // else this empty string.
        final String  m_utmParam = "";

        try
        {
            m_referrerClient = InstallReferrerClient.newBuilder(_context).build();
            m_referrerClient.startConnection(new InstallReferrerStateListener()
            {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode)
                {
                    switch (responseCode)
                    {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            String referrer = m_utmParam;
                            try
                            {
                                referrer = m_referrerClient.getInstallReferrer().getInstallReferrer();

                                // Decodes only when an encoded = or & appears, so an already plain
                                // referrer is left as is.
                                if (referrer.contains("%3D") || referrer.contains("%26"))
                                    referrer = URLDecoder.decode(referrer, "UTF-8");

                                // Non-UTM referrers are wrapped whole. For example, "gclid=ab&x=1"
                                // becomes "utm_raw=gclid=ab$x=1", with its & swapped for $ so it
                                // stays one parameter after the leading & is added.
                                if (!referrer.contains("utm_"))
                                    referrer = "utm_raw=" + referrer.replace("&", "$");

                                // After the previous step the string is never empty, so the & is
                                // always added, giving "&utm_raw=gclid=ab$x=1" in the example
                                // above.
                                referrer = (referrer.length() > 0 ? "&" : "") + referrer;
                                // A "not set" referrer is only reported as a warning and is still
                                // committed below.
                                if (referrer.contains("not set"))
                                    Stat.CrashWarn(getClass().getName(), "onInstallReferrerSetupFinished", "10501", referrer);
                            }
                            catch (RemoteException _e)
                            {
                                Stat.CrashError(getClass().getName(), "onInstallReferrerSetupFinished", "106", _e.toString());
                                OnInstallError(_context, _intent);
                            }
                            catch (UnsupportedEncodingException | IllegalArgumentException _ue)
                            {
                                // A decode failure has no intent fallback: the referrer read
                                // before the failure is committed raw, without the utm_raw wrapper
                                // or leading &.
                                Stat.CrashError(getClass().getName(), "onInstallReferrerSetupFinished", "107", _ue.toString());
                            }

                            // This runs even after an exception; a referrer already committed
                            // from the intent is kept.
                            InstallCommit(_context, referrer);
                            break;

                        // Other response codes fall through the switch with nothing committed.
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            OnInstallError(_context, _intent);
                            break;
                    }
                    // Reached for every response code, so the connection is closed after either
                    // path.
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
            // Covers failures while building the client or starting the connection; these skip the
            // service entirely.
            OnInstallError(_context, _intent);
        }
    }

    /**
     * Hands the referrer to the client on the UI thread, once per instance.
     */
    private void InstallCommit(Context _context, String _utmData)
    {
        // The flag is set before the runnable is posted. A second call from the same instance is
        // dropped even if the first has not run yet, and a commit that finds no client is not
        // retried.
        if(!m_isCommit) {
            m_isCommit = true;
            DevInfo._get()._activity().runOnUiThread(new Runnable()
            {
                @Override public void run()
                {
                    if (DevInfo._get()._iOnClient() != null)
                        DevInfo._get()._iOnClient().OnGetInstallRefferer(_utmData);
                    else
                        Channels._get().CrashError(getClass().getName(), "", "1011", "DevInfo._get()._iOnClient() == null");
                }
            });
        }

    }

    private void OnInstallError(Context _context, Intent _intent)
    {
        String m_utmData = GetUTMParams(_intent);
        // Nothing is delivered when the intent has no usable UTM pair.
        if(!m_utmData.isEmpty())
            InstallCommit(_context, m_utmData);
    }

    private String GetUTMParams(Intent _intent)
    {

        // Missing extras, a missing referrer or an undecodable one all end with "". After a decode
        // failure m_utmStr stays empty, and its single empty piece matches no key.
        Bundle  m_bundle = _intent.getExtras();
        if(null == m_bundle)
            return "";

        String  m_referrer = m_bundle.getString("referrer");
        if(null == m_referrer)
            return "";

        String m_utmStr = "";
        try
        {
            m_utmStr = URLDecoder.decode(m_referrer, "UTF-8");
        }
        catch (UnsupportedEncodingException | IllegalArgumentException _e)
        {
        }

        String m_paramStr = "";
        String[] m_arrParam = m_utmStr.split("&");


        if (m_arrParam.length > 0)
        {
            for (String m_param : m_arrParam)
            {
                // Only pieces with exactly one = are kept, so a value containing = or an empty
                // value such as "utm_term=" is dropped.
                String[] m_arrValue = m_param.split("=");

                if (m_arrValue.length == 2)
                {
                    // Only the five utm keys pass, in input order and with duplicates kept. For
                    // example, "utm_source=a&x=b&utm_campaign=c" yields
                    // "utm_source=a&utm_campaign=c&".
                    switch (m_arrValue[0])
                    {
                        case "utm_source":
                            m_paramStr += ("utm_source=" + m_arrValue[1] + "&");
                            break;

                        case "utm_medium":
                            m_paramStr += ("utm_medium=" + m_arrValue[1] + "&");
                            break;

                        case "utm_term":
                            m_paramStr += ("utm_term=" + m_arrValue[1] + "&");
                            break;

                        case "utm_content":
                            m_paramStr += ("utm_content=" + m_arrValue[1] + "&");
                            break;

                        case "utm_campaign":
                            m_paramStr += ("utm_campaign=" + m_arrValue[1] + "&");
                            break;
                    }
                }
            }
        }

        // Drops the trailing & left by the loop; unlike the service path, no leading & is added.
        if(m_paramStr.length() > 0 && m_paramStr.substring(m_paramStr.length() - 1).equals("&"))
            m_paramStr = m_paramStr.substring(0, m_paramStr.length() - 1);

        return m_paramStr;
    }


}
