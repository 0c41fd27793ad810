// Stand-in for Google Mobile Ads' banner AdListener.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdOpened() {}

    public void onAdLoaded() {}

    public void onAdImpression() {}

    public void onAdClicked() {}
}
