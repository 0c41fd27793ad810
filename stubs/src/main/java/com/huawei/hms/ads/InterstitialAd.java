// Stand-in for Huawei HMS ads' InterstitialAd (an ad service, not rebuilt): shown, it runs to its
// end at once (opened, impression, closed).
package com.huawei.hms.ads;

import android.content.Context;

public class InterstitialAd
{
    private AdListener m_listener = new AdListener();
    private String m_adId = "";
    private boolean m_isLoading = false;
    private boolean m_isLoaded = false;

    public InterstitialAd(Context context)
    {
    }

    public void setAdListener(AdListener listener) { m_listener = listener; }

    public void setAdId(String adId) { m_adId = adId; }

    public boolean isLoading() { return m_isLoading; }

    public boolean isLoaded() { return m_isLoaded; }

    /**
     * The param is ignored here, unlike HMS, which builds its ad request from it; only whether the
     * ad id is empty decides the answer.
     */
    public void loadAd(AdParam param)
    {
        m_isLoading = true;
        AdParam.Load(m_adId, new AdParam.Answer()
        {
            @Override public void OnAnswer(int errorCode, boolean isLoaded)
            {
                m_isLoading = false;
                m_isLoaded = isLoaded;
                if (isLoaded)
                    m_listener.onAdLoaded();
                else
                    m_listener.onAdFailed(errorCode);
            }
        });
    }

    public void show()
    {
        if (!m_isLoaded)
            return;
        m_isLoaded = false;
        m_listener.onAdOpened();
        m_listener.onAdImpression();
        m_listener.onAdClosed();
    }
}
