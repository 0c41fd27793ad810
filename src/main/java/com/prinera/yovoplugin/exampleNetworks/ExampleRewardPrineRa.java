/*
 * Adapts the plugin's own YReward unit to the rewarded-ad contract. The constructor builds the
 * YReward for the given network type and registers a listener on it. That listener keeps the
 * inherited load status in step and relays every event to m_callback, including the reward. Load
 * and Show pass the closing time straight through, and Show does so on the UI thread.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.channals.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;

public class ExampleRewardPrineRa extends ExampleReward {
    private YReward m_reward = null;

    public ExampleRewardPrineRa(IExampleAdUnit callback, EAdNetworkType eAdNetwork) {
        super(callback);
        m_reward = new YReward(eAdNetwork);
        // Create ignores its argument, so the empty string only fills the signature.
        Create("");
    }

    @Override public void Create(String adUnit) {
        m_reward.AddListener(new IExampleAdUnit() {
            @Override public void OnExampleAdUnitCrossData(int _adNetworkId, String _data) {
                m_callback.OnExampleAdUnitCrossData(_adNetworkId, _data);
            }
            @Override public void OnExampleAdUnitLoaded() {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
            }
            @Override public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed _error, String _message) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
                m_callback.OnExampleAdUnitFailedToLoad(_error, _message);
            }
            @Override public void OnExampleAdUnitShowing() {m_callback.OnExampleAdUnitShowing();}
            @Override public void OnExampleAdUnitClicked() {m_callback.OnExampleAdUnitClicked();}
            @Override public void OnExampleAdUnitClosed() {m_callback.OnExampleAdUnitClosed();}
            // Unlike the interstitial adapter, the reward event is relayed here.
            @Override public void OnExampleAdUnitRewarded() {m_callback.OnExampleAdUnitRewarded();}
            @Override
            public void OnExampleAdUnitDestroy() {
                // The handler's record of the active reward unit is cleared before Destroy is
                // relayed. Code that reacts to Destroy therefore already sees it gone.
                ChannelHandler.getInstance().mc_yRewardActive = null;
                m_callback.OnExampleAdUnitDestroy();
            }
        });
    }

    @Override public void Load(final int _closingTime) {
        // The status is set to _LOADING on every call before the YReward is asked to load, even
        // when an ad is already ready.
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
        m_reward.Load(_closingTime);
    }

    @Override public void Show(final int _closingTime) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                m_reward.Show(_closingTime);
            }
        });
    }

}
