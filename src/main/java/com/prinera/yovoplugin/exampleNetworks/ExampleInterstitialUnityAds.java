/*
 * Interstitial adapter for Unity Ads. Create, Load and Show each post an empty task to the UI
 * thread, so calls return without loading or showing anything, and this class sends no callback to
 * m_callback.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialUnityAds extends ExampleInterstitial {

    public ExampleInterstitialUnityAds(IExampleAdUnit callback, String adUnit) {
        super(callback);
        Create(adUnit);
    }

    @Override
    public void Create(final String adUnit) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void Load(final int _closingTime) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void Show(final int _closingTime) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

}
