/*
 * Rewarded unit that chains three downloads, an optional icon, a screen image and a video, before
 * reporting it loaded, then shows them in a separate activity. OnLoadAdUnitDone picks the first
 * download. Each completion in OnLoadImageDone, tagged with the mode it was requested with, starts
 * the next one. Image and video errors both arrive in OnLoadImageError and restart the whole fetch
 * while retries remain. Show passes the block and network to YRewardView statically, and the end
 * of a show is reported through Closed.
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
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;

public class YReward extends YAdUnitType implements  IOnView
{
	public YReward(EAdNetworkType _adNetworkYovo) 
	{
		super(_adNetworkYovo, EAdUnitType.GetIndex(EAdUnitType._REWARD));
	}

	public void AddListener(IOnExampleAdUnit _iOnExampleAdUnit) { mi_onExampleAdUnit = _iOnExampleAdUnit; } 

	
	@Override protected void CreateTimerWaitLoader(){super.CreateTimerWaitLoader();}

	@Override
	public void OnLoadAdUnitError(String _error) 
	{
		OnCrossData();
		// No retry for data errors; the listener is told at once.
		mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "8888999991: " + _error);
	}

	@Override
	public void OnLoadAdUnitDone(String _json) 
	{
		if(_json.isEmpty())
		{
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "YReward-OnIQuratorResult");
			Channels._get().CrashError(this.getClass().getName(), "OnLoadAdUnitDone", "401", "_json = null");
		}
		else
		{
			//[!] Block info
			if(!mc_blockInfo.ParseJson(me_adNetworkYovo, _json).isEmpty())
			{
				OnCrossData();
				mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), mc_blockInfo.GetError() + "YReward-OnIQuratorResult __88933");
				Channels._get().CrashError(this.getClass().getName(), "OnLoadAdUnitDone", "402", mc_blockInfo.GetError());
			}
			else if(!mc_blockInfo.GetUrlIcon().isEmpty())
			{
				// With an icon URL the chain is icon, screen, video; without one it starts at the
				// screen.
				Channels._get().LoadImage(this, Channels._CODE_LOAD_IMAGE, mc_blockInfo.GetUrlIcon(), EAdUnitTypeMode._ICON, me_adNetworkYovo);
			}
			else 
			{
				Channels._get().LoadImage(this, Channels._CODE_LOAD_IMAGE, mc_blockInfo.GetUrlScreen(), EAdUnitTypeMode._SCREEN, me_adNetworkYovo);
			}
		}
	}


	@Override
	public void OnLoadImageDone(EAdUnitTypeMode _me_adImageType, final Bitmap _bitmap) 
	{
		if(_me_adImageType == EAdUnitTypeMode._ICON)
		{
			mc_blockInfo.SetBitmapIcon(_bitmap);
			Channels._get().LoadImage(this, Channels._CODE_LOAD_IMAGE, mc_blockInfo.GetUrlScreen(), EAdUnitTypeMode._SCREEN, me_adNetworkYovo);
		}
		else if(_me_adImageType == EAdUnitTypeMode._SCREEN)
		{
			mc_blockInfo.SetBitmapScreen(_bitmap);
			// The video request passes this unit as its receiver, and the _VIDEO branch below
			// handles its completion.
			Channels._get().LoadVideo(this, Channels._CODE_LOAD_VIDEO, mc_blockInfo.GetUrlVideo(), EAdUnitTypeMode._VIDEO, me_adNetworkYovo);
		}
		else if(_me_adImageType == EAdUnitTypeMode._VIDEO)
		{
			// Only the video step reports OnLoaded, so a unit is ready only once all chained
			// downloads have finished.
			OnCrossData();
			mi_onExampleAdUnit.OnLoaded();
			m_isLastLoadFailed = false;
		}
		else
		{
			// Any mode outside icon, screen and video ends the chain as a failure with code
			// 4344443.
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(4344443, "not avilade key video");
		}
	}

	@Override public void OnLoadImageError(EAdUnitTypeMode _me_adImageType, String _error, int _code) 
	{
		// A failed video also lands here, so a retry fetches the data and all images again, not
		// only the video.
		if(m_tryLoaderCount > 0)
		{
			m_tryLoaderCount--;
			CreateTimerWaitLoader();
		}
		else
		{
			m_isLastLoadFailed = true;
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(_code, "_878744100777: " + _error);
			Channels._get().CrashError(this.getClass().getName(), "OnLoadImageError _code = " + String.valueOf(_code), "403", _me_adImageType.toString() + ": LAST: error = " + _error);
		}
	}
	
	// ---------------------------------------------------------------------------------------------------------------

	@Override public void 	Show(int _timeToClose) 
	{
		if(mc_blockInfo.GetError().isEmpty())
		{
			// SetParent also stores the network, since the view is created by the system from the
			// Intent and cannot take it as an argument.
			YRewardView.SetParent(this, mi_onExampleAdUnit, mc_blockInfo, me_adNetworkYovo, _timeToClose);
			DevInfo._get()._activity().startActivity(new Intent(DevInfo._get()._activity(), YRewardView.class));
			// Unlike the interstitial, OnShowing follows startActivity.
			mi_onExampleAdUnit.OnShowing();
		}
		else
		{
			Channels._get().CrashError(this.getClass().getName(), "Show", "404", "mc_blockInfo.GetError() = " + mc_blockInfo.GetError());
			// Ends the show for the listener with OnClosed and OnDestroy even though no view was
			// started.
			Closed();
		}
	}
	
	// Interface
	@Override public void Closed() 
	{
		// Called by the view through IOnView and by Show when the block has an error.
		mi_onExampleAdUnit.OnClosed();
		mi_onExampleAdUnit.OnDestroy();
	}
	
	
}
