// Part of the Google Mobile Ads stand-in (no class of the SDK): the load and show sequence that
// its interstitial and rewarded ads share. Shown, it runs to its end at once: shown, for a
// rewarded ad the reward, then dismissed.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd
{
    private FullScreenContentCallback m_callback = new FullScreenContentCallback() {};
    private boolean m_isShown = false;

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        m_callback = callback;
    }

    protected static void Load(String adUnitId, final Runnable onLoaded, final AdFailed onFailed)
    {
        AdRequest.Answer(adUnitId, new AdRequest.AnswerListener()
        {
            @Override public void OnAnswer(LoadAdError error)
            {
                if (error == null)
                    onLoaded.run();
                else
                    onFailed.OnFailed(error);
            }
        });
    }

    protected interface AdFailed { void OnFailed(LoadAdError error); }

    protected void Show(Activity activity, OnUserEarnedRewardListener onReward)
    {
        if (m_isShown)
        {
            m_callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            return;
        }
        m_isShown = true;
        m_callback.onAdShowedFullScreenContent();
        if (onReward != null)
            onReward.onUserEarnedReward(new RewardItem());
        m_callback.onAdDismissedFullScreenContent();
    }
}
