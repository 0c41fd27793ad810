/*
 * Wraps a Google Mobile Ads InterstitialAd. Create builds it and wires its listener events to
 * IExampleAdUnit callbacks, Load requests an ad on the UI thread, and Show displays it once it is
 * loaded. Closing the ad reports both closed and destroy, which ends that unit's cycle.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialAdmob extends ExampleInterstitial {
	
	
	private InterstitialAd m_interstitial = null;
	
	
	public ExampleInterstitialAdmob(IExampleAdUnit inCallback, String inzoneID) {
        super(inCallback);
        Create(inzoneID);
    }
	
	@Override 	public void Create(String _adUnitId)
	{
		// Built on the calling thread, unlike Load and Show, which post to the UI thread.
		m_interstitial = new InterstitialAd(DevInfo.getInstance().m_activity);
		m_interstitial.setAdUnitId(_adUnitId);
		
		m_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() 
			{
				me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
				m_callback.OnExampleAdUnitLoaded();
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) 
			{		
				me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
				m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(errorCode), EAdUnitLoadFailed.GetString(errorCode));
			}
			
			@Override 
			public void onAdOpened() 
			{
				m_callback.OnExampleAdUnitShowing();
			}

			@Override
			public void onAdImpression() 
			{			
			}
			
			@Override 
			public void onAdLeftApplication() 
			{
				m_callback.OnExampleAdUnitClicked();
			}
			
			@Override
			public void onAdClosed() 
			{
				m_callback.OnExampleAdUnitClosed();
				// Destroy follows straight after closed, so a closed interstitial is reported as
				// finished as soon as it closes.
				m_callback.OnExampleAdUnitDestroy();
			}
		});
	}
	
	@Override 	public void Load(int _displayTimerMS)
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	// Skips the request while one is in flight or an ad is already waiting, so
		    	// repeated Load calls neither restart it nor change the status.
		    	if(!m_interstitial.isLoading() && !m_interstitial.isLoaded())
				{
		    		me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
		    		m_interstitial.loadAd(new AdRequest.Builder().build());
				}
		    }
		});
	}
	
	@Override public void Show(int _displayDurationTimerMS)
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	// When no ad is loaded nothing happens and no callback fires; the duration
		    	// argument is not used.
		    	if(m_interstitial != null && m_interstitial.isLoaded())
		    	m_interstitial.show();
		    }
		});
	}
}
