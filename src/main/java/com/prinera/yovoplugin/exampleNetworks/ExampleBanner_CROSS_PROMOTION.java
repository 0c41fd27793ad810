/*
 * Cross-promotion banner built on the PRINERA wrapper: it creates a YBanner of the cross-promotion
 * network type and registers the same listener on it.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;

public class ExampleBanner_CROSS_PROMOTION extends ExampleBanner_PRINERA{

	public ExampleBanner_CROSS_PROMOTION(IOnExampleAdUnit _iOnAdUnit, int _gravity) {
		super(_iOnAdUnit, EGravity.GetName(_gravity));
		m_banner = new YBanner(EAdNetworkType._CROSS_PROMOTION);
		m_banner.AddListener(_iOnAdUnit);
	}
}
