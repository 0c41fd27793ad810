/*
 * Loads and shows a Kidoz interstitial, keeping the loaded ad in m_interstitial between Load and
 * Show. Load does nothing while an ad is held. The callbacks set the field on success and clear it
 * on load failure, show failure or close, so a shown ad must finish before the next Load fetches
 * another. Events go to the client listener, and the close and show-failure paths end in OnClosed
 * then OnDestroy.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.kidoz.sdk.api.ads.fullscreen.interstitial.InterstitialAd;
import com.kidoz.sdk.api.ads.fullscreen.interstitial.InterstitialAdCallback;
import com.kidoz.sdk.api.general.KidozError;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleInterstitial_KIDOZ extends ExampleInterstitial
{
    /**
     * Set only by the load callback and cleared by the failure and close callbacks.
     */
    private InterstitialAd m_interstitial = null;

    public ExampleInterstitial_KIDOZ( IOnClientAdUnit _onClientListener ) {
        super( _onClientListener );
    }

    @Override
    protected void Create() {}

    @Override
    public void Load(String _adUnitId)
    {
        // _adUnitId is not used; this check skips the request while a loaded ad is still held.
        if (m_interstitial != null)
            return;
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                InterstitialAd.load(DevInfo._get()._activity(), new InterstitialAdCallback()
                {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        m_interstitial = interstitialAd;
                        mi_onClientAdUnit.OnLoaded();
                    }
                    @Override
                    public void onAdFailedToLoad(KidozError error)
                    {
                        m_interstitial = null;
                        OnAdFailedToLoad(error.getErrorCode());
                    }
                    @Override
                    public void onAdShown(InterstitialAd interstitialAd)
                    {
                    }
                    @Override
                    public void onAdFailedToShow(KidozError error)
                    {
                        m_interstitial = null;
                        mi_onClientAdUnit.OnClosed();
                        mi_onClientAdUnit.OnDestroy();
                    }
                    @Override
                    public void onAdImpression()
                    {
                        // OnShowing comes from the impression, not from Show.
                        mi_onClientAdUnit.OnShowing();
                    }
                    @Override
                    public void onAdClosed(InterstitialAd interstitialAd)
                    {
                        m_interstitial = null;
                        mi_onClientAdUnit.OnClosed();
                        mi_onClientAdUnit.OnDestroy();
                    }
                });
            }
        });
    }
    @Override
    protected void OnAdFailedToLoad(int _errorCode)
    {
        if (mi_onClientAdUnit == null) return;
        // This path checks the listener for null before reporting, which the other callbacks do
        // not.
        mi_onClientAdUnit.OnFailedToLoad(_errorCode, String.valueOf(EAdUnitLoadFailed.ConvertionKidoz( _errorCode )));
    }
    @Override
    public void Show()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Before any ad has loaded, Show does nothing and the client gets no callback.
                if (m_interstitial != null)
                {
                    m_interstitial.show();
                }
            }
        });
    }
}
