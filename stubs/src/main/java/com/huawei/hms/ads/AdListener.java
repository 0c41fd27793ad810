// Stand-in for Huawei HMS ads' AdListener.
package com.huawei.hms.ads;

public class AdListener
{
    public void onAdLoaded() {}

    public void onAdFailed(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClicked() {}

    public void onAdLeave() {}

    public void onAdClosed() {}

    public void onAdImpression() {}
}
