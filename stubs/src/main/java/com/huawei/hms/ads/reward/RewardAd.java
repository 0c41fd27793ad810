// Stand-in for Huawei HMS ads' RewardAd (an ad service, not rebuilt): shown, it runs to its end at
// once (opened, rewarded, closed).
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public class RewardAd
{
    private final String m_adId;
    private boolean m_isLoaded = false;

    public RewardAd(Context context, String adId)
    {
        m_adId = adId;
    }

    public boolean isLoaded() { return m_isLoaded; }

    /**
     * The param is ignored here, unlike HMS, which sends the request it describes; only whether
     * the ad id is empty decides the load.
     */
    public void loadAd(AdParam param, final RewardAdLoadListener listener)
    {
        AdParam.Load(m_adId, new AdParam.Answer()
        {
            @Override public void OnAnswer(int errorCode, boolean isLoaded)
            {
                m_isLoaded = isLoaded;
                if (isLoaded)
                    listener.onRewardedLoaded();
                else
                    listener.onRewardAdFailedToLoad(errorCode);
            }
        });
    }

    public void show(Activity activity, RewardAdStatusListener listener)
    {
        if (!m_isLoaded)
        {
            listener.onRewardAdFailedToShow(AdParam.ErrorCode.INNER);
            return;
        }
        m_isLoaded = false;
        listener.onRewardAdOpened();
        listener.onRewarded(new Reward());
        listener.onRewardAdClosed();
    }

    public void destroy() { m_isLoaded = false; }
}
