/*
 * Adapts a YBanner to the ExampleBanner interface. The constructor creates the banner for the
 * given source, and Create registers a listener that relays each event to m_callback, marking the
 * status _FAILED on a load failure. Load and Show drive the YBanner, and Show starts the banner
 * timer first. Visibility and gravity changes are posted to the UI thread, while Load runs on the
 * calling thread.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.channals.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;

public class ExampleBannerPrineRa extends ExampleBanner {

	private ExampleBannerPrineRa mc_this = null;
	private YBanner m_banner = null;

	
	public ExampleBannerPrineRa(IExampleAdUnit inCallback, EGravity _eGravity, EAdNetworkType _adSource) {
        super(inCallback);
        m_banner = new YBanner(_adSource);
		Create("", _eGravity);
		mc_this = this;
    }
    
	/**
	 * Neither argument is used: the wrapped YBanner is set up from the ad source in the
	 * constructor, so this only attaches the relay listener.
	 */
	@Override 
	public void Create(String _adUnitId, EGravity _eGravity)
	{
		m_banner.AddListener(new IExampleAdUnit()
		{
			@Override public void OnExampleAdUnitCrossData(int _crossAppID, String _jsonData)
			{
				m_callback.OnExampleAdUnitCrossData(_crossAppID, _jsonData);
			}
			
			@Override public void OnExampleAdUnitLoaded()
			{
				m_callback.OnExampleAdUnitLoaded();
			}
			
			// This event is dropped rather than forwarded.
			@Override public void OnExampleAdUnitRewarded()
			{		
			}
			
			@Override public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed _error, String _description)
			{ 
				me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
				m_callback.OnExampleAdUnitFailedToLoad(_error, _description);
			}
			
			@Override public void OnExampleAdUnitShowing()
			{				
				m_callback.OnExampleAdUnitShowing();
			}
		
			@Override public void OnExampleAdUnitClicked()
			{
				m_callback.OnExampleAdUnitClicked();
			}
	
			@Override public void OnExampleAdUnitClosed()
			{
				m_callback.OnExampleAdUnitClosed();
			}
			
			@Override public void OnExampleAdUnitDestroy()
			{
				// Clears the channel handler's active-banner reference before telling the
				// callback, so listeners reacting to the destroy already see it unset.
				ChannelHandler.getInstance().mc_yBannerActive = null;

				m_callback.OnExampleAdUnitDestroy();
			}
		});
	}

	@Override public void SetGravity(final EGravity _eGravity)
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			public void run() {
				if(m_banner != null)
					m_banner.SetGravity(_eGravity);
			}
	    });
	}

	@Override public void Load(int _displayTimerMS)
	{
		// Status is set before the load and outside the UI thread, unlike the show and hide paths.
		me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
		m_banner.Load(_displayTimerMS);
	}

	@Override public void ShowNext()
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			public void run() {
				if(m_banner != null) {
					me_isAdUnitlLoadStatus = EAdUnitLoadStatus._SHOWING;
					// The banner's own display value is fixed at 999 here; the caller's duration
					// reaches only ThreadTimer, in Show.
					m_banner.Show(999);
				}
			}
		});
	}

	@Override public void Show(int _displayDurationMS)
	{
		ThreadTimer.BannerStartingTimer(_displayDurationMS);
	  	ShowNext();
	}

	@Override public void Hide()
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			public void run() {
				if(m_banner != null)
					m_banner.Hide();
			}
	    });
	}

	@Override public void OnAdDestroy()
	{
		m_callback.OnExampleAdUnitDestroy();
	}

	@Override public void Destroy()
	{
	}
}
