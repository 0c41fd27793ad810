/*
 * Shared base for the ad units: it holds the network type, rule data, parsed block info and retry
 * state, and decides how each unit's ad data is fetched. Load stores the rule, picks a retry
 * budget and starts ReLoad either at once or after a delay. ReLoad either asks Channels for the
 * data or, for _GAME_OFFERS and _CROSS_PROMOTION, hands the stored rule JSON straight to
 * OnLoadAdUnitDone. Subclasses implement the callbacks that turn that data into images and a shown
 * ad, and use m_tryLoaderCount and m_isLastLoadFailed to retry through CreateTimerWaitLoader.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.channels.IChannelLoader;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EWwwCommand;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

import java.util.Timer;

/*
 * Abstract base type for all ad unit types.
 */
public abstract class YAdUnitType implements IChannelLoader
{
	protected IOnExampleAdUnit mi_onExampleAdUnit = null;
	protected BlockInfo mc_blockInfo = null;  //[!] Block info

	protected EAdNetworkType me_adNetworkYovo = null;
	private int m_adUnitType = -1;
	private String m_ruleJson = "";
	protected int m_ruleID = -1;

	/**
	 * Retries left before an image error is reported; set by Load and decremented by the
	 * subclasses' OnLoadImageError.
	 */
	protected int m_tryLoaderCount = 0;
	protected boolean m_isLastLoadFailed = false;

	@SuppressWarnings("unused")
	private YAdUnitType(){}
	
	public YAdUnitType(EAdNetworkType _adNetworkYovo, int _adUnitType) 
	{
		me_adNetworkYovo = _adNetworkYovo;
		m_adUnitType = _adUnitType;
		mc_blockInfo = new BlockInfo();
	}

	public void Load(String _ruleJson, int _ruleID)
	{
		m_ruleJson = _ruleJson;
		m_ruleID = _ruleID;

		// After a failed cycle the first attempt waits Task.m_waiting (6000 ms) and only one retry
		// is allowed; otherwise loading starts now with two retries, so a fresh unit gets up to
		// three attempts.
		if(m_isLastLoadFailed)
		{
			m_tryLoaderCount = 1;
			CreateTimerWaitLoader();
		}
		else
		{
			m_tryLoaderCount = 2;
			ReLoad();
		}
	}

	protected void ReLoad() 
	{
		// Network types not listed fall to default and start no load, so no callback follows.
		switch (me_adNetworkYovo)
		{
			case _EXCHANGE:
				Channels._get().LoadAdUnitData(this, Channels._CODE_LOAD_AD_UNIT, "http://exch.adnetwork.example/", m_ruleID, m_adUnitType, false, EWwwCommand._GET);
				break;
			case _GAME_OFFERS:
			case _CROSS_PROMOTION:
				OnLoadAdUnitDone(m_ruleJson);
				break;
			case _YOVO_ADVERTISING:
				Channels._get().LoadAdUnitData(this, Channels._CODE_LOAD_AD_UNIT, "http://ads.adnetwork.example/", m_ruleID, m_adUnitType, false, EWwwCommand._GET);
				break;
			default:
				break;
		}
	}

	/**
	 * Reports the rule ID and ad ID to the listener; AddListener must have run first, as
	 * mi_onExampleAdUnit is read without a check.
	 */
	public void OnCrossData()
	{
		mi_onExampleAdUnit.OnCrossData(m_ruleID, mc_blockInfo.GetYovoAdId());
	}

	// --------------------------------------------------------------------------------------------------------

	public abstract void 	OnLoadAdUnitDone(String _json);
	public abstract void 	OnLoadAdUnitError(String _error);
	public abstract void 	OnLoadImageDone(final EAdUnitTypeMode _me_adImageType, final Bitmap _bitmap);
	public abstract void 	OnLoadImageError(EAdUnitTypeMode _me_adImageType, String _error, int _code);
	public abstract void 	Show(int _timeToClose);
	
	// ---------------------- TIMER TO LOAD ---------------------------------------------------------------------

	/**
	 * One daemon timer thread serves the delayed loads of every ad unit.
	 */
	private static final Timer mc_timer = new Timer(true);

	protected void CreateTimerWaitLoader()
	{
		Task _task = new Task(this);
		// The task runs on the timer's daemon thread, so ReLoad, and for the promotion types
		// OnLoadAdUnitDone, run on that thread.
		mc_timer.schedule(_task, Task.m_waiting);
	}
	
	// ---------------------- //TIMER TO LOAD ---------------------------------------------------------------------

	public void Hide() {}
	
}
