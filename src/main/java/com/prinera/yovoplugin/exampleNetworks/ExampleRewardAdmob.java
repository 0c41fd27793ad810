/*
 * Wraps the AdMob rewarded-video instance for the plugin's ad-unit contract. Create fetches the
 * RewardedVideoAd for the activity. Each Load runs on the UI thread, sets the listener again and
 * requests an ad for the stored unit id, and Show displays the ad once it is loaded. Listener
 * callbacks update the inherited load status and relay showing, click, close, destroy and reward
 * events to m_callback.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleRewardAdmob extends ExampleReward {
    private RewardedVideoAd m_reward = null;
    /**
     * The id is kept from the constructor rather than passed to Create, because Load hands it to
     * loadAd on every request.
     */
    private String m_adUnitId = "";

    public ExampleRewardAdmob(IExampleAdUnit callback, String adUnit) {
        super(callback);
        m_adUnitId = adUnit;
        // Create ignores its argument, so the empty string only fills the signature.
        Create("");
    }

    @Override public void Create(String adUnit) {
        m_reward = MobileAds.getRewardedVideoAdInstance(DevInfo.getInstance().m_activity);
    }

    private void SetrewardCallback() {
        if (m_reward != null) {
            m_reward.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                    m_callback.OnExampleAdUnitLoaded();
                }
                @Override
                public void onRewardedVideoAdOpened() {
                    m_callback.OnExampleAdUnitShowing();
                }
                @Override
                public void onRewardedVideoStarted() {}
                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
                    m_callback.OnExampleAdUnitFailedToLoad(
                            EAdUnitLoadFailed.GetName(i),
                            EAdUnitLoadFailed.GetString(i));
                }
                @Override
                public void onRewardedVideoAdLeftApplication() {
                    // Leaving the application is what this adapter reports as a click.
                    m_callback.OnExampleAdUnitClicked();
                }
                @Override
                public void onRewardedVideoAdClosed() {
                    // Closing reports Closed and then Destroy, whether or not onRewarded fired
                    // first.
                    m_callback.OnExampleAdUnitClosed();
                    m_callback.OnExampleAdUnitDestroy();
                }
                @Override
                public void onRewarded(RewardItem rewardItem) {
                    m_callback.OnExampleAdUnitRewarded();
                }
                @Override public void onRewardedVideoCompleted() {}
            });
        }
    }

    @Override public void Load(int _closingTime) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() { @Override public void run() {
            // The request is skipped when an ad is already loaded. Otherwise the listener is set
            // again before loadAd, so the callbacks for this request reach this object.
            if (!m_reward.isLoaded()) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                SetrewardCallback();
                m_reward.loadAd(m_adUnitId, new AdRequest.Builder().build());
            }
        }});
    }

    @Override public void Show(int _closingTime) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() { @Override public void run() {
            // If nothing is loaded, Show does nothing and no callback reports the missed show.
            if (m_reward.isLoaded()) {
                m_reward.show();
            }
        }});
    }

}
