/*
 * Wraps a Facebook ads SDK interstitial. Create builds one listener that turns SDK events into the
 * plugin's callbacks, and Load attaches that same listener to each fresh ad object it creates for
 * the given placement. Show displays the current object on the UI thread unless the SDK marks it
 * invalidated.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

/**
 * The ad object is built in the constructor with an empty placement id and built again with the
 * placement id passed to Load while no ad is loaded.
 */
public class ExampleInterstitial_FACEBOOK extends ExampleInterstitial
{
    //members
    private InterstitialAd m_interstitial = null;
    /**
     * Built once in Create and reused by every ad object that Load makes.
     */
    private InterstitialAdListener m_interstitialAdListener = null;

    //Constructor
    public ExampleInterstitial_FACEBOOK(IOnExampleAdUnit exampleAdUnit)
    {
        //super
        super(exampleAdUnit);

        //call by default
        Create();
    }

    /////////////////////
    //CREATE
    /////////////////////

    @Override
    public void Create()
    {
        //vars
        m_interstitial = new InterstitialAd(DevInfo._get()._activity(), "");
        m_interstitialAdListener = new InterstitialAdListener()
        {
            @Override
            public void onInterstitialDisplayed(Ad ad)
            {

            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                mi_onExampleAdUnit.OnLoaded();
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // SDK error codes go through ConvertionFB before the base class turns them into
                // text; every error is reported as a load failure, whatever stage it comes from.
                OnAdFailedToLoad(EAdUnitLoadFailed.ConvertionFB(adError.getErrorCode()));
            }

            @Override
            public void onAdClicked(Ad ad)
            {
                mi_onExampleAdUnit.OnClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
                // The impression event, not onInterstitialDisplayed, is what raises OnShowing.
                mi_onExampleAdUnit.OnShowing();
            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                mi_onExampleAdUnit.OnClosed();
                mi_onExampleAdUnit.OnDestroy();
            }
        };
    }

    /////////////////////
    //LOAD, SHOW, HIDE
    /////////////////////

    @Override
    public void Load(String sAdUnit, int iTimerReload)
    {
        //checks
        if (!m_interstitial.isAdLoaded())
        {
            // Runs on the caller's thread and only when the current object holds no loaded ad;
            // iTimerReload is unused.
            m_interstitial = new InterstitialAd(DevInfo._get()._activity(), sAdUnit);
            //load ad
            m_interstitial.loadAd(m_interstitial.buildLoadAdConfig().withAdListener(m_interstitialAdListener).build());
        }
    }

    @Override
    public void Show(int iTime)
    {
        //check
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            // Only invalidation is checked here, not whether an ad has finished loading.
            @Override
            public void run()
            {
                //show
                if(!m_interstitial.isAdInvalidated())
                    m_interstitial.show();
            }
        });
    }
}
