/*
 * Gives the inherited field a YReward set to the YOVO advertising network type and registers the
 * caller's listener on it. From then on, that YReward delivers ad events straight to the caller.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;

public class ExampleReward_YOVO_ADVERTISING extends ExampleReward_PRINERA {
    public ExampleReward_YOVO_ADVERTISING(IOnExampleAdUnit _iOnExampleAdUnit) {
        super(null);
        m_reward = new YReward(EAdNetworkType._YOVO_ADVERTISING);
        m_reward.AddListener(_iOnExampleAdUnit);
    }
}
