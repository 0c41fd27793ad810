/*
 * Wraps a Facebook Audience Network rewarded video as an ExampleReward and turns the SDK's
 * listener callbacks into IOnExampleAdUnit events. Load builds a fresh RewardedVideoAd unless one
 * is already loaded. Show displays the ad on the UI thread. Closing the ad destroys it and reports
 * a close and then a destroy. Any SDK error arrives through onError and is mapped to the plugin's
 * error codes before it is forwarded.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleReward_FACEBOOK extends ExampleReward implements S2SRewardedVideoAdListener {
    /**
     * Null until the first Load. A later Load replaces it whenever the previous ad is not loaded.
     */
    private RewardedVideoAd m_reward = null;
    private String m_adUnitId = "";

    public ExampleReward_FACEBOOK(IOnExampleAdUnit iOnExampleAdUnit, String _adUnitId) {
        super(iOnExampleAdUnit);
        m_adUnitId = _adUnitId;
    }

    @Override
    protected void OnAdFailedToLoad(int _errorCode) {
        // The Facebook code is converted to the plugin's code set first, so the description is
        // looked up for the converted code and not the raw one.
        int error_code = EAdUnitLoadFailed.ConvertionFB(_errorCode);
        mi_onExampleAdUnit.OnFailedToLoad(error_code, EAdUnitLoadFailed.GetString(error_code));
    }

    @Override
    public void Create(String _customInitParams) {

    }

    @Override
    public void Load(String _placementId, int _numAHB) {
        // A loaded ad is kept, and Load returns without sending OnLoaded again. An unloaded ad is
        // destroyed so that a new object with this listener takes its place.
        if (m_reward != null) {
            if (m_reward.isAdLoaded()) {
                return;
            } else {
                m_reward.destroy();
                m_reward = null;
            }
        }

        m_reward = new RewardedVideoAd(DevInfo._get()._activity(), m_adUnitId);

        // The config registers this object as the listener, so onAdLoaded, onError and the other
        // callbacks below are delivered here.
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig =
                m_reward.buildLoadAdConfig()
                        .withAdListener(this)
                        .withFailOnCacheFailureEnabled(true)
                        .withRewardData(
                                new RewardData(
                                        "YOUR_USER_ID", // user id
                                        "YOUR_REWARD",  // reward description
                                        10)             // reward amount
                        )
                        .build();

        m_reward.loadAd(loadAdConfig);
    }

    @Override
    public void Show(int _closingTime) {
        // Showing is posted to the activity's UI thread. It does nothing if no ad is loaded or if
        // the ad has been invalidated.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_reward != null && m_reward.isAdLoaded()) {
                    if (m_reward.isAdInvalidated()) {
                        return;
                    } else {
                        m_reward.isAdInvalidated();
                        m_reward.show();
                    }
                }
            }
        });
    }

    @Override
    public void onRewardedVideoClosed() {
        // The SDK ad is destroyed, but the field keeps its reference. OnClosed is reported before
        // OnDestroy.
        m_reward.destroy();
        mi_onExampleAdUnit.OnClosed();
        mi_onExampleAdUnit.OnDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Every SDK error reaches the client as a load failure, even one raised after the ad was
        // loaded.
        OnAdFailedToLoad(adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        mi_onExampleAdUnit.OnLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        mi_onExampleAdUnit.OnClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // The impression log is the event that is reported to the client as OnShowing.
        mi_onExampleAdUnit.OnShowing();
    }

    @Override
    public void onRewardedVideoCompleted() {
        mi_onExampleAdUnit.OnRewarded();
    }

    @Override
    public void onRewardServerSuccess() {
    }

    @Override
    public void onRewardServerFailed() {
    }
}
