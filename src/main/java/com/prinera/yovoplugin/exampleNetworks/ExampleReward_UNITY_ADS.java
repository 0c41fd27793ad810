/*
 * Wraps a Unity Ads rewarded placement and forwards its load and show results to the client
 * callback object. Load stores the placement id at once and then posts the SDK load to the UI
 * thread. Show posts a display of the same id, and the reward is reported only when the ad reached
 * full completion. A load failure passes the SDK error's ordinal through a conversion to build the
 * message text.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleReward_UNITY_ADS extends ExampleReward {

	/**
	 * Set by Load and read by Show. It stays empty until the first Load, and unlike the
	 * interstitial there is no default placement.
	 */
	private String m_adUnitId = ""; 

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	----------------------------------------------------------------------------------------
	//	Create
	//	----------------------------------------------------------------------------------------
	public ExampleReward_UNITY_ADS(IOnClientAdUnit _iOnClientAdUnit){
		super(_iOnClientAdUnit);
	}

	@Override
	public void Create(String _adUnityId){ }

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	----------------------------------------------------------------------------------------
	//	OnAdFailedToLoad
	//	----------------------------------------------------------------------------------------
	@Override
	protected void OnAdFailedToLoad(int _error_UNITY_ADS){
		// The code is the error enum's ordinal, which the conversion maps.
		mi_onClientAdUnit.OnFailedToLoad( _error_UNITY_ADS, EAdUnitLoadFailed.GetString(EAdUnitLoadFailed.ConvertionUnityAds(_error_UNITY_ADS)));
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	----------------------------------------------------------------------------------------
	//	Load
	//	----------------------------------------------------------------------------------------
	@Override
	public void Load(String _adUnityId){
		// Stored before posting, so a Show queued right after this call already sees the new id.
		m_adUnitId = _adUnityId;
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityAds.load(m_adUnitId, new IUnityAdsLoadListener() {
					@Override
					public void onUnityAdsAdLoaded(String placementId) {
						// Reports success for any placement that finishes loading, without
						// checking it against the stored id.
						mi_onClientAdUnit.OnLoaded();
					}

					@Override
					public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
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
				// Uses default show options with the placement from the last Load.
				UnityAds.show(DevInfo._get()._activity(), m_adUnitId, new UnityAdsShowOptions(),
					new IUnityAdsShowListener() {
						@Override
						public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
							// A failed show closes and destroys the unit without any reward.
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

							// Only a COMPLETED state grants the reward. A skipped ad still closes
							// and is destroyed, but OnRewarded is not called.
							if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
								mi_onClientAdUnit.OnRewarded();
							}
							mi_onClientAdUnit.OnClosed();
							mi_onClientAdUnit.OnDestroy();
						}
					}
				);
			}
		});
	}
}
