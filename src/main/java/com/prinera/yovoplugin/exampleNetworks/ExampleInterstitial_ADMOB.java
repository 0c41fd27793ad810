/*
 * Wraps an AdMob interstitial for the plugin's callback target. Load requests an ad on the UI
 * thread and keeps it in m_interstitial once loaded; Show attaches full-screen callbacks and shows
 * it. The field is cleared as soon as the ad appears or fails, so each loaded ad is shown at most
 * once and a later Load can fetch the next one.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.prinera.yovoplugin.core.AdNetworkInit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EContentRating;

public class ExampleInterstitial_ADMOB extends ExampleInterstitial
{
    //members
    private InterstitialAd m_interstitial = null;

    //Constructor
    public ExampleInterstitial_ADMOB(IOnExampleAdUnit exampleAdUnit)
    {
        //super
        super(exampleAdUnit);
    }

    /////////////////////
    //LOAD, SHOW, HIDE
    /////////////////////

    @Override
    public void Load(final String sAdUnit, int iTimerReload)
    {
        //load on UI thread
        if(m_interstitial == null)
        {
            // The null test runs on the calling thread and the field stays null until a request
            // succeeds, so each Load made while a request is still pending starts another request;
            // iTimerReload is not used.
            DevInfo._get()._activity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    //add extra
                    Bundle extras = new Bundle();
                    // The AdMob "npa" extra is set only for an _ADULT rating, with its value from
                    // AdNetworkInit; for any other rating an empty bundle is still attached to the
                    // request.
                    if(DevInfo._get().me_contentRating == EContentRating._ADULT)
                       extras.putString("npa", AdNetworkInit._get().GetPersonalized());

                    //request ad
                    InterstitialAd.load
                    (
                        DevInfo._get()._activity(),
                        sAdUnit,
                        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build(),
                        new InterstitialAdLoadCallback()
                        {
                            // The loaded ad is kept for Show; the callback target is called here
                            // without a null check.
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
                            {
                                //reset
                                m_interstitial = interstitialAd;

                                //notice
                                mi_onExampleAdUnit.OnLoaded();
                            }

                            // Failure goes through the base class, which passes the AdMob code and
                            // its EAdUnitLoadFailed text on.
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                            {
                                //reset
                                m_interstitial = null;

                                //failed to load
                                OnAdFailedToLoad(loadAdError.getCode());
                            }
                        }
                    );
                }
            });
        }
    }

    /**
     * iTimeToClose is unused; with no loaded ad the call does nothing and sends no callback.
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
                if(m_interstitial != null)
                {
                    //callbacks
                    m_interstitial.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            //reset
                            m_interstitial = null;

                            //notice
                            mi_onExampleAdUnit.OnClosed();
                            // Closing always ends with OnDestroy after OnClosed, the same pair
                            // sent when showing fails.
                            mi_onExampleAdUnit.OnDestroy();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError)
                        {
                            //reset
                            m_interstitial = null;

                            //notice
                            mi_onExampleAdUnit.OnClosed();
                            mi_onExampleAdUnit.OnDestroy();
                        }

                        // Cleared on display, not on dismissal, so a Load while the ad is still on
                        // screen already requests a new one.
                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                            //reset
                            m_interstitial = null;

                            //notice
                            mi_onExampleAdUnit.OnShowing();
                        }
                    });

                    //show
                    m_interstitial.show(DevInfo._get()._activity());
                }
            }
        });
    }
}
