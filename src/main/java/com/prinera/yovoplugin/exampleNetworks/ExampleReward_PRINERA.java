/*
 * Forwards Load and Show to the YReward held in m_reward, posting Show to the activity's UI
 * thread. m_reward stays null in this class, so a subclass must assign it before Load or Show is
 * called.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;

public class ExampleReward_PRINERA extends ExampleReward {
    /**
     * Protected so that subclasses can supply the concrete YReward.
     */
    protected YReward m_reward = null;

    public ExampleReward_PRINERA(IOnExampleAdUnit _iOnExampleAdUnit) {
        super(null);
    }

    @Override
    protected void OnAdFailedToLoad(int _errorCode) {

    }

    @Override
    public void Create(String _customInitParams) {

    }

    @Override
    public void Load(String _placementId, int _numAHB) {
        m_reward.Load(_placementId, _numAHB);
    }

    @Override
    public void Show(int _closingTime) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_reward.Show(_closingTime);
            }
        });
    }
}
