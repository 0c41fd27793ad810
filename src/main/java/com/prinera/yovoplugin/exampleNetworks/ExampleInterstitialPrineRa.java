/*
 * Adapts the plugin's own YInterstitial unit to the same contract as the network interstitials.
 * The constructor builds the YInterstitial for the given network type and registers a listener on
 * it. That listener keeps the inherited load status in step and relays each event to m_callback.
 * Load and Show pass the closing time straight through, and Show does so on the UI thread.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.channals.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;

public class ExampleInterstitialPrineRa extends ExampleInterstitial {
    private YInterstitial m_interstitial = null;

    public ExampleInterstitialPrineRa(IExampleAdUnit callback, EAdNetworkType eAdNetwork) {
        super(callback);
        m_interstitial = new YInterstitial(eAdNetwork);
        // Create ignores its argument here, so the empty string only fills the signature.
        Create("");
    }

    @Override public void Create(String adUnit) {
        m_interstitial.AddListener(new IExampleAdUnit() {
            @Override
            public void OnExampleAdUnitCrossData(int _adNetworkId, String _data) {
                m_callback.OnExampleAdUnitCrossData(_adNetworkId, _data);
            }

            @Override
            public void OnExampleAdUnitLoaded() {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();}
            @Override
            public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed _error, String _message) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
                m_callback.OnExampleAdUnitFailedToLoad(_error, _message);
            }
            // Interstitials give no reward, so this event is dropped rather than relayed.
            @Override public void OnExampleAdUnitRewarded() {}
            @Override public void OnExampleAdUnitShowing() {m_callback.OnExampleAdUnitShowing();}
            @Override public void OnExampleAdUnitClicked() {m_callback.OnExampleAdUnitClicked();}
            @Override public void OnExampleAdUnitClosed() {m_callback.OnExampleAdUnitClosed();}
            @Override
            public void OnExampleAdUnitDestroy() {
                // The handler's record of the active interstitial is cleared before Destroy is
                // relayed. Code that reacts to Destroy therefore already sees no active unit.
                ChannelHandler.getInstance().mc_yInterstitialActive = null;
                m_callback.OnExampleAdUnitDestroy();
            }
        });
    }

    @Override public void Load(final int _closingTime) {
        // The status becomes _LOADING on every call. There is no guard for a load already in
        // flight or an ad already ready.
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
        m_interstitial.Load(_closingTime);
    }

    @Override public void Show(final int _closingTime) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                m_interstitial.Show(_closingTime);
            }
        });
    }

}
