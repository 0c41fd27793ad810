/*
 * Creates a CROSS_PROMOTION rewarded ad: the inherited m_reward becomes a YReward with the caller
 * as listener, and the parent receives null.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;

public class ExampleReward_CROSS_PROMOTION extends ExampleReward_PRINERA
{
    //Constructor
    public ExampleReward_CROSS_PROMOTION(IOnExampleAdUnit exampleAdUnit)
    {
        //super
        super(null);

        //on create
        m_reward  = new YReward(EAdNetworkType._CROSS_PROMOTION);
        m_reward.AddListener(exampleAdUnit);
    }
}
