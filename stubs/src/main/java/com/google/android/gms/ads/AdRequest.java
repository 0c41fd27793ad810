// Stand-in for Google Mobile Ads' AdRequest: the network extras it carries. A request for an
// empty ad unit id fails with ERROR_CODE_INVALID_REQUEST, as the SDK's does; any other loads.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AdRequest
{
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /** The last request made by any ad of this process, for the host to look at. */
    public static AdRequest s_last = null;

    private final Map<Class<?>, Bundle> m_extras;

    private AdRequest(Map<Class<?>, Bundle> extras)
    {
        m_extras = extras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapter)
    {
        return m_extras.get(adapter);
    }

    /** Answers on the main thread, as the SDK does: null when the ad loads, else the error. */
    static void Answer(String adUnitId, final AnswerListener listener)
    {
        final LoadAdError error = adUnitId == null || adUnitId.isEmpty() ? new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad unit id") : null;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override public void run() { listener.OnAnswer(error); }
        });
    }

    interface AnswerListener { void OnAnswer(LoadAdError error); }

    public static class Builder
    {
        private final Map<Class<?>, Bundle> m_extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras)
        {
            m_extras.put(adapter, extras);
            return this;
        }

        public AdRequest build()
        {
            s_last = new AdRequest(m_extras);
            return s_last;
        }
    }
}
