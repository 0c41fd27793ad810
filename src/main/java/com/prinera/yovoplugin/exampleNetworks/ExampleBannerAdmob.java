/*
 * Wraps a Google Mobile Ads AdView as an ExampleBanner, turning its listener events into
 * IExampleAdUnit callbacks and keeping me_isAdUnitlLoadStatus in step. The constructor builds the
 * view through Create, which adds it to the activity content hidden. Load then requests an ad,
 * Show starts the banner timer and makes the view visible, Hide pauses it and takes it out of
 * layout, and Destroy releases it. Every view access is posted through runOnUiThread. Because
 * Create itself is posted, m_adView stays null until that post runs, which is why the other
 * methods check it first.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prinera.yovoplugin.YovoSDK;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;

public class ExampleBannerAdmob extends ExampleBanner {

	private ExampleBannerAdmob mc_this = null;
	
	private AdView m_adView = null;
	/**
	 * Shared by Create and SetGravity, so a gravity change edits this same object and reapplies it
	 * rather than building new params.
	 */
	private FrameLayout.LayoutParams m_AdParams;
	
	
	public ExampleBannerAdmob(IExampleAdUnit inCallback, String inzoneID, EGravity ineGravity) {
        super(inCallback);
        m_AdParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        
        Create(inzoneID, ineGravity);
        mc_this = this;
    }


	@Override public void Create(final String _adUnitId, final EGravity _eGravity)
	{ 
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
		    public void run() {

				m_adView = new AdView(DevInfo.getInstance().m_activity);
				// Landscape screens whose recorded banner height is below 51 get the fixed BANNER
				// size, and every other case gets SMART_BANNER; for example, landscape with height
				// 50 picks BANNER, while landscape with 51 or any portrait picks SMART_BANNER.
				m_adView.setAdSize((DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._LANDSCAPE && DevInfo.getInstance().mc_displayInfo._BANNER_HEIGHT < 51) ? AdSize.BANNER : AdSize.SMART_BANNER);
				m_adView.setAdUnitId(_adUnitId);

				m_AdParams.gravity = GetConvertionGravity(_eGravity);
				DevInfo.getInstance().m_activity.addContentView(m_adView, m_AdParams);
				// This already runs on the UI thread, so Hide's own runOnUiThread executes at once
				// and the freshly added view is paused and GONE until Show.
				Hide();

				m_adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() 
					{
						m_callback.OnExampleAdUnitLoaded();
					}
					
					@Override
					public void onAdFailedToLoad(int error) 
					{
						me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
						m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(error), EAdUnitLoadFailed.GetString(error));
					}
					
					@Override
					public void onAdImpression() 
					{
						YovoSDK.Log(false, false, this.getClass().getName(), "", "onAdImpression");
					}
					
					@Override 
					public void onAdOpened() 
					{
						YovoSDK.Log(false, false, this.getClass().getName(), "", "onAdOpened");
					}
					
					@Override 
					public void onAdLeftApplication() 
					{
						// A click is reported only when the ad sends the user out of the app;
						// opening the ad just logs.
						m_callback.OnExampleAdUnitClicked();
					}
					
					@Override
					public void onAdClosed() 
					{
						m_callback.OnExampleAdUnitClosed();
					}
				});  
		    }
		});  
	}	
	
	
	private int GetConvertionGravity(EGravity _eGravity)
	{
		switch(_eGravity)
		{
			case _TOP_LEFT: 	return Gravity.TOP 		| Gravity.LEFT;
			case _TOP: 			return Gravity.TOP 		| Gravity.CENTER_HORIZONTAL;
			case _TOP_RIGHT: 	return Gravity.TOP 		| Gravity.RIGHT;
			case _BOTTON_LEFT: 	return Gravity.BOTTOM 	| Gravity.LEFT;
			case _BOTTON: 		return Gravity.BOTTOM 	| Gravity.CENTER_HORIZONTAL;
			case _BOTTON_RIGHT: return Gravity.BOTTOM 	| Gravity.RIGHT;
			// Any value not listed above falls back to plain bottom, with no horizontal flag.
			default: 			return Gravity.BOTTOM;
		}
	}
	
	@Override public void SetGravity(final EGravity _eGravity)
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
		    public void run() {
				if(m_adView != null) {
					m_AdParams.gravity = GetConvertionGravity(_eGravity);
					m_adView.setLayoutParams(m_AdParams);
				}
		    }
		});
	}
	
    @Override
    public void Load(int inPriority)
    {
    	DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
		    public void run() {
				if(m_adView != null)
				{
					// Status moves to _LOADING here; a failure later sets _FAILED, while the
					// success callback leaves the status untouched.
					me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
					m_adView.loadAd(new AdRequest.Builder().build());
				}
		    }
		});
	}
    
    
    @Override
    public void ShowNext()
    {
    	DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
		    public void run() {
				if(m_adView != null)
				{
					me_isAdUnitlLoadStatus = EAdUnitLoadStatus._SHOWING;
					m_adView.setVisibility(AdView.VISIBLE);
					// Resume pairs with the pause in Hide, restarting the view's activity each
					// time it is shown again.
					m_adView.resume();
					m_callback.OnExampleAdUnitShowing();
				}
		    }
		});
    }
    
	@Override
    public void Show(int inPriority)
    {
	    // Starts the shared banner timer with the caller's value before the show is posted to the
	    // UI thread.
	    ThreadTimer.BannerStartingTimer(inPriority);
    	ShowNext();
    }
    
	@Override
    public void Hide()
    {
    	DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
		    public void run() {
				if(m_adView != null)
				{
					m_adView.pause();
					m_adView.setVisibility(AdView.GONE);
				}
		    }
		});
    }
    
	@Override public void OnAdDestroy()
	{
		// Only forwards the destroy notice; releasing the AdView is left to Destroy.
		m_callback.OnExampleAdUnitDestroy();
	}
	
	@Override public void Destroy()
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
		    public void run() {
				if(m_adView != null)
				{
					m_adView.destroy();
				}
		    }
		});
	}
}
