package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;

public class ExampleBanner_CROSS_PROMOTION extends ExampleBanner_PRINERA{

	/**
	 * The listener goes to the YBanner rather than the base class, so mi_onExampleAdUnit stays
	 * null here.
	 */
	public ExampleBanner_CROSS_PROMOTION(IOnExampleAdUnit _iOnAdUnit, int _gravity) {
		super(null, EGravity.GetName(_gravity));
		m_banner = new YBanner(EAdNetworkType._CROSS_PROMOTION);
		m_banner.AddListener(_iOnAdUnit);
	}
}
