// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd extends FullScreenAd
{
    /**
     * Context and request are ignored, while the SDK sends the request to its ad servers.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback)
    {
        Load(adUnitId, new Runnable()
        {
            @Override public void run() { callback.onAdLoaded(new InterstitialAd()); }
        }, new AdFailed()
        {
            @Override public void OnFailed(LoadAdError error) { callback.onAdFailedToLoad(error); }
        });
    }

    public void show(Activity activity)
    {
        Show(activity, null);
    }
}
