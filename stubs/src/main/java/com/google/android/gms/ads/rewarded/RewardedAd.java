// Stand-in for Google Mobile Ads' RewardedAd (an ad service, not rebuilt).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd
{
    /**
     * Context and request are ignored, while the SDK sends the request to its ad servers.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback)
    {
        Load(adUnitId, new Runnable()
        {
            @Override public void run() { callback.onAdLoaded(new RewardedAd()); }
        }, new AdFailed()
        {
            @Override public void OnFailed(LoadAdError error) { callback.onAdFailedToLoad(error); }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener onReward)
    {
        Show(activity, onReward);
    }
}
