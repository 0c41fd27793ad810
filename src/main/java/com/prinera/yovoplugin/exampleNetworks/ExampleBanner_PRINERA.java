/*
 * Base for banners served through the plugin's own YBanner, delegating to the m_banner that the
 * subclasses here create in their constructors. Gravity goes to both that banner and the shared
 * YBannerView. SetGravity, Show and Hide are posted to the UI thread, while Load calls the banner
 * directly; Create, Destroy and failure handling do nothing.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;

public class ExampleBanner_PRINERA extends ExampleBanner {
	
	/**
	 * Show, Hide and SetGravity skip it while null, but Load calls it without a check, so a
	 * subclass must set it in its constructor.
	 */
	protected YBanner m_banner = null;
	
	//=====================================================================================================================
	public ExampleBanner_PRINERA(IOnExampleAdUnit _iOnAdUnit, EGravity _gravity) {
		// The gravity is ignored; subclasses attach the listener to their YBanner as well.
		super(_iOnAdUnit);
	}

    //=====================================================================================================================
    @Override
    public void Create(int _gravity) {}

	@Override
	public void SetGravity(int _gravity) {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_banner != null){
					// The banner's SetGravity takes no value; the new gravity reaches only the
					// shared YBannerView, which is updated even when no banner exists.
					m_banner.SetGravity();
				} 
				YBannerView._get().SetGravity(_gravity);
			}
		});
	}

    //=====================================================================================================================
    @Override
    public void Load(String _adUnitId, int _priority) {
		m_banner.Load(_adUnitId, _priority);
    }
    //=====================================================================================================================
    @Override
    public void Show(int _priority) {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_banner != null){
			  		// The _priority argument is not passed on; the banner is always shown with
			  		// 999.
			  		m_banner.Show(999);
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
				if (m_banner != null){
			  		m_banner.Hide();
				} 
			}
		});
    }

	@Override
	public void OnAdDestroy() {
		mi_onExampleAdUnit.OnDestroy();
	}
	@Override
    public void Destroy() {}

	@Override
	protected void OnAdFailedToLoad(int errorCode) {

	}

}
