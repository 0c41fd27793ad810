// Stand-in for Huawei HMS ads' RewardAdStatusListener.
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener
{
    public void onRewardAdOpened() {}

    public void onRewardAdFailedToShow(int errorCode) {}

    public void onRewarded(Reward reward) {}

    public void onRewardAdClosed() {}
}
