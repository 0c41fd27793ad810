/*
 * Drives ironSource rewarded video through one listener that the constructor registers, and
 * forwards its events to the client callback object. Load only asks the SDK to fetch an ad, or
 * reports success at once if one is already available. The actual outcome arrives later through
 * the listener's availability callbacks. A showing flag, set when the ad opens and cleared when it
 * closes, mutes those callbacks while an ad is on screen.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleReward_IRON_SOURCE extends ExampleReward { 

	/**
	 * True between onAdOpened and onAdClosed. While it is set, availability changes are not
	 * reported as loads or load failures.
	 */
	private boolean m_isShowing = false;

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	----------------------------------------------------------------------------------------
	//	Create 
	//	----------------------------------------------------------------------------------------
	public ExampleReward_IRON_SOURCE(IOnClientAdUnit _iOnClientAdUnit){
		super(_iOnClientAdUnit);
		// Registers the listener right away, so availability callbacks can reach the client before
		// the first Load.
		Create("");
	}

	@Override
	public void Create(String _adUnityId){
		// The id argument is not read. The listener is global to the SDK, so it is not tied to any
		// placement.
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
					@Override
					public void onAdAvailable(AdInfo adInfo) {
						// During display the SDK may report availability changes. Skipping them
						// keeps the client from seeing a load event for the ad that is currently
						// showing.
						if(!m_isShowing)
							mi_onClientAdUnit.OnLoaded();
					}
					@Override
					public void onAdUnavailable() {
						if(!m_isShowing)
							OnAdFailedToLoad(40400);
					}
					@Override
					public void onAdOpened(AdInfo adInfo) {
						m_isShowing = true;
						mi_onClientAdUnit.OnShowing();
					}
					@Override
					public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
						// A failed show ends the unit just like a close, with OnClosed followed by
						// OnDestroy.
						mi_onClientAdUnit.OnClosed();
						mi_onClientAdUnit.OnDestroy();
					}
					@Override
					public void onAdClicked(Placement placement, AdInfo adInfo) {
						mi_onClientAdUnit.OnClicked();
					}
					@Override
					public void onAdRewarded(Placement placement, AdInfo adInfo) {
						mi_onClientAdUnit.OnRewarded();
					}
					@Override
					public void onAdClosed(AdInfo adInfo) {
						// The flag is cleared before the callbacks, so availability events that
						// follow count as loads again.
						m_isShowing = false;
						mi_onClientAdUnit.OnClosed();
						mi_onClientAdUnit.OnDestroy();
					}
				});
			}
		});
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	----------------------------------------------------------------------------------------
	//	OnAdFailedToLoad
	//	----------------------------------------------------------------------------------------
	@Override
	protected void OnAdFailedToLoad(int _error) {
		// Every failure carries the same fixed message; only the numeric code is passed on.
		mi_onClientAdUnit.OnFailedToLoad(_error, "onAdUnavailable");
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	----------------------------------------------------------------------------------------
	//	Load
	//	----------------------------------------------------------------------------------------
	@Override
	public void Load(String _adUnityId){
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If an ad is already cached, OnLoaded is reported right away without fetching.
				// Otherwise the result comes back through onAdAvailable or onAdUnavailable.
				if(!IronSource.isRewardedVideoAvailable())
					IronSource.loadRewardedVideo();
				else
					mi_onClientAdUnit.OnLoaded();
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
				// Shows whichever rewarded video the SDK has ready; the outcome is reported only
				// through the registered listener.
				IronSource.showRewardedVideo();
			}
		});
	}
}
