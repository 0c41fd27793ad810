package com.prinera.yovoplugin.core;

/**
 * Ad event callbacks; network and price are passed as integer codes, not enums.
 */
public interface INotifier
{

	void OnLoaded(int mi_adNetorkId, int adUnitPrice);
	void OnFailedToLoad(int mi_adNetorkId, int adUnitPrice, String responseCode);

	void OnShowing(int mi_adNetorkId, int adUnitPrice);
	void OnClicked(int mi_adNetorkId, int adUnitPrice);
	void OnClosed(int mi_adNetorkId, int adUnitPrice);

	void OnRewarded(int mi_adNetorkId, int adUnitPrice, boolean isrewarded, String type, String amount);

}
