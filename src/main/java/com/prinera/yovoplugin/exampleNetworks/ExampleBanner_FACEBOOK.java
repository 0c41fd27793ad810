/*
 * Wraps the Facebook Audience Network banner behind the ExampleBanner contract, using one
 * FrameLayout container added to the activity when the object is built. The constructor creates
 * that hidden container and a single listener. Each Load swaps in a fresh AdView made with the ad
 * unit id and size fixed at construction, while Show and Hide only toggle the container. Gravity
 * applies to the container, and Destroy destroys the current view and detaches the container.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EContentRating;
import com.prinera.yovoplugin.enums.EGravity;

public class ExampleBanner_FACEBOOK extends ExampleBanner {

	/**
	 * Fixed at construction; every AdView made in Load uses this id.
	 */
	private String m_adUnitId = "";
	private EGravity me_gravity;

	FrameLayout m_adViewContainer = null;
	private AdView m_adView = null;
	private AdListener m_adListener = null;
	private FrameLayout.LayoutParams m_params = null;
	private AdSize m_adSize = AdSize.BANNER_HEIGHT_50;

    //=====================================================================================================================
    public ExampleBanner_FACEBOOK(IOnExampleAdUnit iOnAdUnit, String adUnitId, int gravity) {
        super(iOnAdUnit);
		m_adUnitId = adUnitId;
		// A _BANNER_HEIGHT of exactly 50 picks the 50 height; any other value picks the 90 height.
		m_adSize = DevInfo._get().mc_displayInfo._BANNER_HEIGHT == 50 ? AdSize.BANNER_HEIGHT_50: AdSize.BANNER_HEIGHT_90;
		// Unlike the other view operations here, Create is not posted to the UI thread, so it
		// touches views on whatever thread calls the constructor.
		Create(gravity);
    }
    //=====================================================================================================================
    @Override
    public void Create(int _gravity) {
		// The container sits in the activity layout until Destroy; each Load puts a new AdView
		// into it in place of the last.
		m_adViewContainer = new FrameLayout(DevInfo._get()._activity());
		// The container is full width, so gravity in effect only chooses top or bottom.
		m_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		m_params.gravity = GetConvertionGravity(_gravity);
		
		m_adViewContainer.setVisibility(View.GONE);
		DevInfo._get()._activity().addContentView(m_adViewContainer, m_params);

        // One listener is kept and attached to each new AdView, so callbacks do not depend on
        // which view is current.
        m_adListener = new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				OnAdFailedToLoad(adError.getErrorCode());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				mi_onExampleAdUnit.OnLoaded();
			}

			@Override
			public void onAdClicked(Ad ad) {
				mi_onExampleAdUnit.OnClicked();
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		};
    }
    //=====================================================================================================================
    @Override
    protected void OnAdFailedToLoad(int errorCode) {
        // The Facebook code is first mapped by ConvertionFB, and both the reported code and its
        // message come from the mapped value.
        int errorCodeFB = EAdUnitLoadFailed.ConvertionFB(errorCode);
        mi_onExampleAdUnit.OnFailedToLoad(errorCodeFB, EAdUnitLoadFailed.GetString(errorCodeFB));
    }
    //=====================================================================================================================
	private int GetConvertionGravity(int _gravity){
		switch (EGravity.GetName(_gravity)){
			case _TOP_LEFT:     return Gravity.TOP | Gravity.LEFT;
			case _TOP:          return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			case _TOP_RIGHT:    return Gravity.TOP | Gravity.RIGHT;
			case _BOTTON_LEFT:  return Gravity.BOTTOM | Gravity.LEFT;
			case _BOTTON:       return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			case _BOTTON_RIGHT: return Gravity.BOTTOM | Gravity.RIGHT;
			default:            return Gravity.BOTTOM;
		}
	}

	@Override
	public void SetGravity(int _gravity) {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_adViewContainer != null) {
					m_params.gravity = GetConvertionGravity(_gravity);
					m_adViewContainer.setLayoutParams(m_params);
				}
			}
		});
	}
    @Override
    public void Load(String _adUnitId, int _priority) {
		// The _adUnitId and _priority arguments are not used; the view is built from the fields
		// set in the constructor.
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removing and destroying the previous view first keeps at most one AdView in the
				// container.
				if (m_adView != null) {
					m_adViewContainer.removeView(m_adView);
					m_adView.destroy();
					m_adView = null;
				}
				// A new AdView is made on every Load; the old one is destroyed and taken out of
				// the container.
				m_adView = new AdView(DevInfo._get()._activity(), m_adUnitId, m_adSize);

				// Mixed-audience mode is a global setting, and this class never turns it back off,
				// so it stays on for later loads.
				if (DevInfo._get().me_contentRating == EContentRating._CHILDREN) {
					AdSettings.setMixedAudience(true);
				}

				m_adViewContainer.addView(m_adView);
				m_adView.loadAd(m_adView.buildLoadAdConfig().withAdListener(m_adListener).build());
			}
		});
    }
    @Override
    public void Show(int _priority) {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_adViewContainer != null) {
					// The container is shown whether or not an ad has loaded, and OnShowing is
					// reported each time.
					m_adViewContainer.setVisibility(View.VISIBLE);
					mi_onExampleAdUnit.OnShowing();
				}
			}
		});
    }
    @Override
    public void Hide() {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_adViewContainer != null) {
					m_adViewContainer.setVisibility(View.GONE);
				}
			}
		});
    }

	@Override
	public void OnAdDestroy() {
		mi_onExampleAdUnit.OnDestroy();
	}
	@Override
    public void Destroy() {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The AdView is destroyed and the container taken off the activity.
				if (m_adView != null) {
					m_adView.destroy();
					m_adView = null;
				}
				// Detaching only while attached lets a second Destroy pass without touching a
				// parent.
				if (m_adViewContainer.getParent() != null) {
					((ViewGroup) m_adViewContainer.getParent()).removeView(m_adViewContainer);
				}
			}
		});
    }
}
