/*
 * Wraps an AdMob rewarded ad. Load records the ad unit id and, on the UI thread, requests an ad
 * when none is held; Show attaches full-screen callbacks and shows it with a reward listener.
 * m_reward is cleared only when the ad is dismissed or fails to show, so Loads made while it is
 * loaded or on screen are skipped.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.prinera.yovoplugin.core.AdNetworkInit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EContentRating;

public class ExampleReward_ADMOB extends ExampleReward
{
    //members
    private RewardedAd m_reward  = null;
    /**
     * Written on the caller's thread and read when the posted request runs, so if two Loads are
     * queued before either runs, both use the later id.
     */
    private String m_adUnitId = "";

    //Constructor
    public ExampleReward_ADMOB(IOnExampleAdUnit exampleAdUnit)
    {
        //super
        super(exampleAdUnit);
    }

    /////////////////////
    //OTHERS
    /////////////////////

    @Override
    protected void OnAdFailedToLoad(int iErrorCode)
    {
        // No null check on the callback target, unlike the interstitial base.
        mi_onExampleAdUnit.OnFailedToLoad(iErrorCode, EAdUnitLoadFailed.GetString(iErrorCode));
    }

    /////////////////////
    //CREATE, LOAD, SHOW
    /////////////////////

    @Override
    public void Create(String sAdUnit)
    {

    }

    /**
     * iTimerReload is unused; Create is empty, so Load alone is enough before Show.
     */
    @Override
    public void Load(String sAdUnit, int iTimerReload)
    {
        //vars
        m_adUnitId = sAdUnit;

        //load on UI thread
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The check runs on the UI thread, but m_reward stays null while a request is
                // pending, so a second Load before the first answer starts another request.
                if(m_reward == null)
                {
                    //add extra
                    Bundle extras = new Bundle();
                    // Same consent extra as the interstitial: "npa" is set from AdNetworkInit only
                    // for an _ADULT rating, and an empty bundle is attached otherwise.
                    if(DevInfo._get().me_contentRating == EContentRating._ADULT)
                       extras.putString("npa", AdNetworkInit._get().GetPersonalized());

                    //request ad
                    RewardedAd.load
                    (
                            DevInfo._get()._activity(),
                            m_adUnitId,
                            new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build(),
                            new RewardedAdLoadCallback()
                            {
                                // The AdMob code is passed on with its EAdUnitLoadFailed text.
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                                {
                                    //reset
                                    m_reward = null;

                                    //failed to load
                                    OnAdFailedToLoad(loadAdError.getCode());
                                }

                                @Override
                                public void onAdLoaded(@NonNull RewardedAd rewardedAd)
                                {
                                    //reset
                                    m_reward = rewardedAd;

                                    //notice
                                    mi_onExampleAdUnit.OnLoaded();
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * iTimeToClose is unused; without a loaded ad nothing happens and no callback is sent.
     */
    @Override
    public void Show(int iTimeToClose)
    {
        //only showing on UI thread
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                //check
                if (m_reward != null)
                {
                    //callbacks
                    m_reward.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        // Unlike the interstitial, the ad stays in m_reward while it is showing.
                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                            mi_onExampleAdUnit.OnShowing();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError)
                        {
                            //reset
                            m_reward = null;

                            //notice
                            mi_onExampleAdUnit.OnClosed();
                            mi_onExampleAdUnit.OnDestroy();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            //reset
                            m_reward = null;

                            //notice
                            mi_onExampleAdUnit.OnClosed();
                            // Both dismissal and failure to show end with OnClosed then OnDestroy.
                            mi_onExampleAdUnit.OnDestroy();
                        }
                    });

                    //show reward
                    m_reward.show(DevInfo._get()._activity(),new OnUserEarnedRewardListener()
                    {
                        // The reward is raised from the show call's listener, separately from the
                        // full-screen callbacks.
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem item)
                        {
                            //notice
                            mi_onExampleAdUnit.OnRewarded();
                        }
                    });
                }
            }
        });
    }
}
