/*
 * Builds a YOVO_ADVERTISING banner by handing the parent a gravity name looked up from the id and
 * making the inherited m_banner a YBanner for that network.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;

public class ExampleBanner_YOVO_ADVERTISING extends ExampleBanner_PRINERA
{
    //Constructor
    public ExampleBanner_YOVO_ADVERTISING(IOnExampleAdUnit exampleAdUnit, int iGravityId)
    {
        //super
        super(exampleAdUnit, EGravity.GetName(iGravityId));

        //on create
        m_banner  = new YBanner(EAdNetworkType._YOVO_ADVERTISING);
        // YBanner events go straight to the caller's callback target.
        m_banner.AddListener(exampleAdUnit);
    }
}
