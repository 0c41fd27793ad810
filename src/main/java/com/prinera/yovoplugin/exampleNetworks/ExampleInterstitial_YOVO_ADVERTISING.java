/*
 * Creates a YOVO_ADVERTISING interstitial: the YInterstitial made here gets the caller as its
 * listener, and null is passed to the parent, which passes null to the base anyway.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;

public class ExampleInterstitial_YOVO_ADVERTISING extends ExampleInterstitial_PRINERA
{
    //Constructor
    public ExampleInterstitial_YOVO_ADVERTISING(IOnExampleAdUnit exampleAdUnit)
    {
        //super
        super(null);

        //on create
        m_interstitial  = new YInterstitial(EAdNetworkType._YOVO_ADVERTISING);
        m_interstitial.AddListener(exampleAdUnit);
    }
}
