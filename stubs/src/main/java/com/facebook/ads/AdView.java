// Stand-in for Facebook Audience Network's banner AdView (an ad service, not rebuilt): a real
// view of the banner height that loads through PlacementAd's rule and reports a tap as a click.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad
{
    private final PlacementAd m_ad;
    private AdListener m_listener = null;

    public AdView(Context context, String placementId, AdSize adSize)
    {
        super(context);
        m_ad = new PlacementAd(placementId) {};
        setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
        // Any tap on a loaded view counts as a click, whereas in the SDK clicks come from the ad
        // content itself.
        setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                if (m_listener != null && m_ad.isAdLoaded())
                    m_listener.onAdClicked(AdView.this);
            }
        });
    }

    @Override public void destroy() { m_ad.destroy(); }

    @Override public boolean isAdInvalidated() { return m_ad.isAdInvalidated(); }

    public AdViewLoadConfigBuilder buildLoadAdConfig() { return new AdViewLoadConfigBuilder(); }

    public void loadAd(AdViewLoadConfig config)
    {
        m_listener = config.m_listener;
        // No impression is ever reported, while the SDK's banner calls onLoggingImpression once
        // the ad is seen.
        m_ad.Load(new AdListener()
        {
            @Override public void onError(Ad ad, AdError adError) { m_listener.onError(AdView.this, adError); }

            @Override public void onAdLoaded(Ad ad) { m_listener.onAdLoaded(AdView.this); }

            @Override public void onAdClicked(Ad ad) {}

            @Override public void onLoggingImpression(Ad ad) {}
        });
    }

    public static class AdViewLoadConfig
    {
        final AdListener m_listener;

        AdViewLoadConfig(AdListener listener) { m_listener = listener; }
    }

    public static class AdViewLoadConfigBuilder
    {
        private AdListener m_listener = null;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener)
        {
            m_listener = listener;
            return this;
        }

        public AdViewLoadConfig build() { return new AdViewLoadConfig(m_listener); }
    }
}
