/*
 * Wraps a Facebook Audience Network interstitial behind the plugin's ad-unit contract. The
 * constructor builds the ad and its listener, Load requests an ad, and Show displays it on the UI
 * thread. Each SDK callback sets the inherited load status and forwards the event to m_callback,
 * so the status moves from _LOADING to _READY or _FAILED as the network answers.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialFacebook extends ExampleInterstitial {
    /**
     * Set once by Create. Load and Show dereference it, so Create must run before either; the
     * constructor makes sure of that.
     */
    private InterstitialAd m_interstitial = null;

    public ExampleInterstitialFacebook(IExampleAdUnit callback, String adUnit) {
        super(callback);
        Create(adUnit);
    }

    @Override public void Create(String adUnit) {
        m_interstitial = new InterstitialAd(DevInfo.getInstance().m_activity, adUnit);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
                // The SDK's numeric error code is first mapped to an index. GetName and GetString
                // then turn that index into the EAdUnitLoadFailed value and the message that are
                // passed on.
                int index = EAdUnitLoadFailed.ConvertionFB(adError.getErrorCode());
                m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(index), EAdUnitLoadFailed.GetString(index));
            }
            @Override public void onAdClicked(Ad ad) {m_callback.OnExampleAdUnitClicked();}
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A dismissal reports Closed and then Destroy, in that order, so the listener sees
                // the show end before the unit is torn down.
                m_callback.OnExampleAdUnitClosed();
                m_callback.OnExampleAdUnitDestroy();
            }

            @Override public void onInterstitialDisplayed(Ad ad) {}
            @Override public void onLoggingImpression(Ad ad) {}
        };
        m_interstitial.setAdListener(interstitialAdListener);
    }

    @Override public void Load(final int _closingTime) {
        // No request is sent while an ad is held or a request is in flight, so repeated calls
        // during _LOADING send nothing more. A status of _FAILED lets a new request go out.
        if (!m_interstitial.isAdLoaded() && me_isAdUnitlLoadStatus != EAdUnitLoadStatus._LOADING) {
            me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
            m_interstitial.loadAd();
        }
    }

    @Override public void Show(final int _closingTime) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show does nothing unless an ad is loaded and not invalidated, and in that case
                // OnExampleAdUnitShowing is not sent either.
                if (m_interstitial.isAdLoaded() && !m_interstitial.isAdInvalidated()) {
                    m_callback.OnExampleAdUnitShowing();
                    m_interstitial.show();
                }
            }
        });
    }

}
