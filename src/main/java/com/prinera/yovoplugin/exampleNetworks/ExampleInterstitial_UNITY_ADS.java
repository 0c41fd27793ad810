/*
 * Wraps a Unity Ads interstitial placement behind the plugin's interstitial interface and reports
 * its lifecycle through the client callback object. Load and Show each post their work to the
 * activity's UI thread, so a Show called after Load always runs after Load has set the placement
 * id. Load results are sent to OnLoaded or to OnAdFailedToLoad. Show results are sent to
 * OnShowing, OnClicked, or the OnClosed then OnDestroy pair.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitial_UNITY_ADS extends ExampleInterstitial {

	/**
	 * Placement used by Show; starts as the default interstitial placement so Show has an id even
	 * before any Load.
	 */
	private String m_placementId = "Interstitial_Android";

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	----------------------------------------------------------------------------------------
	//	 	Create 
	//	----------------------------------------------------------------------------------------
	public ExampleInterstitial_UNITY_ADS(IOnClientAdUnit _iOnClientAdUnit){
		super(_iOnClientAdUnit);
	}

	@Override
	protected void Create(){ }

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	----------------------------------------------------------------------------------------
	//	Load
	//	----------------------------------------------------------------------------------------
	@Override
	public void Load(String _adUnityId){
		// An empty id falls back to the default placement, e.g. Load("") loads
		// "Interstitial_Android". A null id throws here before anything is posted.
		final String final_adUnitId = _adUnityId.isEmpty() ? "Interstitial_Android" : _adUnityId;
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The id is stored inside the UI-thread task, not before posting it. This keeps it
				// in order with the Show task, which reads it on the same thread.
				m_placementId = final_adUnitId;
				UnityAds.load(m_placementId, new IUnityAdsLoadListener() {
					@Override
					public void onUnityAdsAdLoaded(String placementId) {
						mi_onClientAdUnit.OnLoaded();
					}

					@Override
					public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
						// The enum's ordinal is passed as the error code, which the conversion maps.
						OnAdFailedToLoad(error.ordinal());
					}
				});
			}
		});
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	----------------------------------------------------------------------------------------
	//	Show
	//	----------------------------------------------------------------------------------------
	@Override
	public void Show(){
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows whatever placement the last Load stored, whether or not that load has
				// finished.
				UnityAds.show(DevInfo._get()._activity(), m_placementId, new IUnityAdsShowListener() {
					@Override
					public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
						// A failed show is reported like a normal close, so the client tears the
						// unit down either way.
						mi_onClientAdUnit.OnClosed();
						mi_onClientAdUnit.OnDestroy();
					}

					@Override
					public void onUnityAdsShowStart(String placementId) {
						mi_onClientAdUnit.OnShowing();
					}

					@Override
					public void onUnityAdsShowClick(String placementId) {
						mi_onClientAdUnit.OnClicked();
					}

					@Override
					public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
						// Completion is reported the same way whatever the completion state, since
						// an interstitial gives no reward.
						mi_onClientAdUnit.OnClosed();
						mi_onClientAdUnit.OnDestroy();
					}
				});
			}
		});
	}
}
