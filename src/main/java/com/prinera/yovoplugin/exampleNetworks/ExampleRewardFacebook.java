/*
 * Wraps a Facebook rewarded video and serves as its own listener. Unlike the other adapters it
 * builds nothing in Create. Each Load makes a new RewardedVideoAd and requests it with a config
 * that carries this listener and reward data, after destroying any old object that holds no ad.
 * Show displays the ad on the UI thread when it is loaded and still valid. The listener methods
 * update the inherited load status and relay events to m_callback.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleRewardFacebook extends ExampleReward implements S2SRewardedVideoAdListener {

    private RewardedVideoAd m_reward = null;
    /**
     * Kept from the constructor because each Load builds a fresh ad object from it.
     */
    private String m_adUnitId = "";

    public ExampleRewardFacebook(IExampleAdUnit callback, String adUnit) {
        super(callback);
        m_adUnitId = adUnit;
    }

    @Override public void Create(String adUnit) {}

    @Override public void Load(int _closingTime) {
        if (m_reward != null) {
            // An ad that is already loaded is kept, and Load returns without any callback. An old
            // object without an ad is destroyed and dropped, so the new request starts from a new
            // object.
            if (m_reward.isAdLoaded()){
                return;
            } else {
                m_reward.destroy();
                m_reward = null;
            }
        }
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
        m_reward = new RewardedVideoAd(DevInfo.getInstance().m_activity, m_adUnitId);
        // Create the reward video ad with reward ad config
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = m_reward
                .buildLoadAdConfig()
                .withAdListener(this)
                .withFailOnCacheFailureEnabled(true)
                .withRVChainEnabled(true)
                .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                .build();
        // This object is registered as the listener in the config, so onAdLoaded or onError below
        // reports the outcome of this request.
        m_reward.loadAd(loadAdConfig);
    }

    @Override public void Show(int closingTime) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                // A Show before the first Load finds no ad object and does nothing.
                if (m_reward==null) {return;}
                if (!m_reward.isAdLoaded()) {
                    return;
                } else if (!m_reward.isAdInvalidated()) {
                    m_reward.show();
                }
            }
        });
    }

    //********************************* Listeners *********************************
    @Override public void onRewardServerSuccess() {}
    @Override public void onRewardServerFailed() {}
    /**
     * The reward is relayed when the video completes, before the close event arrives.
     */
    @Override public void onRewardedVideoCompleted() {
        m_callback.OnExampleAdUnitRewarded();
    }
    @Override public void onError(Ad ad, AdError adError) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        int index = EAdUnitLoadFailed.ConvertionFB(adError.getErrorCode());
        m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(index), EAdUnitLoadFailed.GetString(index));
    }
    @Override public void onAdLoaded(Ad ad) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
        m_callback.OnExampleAdUnitLoaded();
    }
    @Override public void onAdClicked(Ad ad) {m_callback.OnExampleAdUnitClicked();}
    /**
     * The impression log is what this adapter reports as Showing.
     */
    @Override public void onLoggingImpression(Ad ad) {m_callback.OnExampleAdUnitShowing();}
    @Override public void onRewardedVideoClosed() {
        // The ad is destroyed before Closed and Destroy are relayed. The field is not cleared
        // here, so it still references the destroyed object until the next Load.
        m_reward.destroy();
        m_callback.OnExampleAdUnitClosed();
        m_callback.OnExampleAdUnitDestroy();
    }
    //********************************* Listeners *********************************
}
