/*
 * Drives the IronSource interstitial through its static API. The constructor registers a LevelPlay
 * listener, Load asks IronSource for an interstitial, and Show displays one only when IronSource
 * reports it ready. Listener events become client calls, and both a show failure and a close end
 * with OnClosed followed by OnDestroy.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitial_IRON_SOURCE extends ExampleInterstitial
{
    public ExampleInterstitial_IRON_SOURCE(IOnClientAdUnit _onClientListener)
    {
        super(_onClientListener);
        Create();
    }

    @Override
    protected void Create()
    {
        // The listener is registered through the static IronSource entry point rather than on an
        // ad object, so this class holds no ad field.
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                // The interstitial ad was loaded successfully
                mi_onClientAdUnit.OnLoaded();
            }
            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                OnAdFailedToLoad(ironSourceError.getErrorCode());
            }
            @Override
            public void onAdOpened(AdInfo adInfo) {

            }
            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                mi_onClientAdUnit.OnShowing();
            }
            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                // A failed show is reported like a close, so the client goes through the same
                // teardown either way.
                mi_onClientAdUnit.OnClosed();
                mi_onClientAdUnit.OnDestroy();
            }
            @Override
            public void onAdClicked(AdInfo adInfo) {
                mi_onClientAdUnit.OnClicked();
            }
            @Override
            public void onAdClosed(AdInfo adInfo) {
                mi_onClientAdUnit.OnClosed();
                mi_onClientAdUnit.OnDestroy();
            }
        });
    }

    @Override
    public void Load(String _adUnitId) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {
                // _adUnitId is not passed on.
                IronSource.loadInterstitial();
            }
        });
    }

    @Override
    public void Show() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {
                // When no interstitial is ready, nothing is shown and no client callback is made.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
            }
        });
    }
}
