/*
 * Wraps a Huawei Ads RewardAd as an ExampleReward. The constructor creates the ad object at once.
 * Load and Show both run on the activity's UI thread, and Load recreates the object when an
 * earlier close or failure has released it. Load results come through an inline
 * RewardAdLoadListener, while show-time events come through a RewardAdStatusListener built fresh
 * for each Show. Closing, failing to show and failing to load all release the ad through Destroy.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleReward_HUADS extends ExampleReward {
    /**
     * Set by Create and cleared by Destroy. A null value means the next Load must build a new
     * object.
     */
    private RewardAd m_reward = null;
    private String m_adUnitId = "";

    public ExampleReward_HUADS(IOnExampleAdUnit _iOnExampleAdUnit, String _adUnitId) {
        super(_iOnExampleAdUnit);
        m_adUnitId = _adUnitId;
        // The ad object exists from construction, so Load only rebuilds it after Destroy has
        // cleared it.
        Create("");
    }

    @Override
    public void Create(String _customInitParams) {
        // Plain assignment that does not release any previous object. It is called only from the
        // constructor and when the field is null.
        m_reward = new RewardAd(DevInfo._get()._activity(), m_adUnitId);
    }

    /**
     * Returns a new listener on every call. The only state it touches is m_reward, through
     * Destroy.
     */
    private RewardAdStatusListener CreateRewardCallback() {
        return new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
                mi_onExampleAdUnit.OnShowing();
            }

            @Override
            public void onRewardAdFailedToShow(int i) {
                // The ad is released before reporting the close, so a later Load starts from a
                // new object.
                Destroy();
                mi_onExampleAdUnit.OnClosed();
                mi_onExampleAdUnit.OnDestroy();
            }

            @Override
            public void onRewarded(Reward reward) {
                mi_onExampleAdUnit.OnRewarded();
            }

            @Override
            public void onRewardAdClosed() {
                // Uses the same order as a failed show: release the ad, then send OnClosed, then
                // OnDestroy.
                Destroy();
                mi_onExampleAdUnit.OnClosed();
                mi_onExampleAdUnit.OnDestroy();
            }
        };
    }


    /**
     * Releases the ad; a second call in a row does nothing.
     */
    private void Destroy() {
        if (m_reward != null) {
            m_reward.destroy();
            m_reward = null;
        }
    }

    @Override
    protected void OnAdFailedToLoad(int _errorCode) {
        // The Huawei code is passed through unchanged and used directly to look up the
        // description.
        mi_onExampleAdUnit.OnFailedToLoad(_errorCode, EAdUnitLoadFailed.GetString(_errorCode));
    }

    @Override
    public void Load(String _placementId, int _numAHB) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rebuilds the ad after a close or a load failure has set the field to null.
                if (m_reward == null) {
                    Create("");
                }

                // An ad that is already loaded is left alone, and OnLoaded is not sent again.
                if (m_reward.isLoaded() == false) {
                    CreateRewardCallback();
                    m_reward.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
                        @Override
                        public void onRewardedLoaded() {
                            mi_onExampleAdUnit.OnLoaded();
                        }

                        @Override
                        public void onRewardAdFailedToLoad(int i) {
                            // The ad is released before the failure is reported, so the next Load
                            // starts from a new object.
                            Destroy();
                            mi_onExampleAdUnit.OnFailedToLoad(i, EAdUnitLoadFailed.GetString(i));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void Show(int _closingTime) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show does nothing unless a loaded ad is present. Each show gets its own status
                // listener.
                if (m_reward != null && m_reward.isLoaded() == true) {
                    RewardAdStatusListener callback = CreateRewardCallback();
                    m_reward.show(DevInfo._get()._activity(), callback);
                }
            }
        });
    }
}
