/*
 * Builds a CROSS_PROMOTION interstitial: the parent gets null, so the base callback target stays
 * empty, and the YInterstitial created here carries events to the caller through its own listener.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;

public class ExampleInterstitial_CROSS_PROMOTION extends ExampleInterstitial_PRINERA
{
    //Constructor
    public ExampleInterstitial_CROSS_PROMOTION(IOnExampleAdUnit exampleAdUnit)
    {
        //super
        super(null);

        //on create
        m_interstitial  = new YInterstitial(EAdNetworkType._CROSS_PROMOTION);
        m_interstitial.AddListener(exampleAdUnit);
    }
}
