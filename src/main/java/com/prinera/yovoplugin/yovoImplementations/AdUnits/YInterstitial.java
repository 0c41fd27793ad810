/*
 * Full-screen interstitial unit: it parses fetched ad data, loads an icon and then a screen image,
 * and shows them in a separate activity. OnLoadAdUnitDone requests the icon, OnLoadImageDone
 * chains from icon to screen and reports OnLoaded, and image errors retry the whole fetch on the
 * base timer. Show hands the unit, listener and block to YInterstitialView statically before
 * starting it, and the end of a show is reported through Closed from IOnView.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.content.Intent;
import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EAdUnitType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.yovoImplementations.view.IOnView;
import com.prinera.yovoplugin.yovoImplementations.view.YInterstitialView;

public class YInterstitial extends YAdUnitType implements IOnView
{
	public YInterstitial(EAdNetworkType _adNetworkYovo) 
	{
		super(_adNetworkYovo, EAdUnitType.GetIndex(EAdUnitType._INTERSTITIAL));
	}

	public void AddListener(IOnExampleAdUnit _iOnExampleAdUnit) { mi_onExampleAdUnit = _iOnExampleAdUnit; } 

	
	@Override protected void CreateTimerWaitLoader(){super.CreateTimerWaitLoader();}

	@Override
	public void OnLoadAdUnitError(String _error) 
	{
		OnCrossData();
		// Failure is reported at once; the retry budget is only spent on image errors.
		mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "88887667: " + _error);
	}

	@Override
	public void OnLoadAdUnitDone(String _json) 
	{
		if(_json.isEmpty())
		{
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "YInterstitial-OnIQuratorResult");
			Channels._get().CrashError(this.getClass().getName(), "OnLoadAdUnitDone", "401", "_json = null");
		}
		else
		{
			//[!] Block info
			if(!mc_blockInfo.ParseJson(me_adNetworkYovo, _json).isEmpty())
			{
				OnCrossData();
				mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), mc_blockInfo.GetError() + " __88988");
				Channels._get().CrashError(this.getClass().getName(), "OnLoadAdUnitDone", "402", mc_blockInfo.GetError());
			}
			else 
			{
				// Unlike the banner there is no icon-less branch: the icon is always loaded first.
				Channels._get().LoadImage(this, Channels._CODE_LOAD_IMAGE, mc_blockInfo.GetUrlIcon(), EAdUnitTypeMode._ICON, me_adNetworkYovo);
			}
		}
	}


	@Override
	public void OnLoadImageDone(EAdUnitTypeMode _me_adImageType, final Bitmap _bitmap) 
	{
		// The screen image is requested only after the icon arrives, so both bitmaps are set
		// before OnLoaded.
		if(_me_adImageType == EAdUnitTypeMode._ICON)
		{
			mc_blockInfo.SetBitmapIcon(_bitmap);
			Channels._get().LoadImage(this, Channels._CODE_LOAD_IMAGE, mc_blockInfo.GetUrlScreen(), EAdUnitTypeMode._SCREEN, me_adNetworkYovo);
		}
		else if(_me_adImageType == EAdUnitTypeMode._SCREEN)
		{
			mc_blockInfo.SetBitmapScreen(_bitmap);
			OnCrossData();
			mi_onExampleAdUnit.OnLoaded();
			m_isLastLoadFailed = false;
		}
	}

	@Override public void OnLoadImageError(EAdUnitTypeMode _me_adImageType, String _error, int _code) 
	{
		// E.g. a fresh Load sets 2 retries: the first two image errors each schedule ReLoad after
		// Task.m_waiting, and the third reports _code to the listener.
		if(m_tryLoaderCount > 0)
		{
			m_tryLoaderCount--;
			CreateTimerWaitLoader();
		}
		else
		{
			m_isLastLoadFailed = true;
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(_code, "_878744100666: " + _error);
			Channels._get().CrashError(this.getClass().getName(), "OnLoadImageError _code = " + String.valueOf(_code), "403", _me_adImageType.toString() + ": LAST: error = " + _error);
		}
	}
	
	// ---------------------------------------------------------------------------------------------------------------

	static public int m_timeToClose = 0;

	/**
	 * Network of the most recently shown interstitial, set in Show just before the view starts.
	 */
	public static EAdNetworkType me_adNetworkYovoActive; 
	
	
	@Override public void 	Show(int _timeToClose) 
	{
		if(mc_blockInfo.GetError().isEmpty())
		{
			// The activity is created by the system from the Intent, so its data must be stored
			// through SetParent before startActivity.
			YInterstitialView.SetParent(this, mi_onExampleAdUnit, mc_blockInfo, _timeToClose);
			me_adNetworkYovoActive = me_adNetworkYovo;
			// Here OnShowing is reported before the activity is started.
			mi_onExampleAdUnit.OnShowing();
			DevInfo._get()._activity().startActivity(new Intent(DevInfo._get()._activity(), YInterstitialView.class));
		}
		else
		{
			Channels._get().CrashError(this.getClass().getName(), "Show", "404", "mc_blockInfo.GetError() = " + mc_blockInfo.GetError());
			// Closing here still sends OnClosed and OnDestroy, so the listener hears the end of a
			// show that never started.
			Closed();
		}	
	}
	
	// Interface
	@Override public void Closed() 
	{
		// Called by the view through IOnView and by Show on error; OnClosed is always sent before
		// OnDestroy.
		mi_onExampleAdUnit.OnClosed();
		mi_onExampleAdUnit.OnDestroy();
	}
	
	
}
