/*
 * Same wiring as the cross-promotion reward, but the YReward is made for the _EXCHANGE network,
 * with the caller as its listener and null passed to the parent.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;

public class ExampleReward_EXCHANGE extends ExampleReward_PRINERA
{
    //Constructor
    public ExampleReward_EXCHANGE(IOnExampleAdUnit exampleAdUnit)
    {
        //super
        super(null);

        //on create
        m_reward  = new YReward(EAdNetworkType._EXCHANGE);
        m_reward.AddListener(exampleAdUnit);
    }
}
