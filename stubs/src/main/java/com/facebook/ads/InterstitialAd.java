// Stand-in for Facebook Audience Network's InterstitialAd (an ad service, not rebuilt): shown, it
// runs to its end at once (displayed, impression, dismissed).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlacementAd
{
    private InterstitialAdListener m_listener = null;

    public InterstitialAd(Context context, String placementId)
    {
        super(placementId);
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() { return new InterstitialLoadAdConfigBuilder(); }

    public void loadAd(InterstitialLoadAdConfig config)
    {
        m_listener = config.m_listener;
        Load(m_listener);
    }

    /**
     * Unlike the SDK, no screen opens: dismissal is reported before show returns, not when the
     * user closes the ad.
     */
    public boolean show()
    {
        if (!TakeForShow())
            return false;
        m_listener.onInterstitialDisplayed(this);
        m_listener.onLoggingImpression(this);
        m_listener.onInterstitialDismissed(this);
        return true;
    }

    public static class InterstitialLoadAdConfig
    {
        final InterstitialAdListener m_listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) { m_listener = listener; }
    }

    public static class InterstitialLoadAdConfigBuilder
    {
        private InterstitialAdListener m_listener = null;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener)
        {
            m_listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() { return new InterstitialLoadAdConfig(m_listener); }
    }
}
