// Stand-in for Facebook Audience Network's RewardedVideoAd (an ad service, not rebuilt): shown, it
// runs to its end at once (impression, video completed, the reward server's answer when reward
// data was given, closed).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends PlacementAd
{
    private RewardedVideoAdListener m_listener = null;
    private RewardData m_rewardData = null;

    public RewardedVideoAd(Context context, String placementId)
    {
        super(placementId);
    }

    public RewardedVideoLoadAdConfigBuilder buildLoadAdConfig() { return new RewardedVideoLoadAdConfigBuilder(); }

    public void loadAd(RewardedVideoLoadAdConfig config)
    {
        m_listener = config.m_listener;
        m_rewardData = config.m_rewardData;
        Load(m_listener);
    }

    public boolean show()
    {
        if (!TakeForShow())
            return false;
        m_listener.onLoggingImpression(this);
        m_listener.onRewardedVideoCompleted();
        // No reward server is asked: success is reported whenever reward data was given, and
        // onRewardServerFailed is never called.
        if (m_rewardData != null && m_listener instanceof S2SRewardedVideoAdListener)
            ((S2SRewardedVideoAdListener) m_listener).onRewardServerSuccess();
        m_listener.onRewardedVideoClosed();
        return true;
    }

    public static class RewardedVideoLoadAdConfig
    {
        final RewardedVideoAdListener m_listener;
        final RewardData m_rewardData;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, RewardData rewardData)
        {
            m_listener = listener;
            m_rewardData = rewardData;
        }
    }

    public static class RewardedVideoLoadAdConfigBuilder
    {
        private RewardedVideoAdListener m_listener = null;
        private RewardData m_rewardData = null;

        public RewardedVideoLoadAdConfigBuilder withAdListener(RewardedVideoAdListener listener)
        {
            m_listener = listener;
            return this;
        }

        /**
         * The flag is ignored, while in the SDK it makes a load fail when caching the video fails.
         */
        public RewardedVideoLoadAdConfigBuilder withFailOnCacheFailureEnabled(boolean isEnabled)
        {
            return this;
        }

        public RewardedVideoLoadAdConfigBuilder withRewardData(RewardData rewardData)
        {
            m_rewardData = rewardData;
            return this;
        }

        public RewardedVideoLoadAdConfig build() { return new RewardedVideoLoadAdConfig(m_listener, m_rewardData); }
    }
}
