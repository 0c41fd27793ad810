/*
 * Wraps the Huawei Ads banner behind the ExampleBanner contract with one BannerView set up when
 * the object is built. Create posts that setup to the UI thread: a smart banner in portrait, or a
 * fixed-size banner at the display info's banner height otherwise, then gravity, hiding and SDK
 * callbacks wired to the listener. Load, Show, Hide, SetGravity and Destroy are posted to the UI
 * thread as well and do nothing while the view is null, which Destroy leaves it as.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EGravity;

public class ExampleBanner_HUADS extends ExampleBanner {

	private BannerView m_bannerView = null;
    private FrameLayout.LayoutParams m_bannerViewLayoutParams = null;
	int m_index = 0;

    //=====================================================================================================================
    public ExampleBanner_HUADS(IOnExampleAdUnit iOnAdUnit, int _gravity) {
        super(iOnAdUnit);
		// Create posts its setup, so when the constructor runs off the UI thread the view does not
		// exist yet when it returns.
		Create(_gravity);
    }

	//=====================================================================================================================
    @Override
    public void Create(int _gravity) {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				m_bannerView = new BannerView(DevInfo._get()._activity());

				// Orientation is read only here; nothing in this class rebuilds the view on
				// rotation.
				if (DevInfo._get().mc_displayInfo._ORIENTATION==Configuration.ORIENTATION_PORTRAIT) {
					m_bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
					m_bannerViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				} else {
					m_bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);
					// The float height is truncated by the int cast, for example 131.25 becomes
					// 131.
					m_bannerViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) DevInfo._get().mc_displayInfo.GetBannerHeight_float());
				}

				// The same params object is later changed in place by SetGravity.
				m_bannerView.setLayoutParams(m_bannerViewLayoutParams);
				DevInfo._get()._activity().addContentView(m_bannerView, m_bannerViewLayoutParams);
				// Already on the UI thread, so SetGravity's runOnUiThread applies the gravity at
				// once, after the params exist.
				SetGravity(_gravity);
				
				// Likewise runs at once: the new banner is paused and hidden until Show.
				Hide();
				
				// Opened and leave events are ignored; closing is reported as OnClosed, which the
				// other wrappers here do not report.
				m_bannerView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						mi_onExampleAdUnit.OnLoaded();
					}
					@Override
					public void onAdFailed(int errorCode) {
						OnAdFailedToLoad(errorCode);
					}
					@Override
					public void onAdOpened() {

					}
					@Override
					public void onAdClicked() {
						mi_onExampleAdUnit.OnClicked();
					}

					@Override
					public void onAdLeave() {

					}
					@Override
					public void onAdClosed() {
						mi_onExampleAdUnit.OnClosed();
					}
				});
			}
		});
    }
    //=====================================================================================================================
    @Override
    protected void OnAdFailedToLoad(int errorCode) {
        // The SDK code is passed on unchanged, with the message EAdUnitLoadFailed gives for it.
        mi_onExampleAdUnit.OnFailedToLoad(errorCode, EAdUnitLoadFailed.GetString(errorCode));
    }
	//=====================================================================================================================
	private int GetConvertionGravity(int _gravity){
		switch (EGravity.GetName(_gravity)){
			case _TOP_LEFT:      return Gravity.TOP | Gravity.LEFT;
			case _TOP:           return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			case _TOP_RIGHT:     return Gravity.TOP | Gravity.RIGHT;
			case _BOTTON_LEFT:   return Gravity.BOTTOM | Gravity.LEFT;
			case _BOTTON_RIGHT:  return Gravity.BOTTOM | Gravity.RIGHT;
			case _BOTTON:        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			default:             return Gravity.BOTTOM;
		}
	}
	@Override
	public void SetGravity(int _gravity) {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_bannerView != null) {
					// The view is full width, so only the vertical part of the gravity moves it.
					m_bannerViewLayoutParams.gravity = GetConvertionGravity(_gravity);
					m_bannerView.setLayoutParams(m_bannerViewLayoutParams);
				}
			}
		});
	}
    //=====================================================================================================================
    @Override
    public void Load(String _adUnitId, int _priority) {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// While the view is not yet built or already destroyed, the request is dropped and
				// no callback follows.
				if (m_bannerView!=null) {
					// The id is set on every Load, so each request can target a different unit.
					m_bannerView.setAdId(_adUnitId);

					// Built with no extra options, unlike the content-rating settings the other
					// wrappers apply.
					AdParam adParam = new AdParam.Builder().build();
					m_bannerView.loadAd(adParam);
				}
			}
		});
    }
    //=====================================================================================================================
    @Override
    public void Show(int _priority) {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// No loaded check: the view is revealed and resumed even before an ad arrives, and
				// OnShowing is reported.
				if (m_bannerView!=null) {
					m_bannerView.setVisibility(View.VISIBLE);
					m_bannerView.resume();
					mi_onExampleAdUnit.OnShowing();
				}
			}
		});
	}
    //=====================================================================================================================
    @Override
    public void Hide() {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_bannerView!=null) {
					m_bannerView.pause();
					m_bannerView.setVisibility(View.GONE);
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
				if (m_bannerView!=null) {
					// The destroyed view leaves the activity and the field, so a later Show or
					// Load does nothing.
					m_bannerView.destroy();
					((ViewGroup) m_bannerView.getParent()).removeView(m_bannerView);
					m_bannerView = null;
				}
			}
		});
	}
}
