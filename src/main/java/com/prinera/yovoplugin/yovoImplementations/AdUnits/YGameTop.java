/*
 * Game-top unit that parses fetched data with the game-top parser, loads a single icon image and
 * shows it with the rule ID in the game-top view. OnLoadAdUnitDone either fails or requests the
 * icon, and the image completion stores it and reports OnLoaded. Image errors restart the fetch on
 * the base timer while retries remain; otherwise they report failure and mark the cycle failed for
 * the next Load.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EAdUnitType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.yovoImplementations.view.YGameTopView;

public class YGameTop extends YAdUnitType
{
	public YGameTop(EAdNetworkType _adNetworkYovo) 
	{
		super(_adNetworkYovo, EAdUnitType.GetIndex(EAdUnitType._GAME_TOP));
	}

	public void AddListener(IOnExampleAdUnit _iOnExampleAdUnit) { mi_onExampleAdUnit = _iOnExampleAdUnit; } 

	
	@Override protected void CreateTimerWaitLoader(){super.CreateTimerWaitLoader();}

	@Override
	public void OnLoadAdUnitError(String _error) 
	{
		// Data errors are reported at once and do not use the retry budget.
		OnCrossData();
		mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "88885555544: " + _error);
	}

	@Override
	public void OnLoadAdUnitDone(String _json) 
	{
		if(_json.isEmpty())
		{
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "34672346824: YGameTOP-OnIQuratorResult");
			Channels._get().CrashError(this.getClass().getName(), "OnLoadAdUnitDone", "401", "_json = null");
		}
		else
		{
			//[!] Block info
			if(!mc_blockInfo.ParseJsonGameTop(_json).isEmpty())
			{
				OnCrossData();
				mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), mc_blockInfo.GetError() + " __882277");
				Channels._get().CrashError(this.getClass().getName(), "OnLoadAdUnitDone", "402", mc_blockInfo.GetError());
			}
			else 
			{
				// Only the icon is loaded for this unit; there is no screen image and no icon-less
				// branch.
				Channels._get().LoadImage(this, Channels._CODE_LOAD_IMAGE, mc_blockInfo.GetUrlIcon(), EAdUnitTypeMode._ICON, me_adNetworkYovo);
			}
		}
	}


	@Override
	public void OnLoadImageDone(EAdUnitTypeMode _me_adImageType, final Bitmap _bitmap) 
	{
		// Every completion is stored as the icon whatever its mode, since only one image is ever
		// requested here.
		mc_blockInfo.SetBitmapIcon(_bitmap);
		OnCrossData();
		mi_onExampleAdUnit.OnLoaded();
		m_isLastLoadFailed = false;
	}

	@Override public void OnLoadImageError(EAdUnitTypeMode _me_adImageType, String _error, int _code) 
	{
		// Same budget as the other units: with 2 retries set by a fresh Load, the third image
		// error is the one reported.
		if(m_tryLoaderCount > 0)
		{
			m_tryLoaderCount--;
			CreateTimerWaitLoader();
		}
		else
		{
			m_isLastLoadFailed = true;
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(_code, "_878744100555: " + _error);
			Channels._get().CrashError(this.getClass().getName(), "OnLoadImageError _code = " + String.valueOf(_code), "403", _me_adImageType.toString() + ": LAST: error = " + _error);
		}
	}
	
	// ---------------------------------------------------------------------------------------------------------------

	@Override public void 	Show(int _priority) 
	{
		// The parse error left by the last OnLoadAdUnitDone decides whether anything is shown.
		if(mc_blockInfo.GetError().isEmpty())
		{
			YGameTopView._get().Show(mi_onExampleAdUnit, mc_blockInfo, m_ruleID);
		}
		else
		{
			Channels._get().CrashError(this.getClass().getName(), "Show", "404", "mc_blockInfo.GetError() = " + mc_blockInfo.GetError());
		}
	}
	
	@Override public void 	Hide() 
	{
		YGameTopView._get().Hide();
	}
		public void SetGravity() {}	
}
