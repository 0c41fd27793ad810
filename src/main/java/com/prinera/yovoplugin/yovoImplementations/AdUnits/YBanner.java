/*
 * Banner unit that turns fetched ad data into a parsed block, loads its pictures through Channels
 * and shows them in the banner view. Data arrives in OnLoadAdUnitDone, which either fails or
 * starts an image load. Image completions come back to OnLoadImageDone, which chains icon then
 * screen, or loads one image alone when there is no icon, before reporting OnLoaded. Image errors
 * retry the whole fetch through the base timer until m_tryLoaderCount runs out.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EAdUnitType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;

public class YBanner extends YAdUnitType
{
	public YBanner(EAdNetworkType _adNetworkYovo) 
	{
		super(_adNetworkYovo, EAdUnitType.GetIndex(EAdUnitType._BANNER));
	}

	public void AddListener(IOnExampleAdUnit _iOnExampleAdUnit) { mi_onExampleAdUnit = _iOnExampleAdUnit; } 

	
	@Override protected void CreateTimerWaitLoader(){super.CreateTimerWaitLoader();}

	@Override
	public void OnLoadAdUnitError(String _error) 
	{
		// Fails at once with no timed retry; only image errors use the retry budget.
		OnCrossData();
		mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "88882222211: " + _error);
	}

	@Override
	public void OnLoadAdUnitDone(String _json) 
	{
		// An empty response fails without calling OnCrossData, unlike the other failure paths.
		if(_json.isEmpty())
		{
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "YBanner-OnIQuratorResult");
			Channels._get().CrashError(this.getClass().getName(), "OnLoadAdUnitDone", "401", "_json = null");
		}
		else
		{
			//[!] Block info
			if(!mc_blockInfo.ParseJson(me_adNetworkYovo, _json).isEmpty())
			{
				// Reached when ParseJson returned a non-empty error text, meaning the data could
				// not be used.
				OnCrossData();
				mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), mc_blockInfo.GetError() + " __88977");
				Channels._get().CrashError(this.getClass().getName(), "OnLoadAdUnitDone", "402", mc_blockInfo.GetError());
			}
			else if(!mc_blockInfo.GetUrlIcon().isEmpty())
			{
				Channels._get().LoadImage(this, Channels._CODE_LOAD_IMAGE, mc_blockInfo.GetUrlIcon(), EAdUnitTypeMode._ICON, me_adNetworkYovo);
			}
			else
			{
				// With no icon URL the screen image is loaded tagged _IMAGE_ONLY, which
				// OnLoadImageDone treats as the last step.
				Channels._get().LoadImage(this, Channels._CODE_LOAD_IMAGE, mc_blockInfo.GetUrlScreen(), EAdUnitTypeMode._IMAGE_ONLY, me_adNetworkYovo);
			}
		}
	}


	@Override
	public void OnLoadImageDone(EAdUnitTypeMode _me_adImageType, final Bitmap _bitmap) 
	{
		// Modes other than these three fall through both branches and are ignored.
		if(_me_adImageType == EAdUnitTypeMode._ICON)
		{
			mc_blockInfo.SetBitmapIcon(_bitmap);
			Channels._get().LoadImage(this, Channels._CODE_LOAD_IMAGE, mc_blockInfo.GetUrlScreen(), EAdUnitTypeMode._SCREEN, me_adNetworkYovo);
		}
		else if(_me_adImageType == EAdUnitTypeMode._SCREEN || _me_adImageType == EAdUnitTypeMode._IMAGE_ONLY)
		{
			mc_blockInfo.SetBitmapScreen(_bitmap);
			OnCrossData();
			mi_onExampleAdUnit.OnLoaded();
			// Clearing the flag lets the next Load start at once with the full two retries.
			m_isLastLoadFailed = false;
		}
	}

	@Override public void OnLoadImageError(EAdUnitTypeMode _me_adImageType, String _error, int _code) 
	{
		// Each retry restarts from ReLoad, so the ad data is fetched again rather than only the
		// failed image; e.g. after a fresh Load, errors with 2 and then 1 retries left are
		// retried, and the third error is reported.
		if(m_tryLoaderCount > 0)
		{
			m_tryLoaderCount--;
			CreateTimerWaitLoader();
		}
		else
		{
			// Marks the cycle failed so the next Load waits before trying and allows only one
			// retry.
			m_isLastLoadFailed = true;
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(_code, "_878744100444: " + _error);
			Channels._get().CrashError(this.getClass().getName(), "OnLoadImageError _code = " + String.valueOf(_code), "403", _me_adImageType.toString() + ": LAST: error = " + _error);
		}
	}
	
	// ---------------------------------------------------------------------------------------------------------------

	@Override public void 	Show(int _priority) 
	{
		// The _priority argument is not used; a block holding a parse error is logged instead of
		// shown.
		if(mc_blockInfo.GetError().isEmpty())
		{
			YBannerView._get().Show(mi_onExampleAdUnit, mc_blockInfo);
		}
		else
		{
			Channels._get().CrashError(this.getClass().getName(), "Show", "404", "mc_blockInfo.GetError() = " + mc_blockInfo.GetError());
		}
	}
	
	@Override public void 	Hide() 
	{
		YBannerView._get().Hide();
	}
		public void SetGravity() {}
}
