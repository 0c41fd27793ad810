/*
 * Callbacks for an ad's lifecycle. Each one passes the network and price level as integer indexes,
 * load failures add a response code, and rewards add the reward flag, type and amount.
 */
package com.prinera.yovoplugin.core;

public interface INotifier
{

	void OnLoaded(int adNetworkId, int adUnitPrice);
	void OnFailedToLoad(int adNetworkId, int adUnitPrice, String responseCode);

	void OnShowing(int adNetworkId, int adUnitPrice);
	void OnClicked(int adNetworkId, int adUnitPrice);
	void OnClosed(int adNetworkId, int adUnitPrice);

	void OnRewarded(int adNetworkId, int adUnitPrice, boolean isrewarded, String type, String amount);

}
