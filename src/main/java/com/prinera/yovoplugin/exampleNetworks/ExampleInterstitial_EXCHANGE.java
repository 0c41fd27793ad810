/*
 * Same wiring as the cross-promotion variant but for the _EXCHANGE network: a YInterstitial gets
 * the caller as its listener, while the base class receives null.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;

public class ExampleInterstitial_EXCHANGE extends ExampleInterstitial_PRINERA
{
    //Constructor
    public ExampleInterstitial_EXCHANGE(IOnExampleAdUnit exampleAdUnit)
    {
        //super
        super(null);

        //on create
        m_interstitial  = new YInterstitial(EAdNetworkType._EXCHANGE);
        m_interstitial.AddListener(exampleAdUnit);
    }
}
