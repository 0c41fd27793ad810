package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;

/**
 * The base receives a null listener, so events reach the caller only through the YBanner listener
 * added below, not through the base class callbacks.
 */
public class ExampleBanner_YOVO_ADVERTISING extends ExampleBanner_PRINERA
{
    //Constructor
    public ExampleBanner_YOVO_ADVERTISING(IOnExampleAdUnit exampleAdUnit, int iGravityId)
    {
        //super
        super(null, EGravity.GetName(iGravityId));

        //on create
        m_banner  = new YBanner(EAdNetworkType._YOVO_ADVERTISING);
        // Events from this network reach the caller only through this listener.
        m_banner.AddListener(exampleAdUnit);
    }
}
