/*
 * Wraps a Huawei Ads interstitial. Create makes one ad object with a listener that forwards SDK
 * events to the callback target; Load sets the ad id on that same object and loads on the UI
 * thread, and Show displays it once the SDK reports it loaded.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitial_HUADS extends ExampleInterstitial
{
    //members
    private InterstitialAd m_interstitial = null;

    //Constructor
    public ExampleInterstitial_HUADS(IOnExampleAdUnit exampleAdUnit)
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
        m_interstitial = new InterstitialAd(DevInfo._get()._activity());
        m_interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLeave()
            {

            }

            @Override
            public void onAdOpened()
            {
                // Opening, not the impression event, is what raises OnShowing; impressions and
                // leaving the app are ignored.
                mi_onExampleAdUnit.OnShowing();
            }

            @Override
            public void onAdClosed()
            {
                mi_onExampleAdUnit.OnClosed();
                // Closing ends with OnDestroy after OnClosed.
                mi_onExampleAdUnit.OnDestroy();
            }

            @Override
            public void onAdFailed(int i)
            {
                // The raw SDK error code goes to the base class without conversion.
                OnAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded()
            {
                mi_onExampleAdUnit.OnLoaded();
            }

            @Override
            public void onAdClicked()
            {
                mi_onExampleAdUnit.OnClicked();
            }

            @Override
            public void onAdImpression()
            {

            }
        });
    }

    /////////////////////
    //LOAD, SHOW
    /////////////////////

    @Override
    public void Load(final String sAdUnit, int iTimerReload)
    {
        //check
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            // A Load while a request is pending or an ad is ready is ignored, so the ad id of such
            // a call is dropped; iTimerReload is unused.
            @Override
            public void run()
            {
                //checks
                if(m_interstitial.isLoading() == false && m_interstitial.isLoaded() == false)
                {
                    //set add unit
                    m_interstitial.setAdId(sAdUnit);

                    //load ad
                    AdParam adParam = new AdParam.Builder().build();
                    m_interstitial.loadAd(adParam);
                }
            }
        });
    }

    @Override
    public void Show(int iTime)
    {
        //check
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // With no loaded ad, Show does nothing and sends no callback.
                if(m_interstitial != null && m_interstitial.isLoaded())
                    m_interstitial.show();
            }
        });
    }
}
