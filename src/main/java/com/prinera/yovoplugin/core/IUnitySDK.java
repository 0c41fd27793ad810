/*
 * Callbacks signalling that the GAID is ready, that an interstitial closed, and a reported banner
 * height.
 */
package com.prinera.yovoplugin.core;

public interface IUnitySDK
{

	void OnGetGaid();
	void OnInterstitialClosed();
	void OnBannerHeight(float height);


}
