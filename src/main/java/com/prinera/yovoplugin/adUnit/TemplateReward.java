/*
 * Wraps one rewarded-video ad from a chosen network behind the template ad-unit interface and
 * relays that network's callbacks to the reward scenario, the notifier and the event channels. The
 * constructor builds a network-specific ExampleReward backend that calls back into this object,
 * and Load and Show act only when that backend's load status allows it. Load results mark this
 * unit ready or failed in the scenario's next-unit chain, and a failure can start loading the next
 * unit. A flag set during playback decides at close whether the scenario receives a reward result.
 */
package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.channals.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardAdmob;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardUnityAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardPrineRa;
import com.prinera.yovoplugin.scenario.ScenarioReward;

public class TemplateReward extends TemplateAdUnit implements IExampleAdUnit {

	/**
	 * Network backend built by the constructor; its load status field is what Load, Show and
	 * IsAdUnitlLoadStatus all read.
	 */
	private ExampleReward mc_exampleAdUnit = null;
	/**
	 * Set by the rewarded callback, cleared on each successful load and on destroy, and read when
	 * the ad closes.
	 */
	private boolean m_isRewarded = false;

	@SuppressWarnings("unused")
	private TemplateReward() {

	}

	public TemplateReward(EAdNetworkType me_adNetworkType, String adUnitId, EAdUnitPrice me_adUnitPrice) {
		this.me_adUnitPrice = me_adUnitPrice;
		this.me_adNetworkType = me_adNetworkType;

		// The three in-house network types share one backend class that receives the network type
		// instead of adUnitId, so adUnitId is not used for them.
		switch (this.me_adNetworkType) {
		case _ADMOB:
			mc_exampleAdUnit = new ExampleRewardAdmob(this, adUnitId);
			break;
		case _FACEBOOK:
			mc_exampleAdUnit = new ExampleRewardFacebook(this, adUnitId);
			break;
		case _UNITY_ADS:
			mc_exampleAdUnit = new ExampleRewardUnityAds(this, adUnitId);
			break;
		case _CROSS_PROMOTION:
			mc_exampleAdUnit = new ExampleRewardPrineRa(this, EAdNetworkType._CROSS_PROMOTION);
			break;
		case _EXCHANGE:
			mc_exampleAdUnit = new ExampleRewardPrineRa(this, EAdNetworkType._EXCHANGE);
			break;
		case _YOVO_ADVERTISING:
			mc_exampleAdUnit = new ExampleRewardPrineRa(this, EAdNetworkType._YOVO_ADVERTISING);
			break;
		}
	}

	@Override
	public void Load(int ruleIndex, int loadId, int extra) {
		// A load starts only from _NONE or _FAILED, so repeated calls while loading or ready do
		// nothing; the rule index and stored ad id are reset only when a load actually starts.
		if (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._NONE || mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._FAILED) {
			this.m_ruleIndex = ruleIndex;
			m_yovoAdId = "";
			mc_exampleAdUnit.Load(loadId);
		}
	}

	@Override
	public EAdUnitLoadStatus IsAdUnitlLoadStatus() {
		return mc_exampleAdUnit.me_isAdUnitlLoadStatus;
	}

	@Override
	public boolean Show(int showId) {
		// Returns false without touching the backend unless the ad is _READY, telling the caller
		// whether a show was started.
		if (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._READY) {
			mc_exampleAdUnit.Show(showId);
			return true;
		}

		return false;
	}

	@Override
	public void OnExampleAdUnitCrossData(int m_ruleId, String m_yovoAdId) {
		this.m_ruleId = m_ruleId;
		this.m_yovoAdId = m_yovoAdId;
	}

	@Override
	public void OnExampleAdUnitLoaded() {
		// Cleared here so a reward from an earlier showing cannot count for this freshly loaded
		// ad.
		m_isRewarded = false;
		ScenarioReward.getInstance().mc_adUnitTemplateNext.SetLoadReady(this);
		NotifierAdUnitType.getInstance().OnLoaded(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);
		// Only the in-house networks send a loaded event to the channels.
		if (me_adNetworkType == EAdNetworkType._CROSS_PROMOTION || me_adNetworkType == EAdNetworkType._EXCHANGE
				|| me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)
			Channels.getInstance().SendEventLoaded(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_yovoAdId);
	}

	@Override
	public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed failed, String errorMessage) {
		if (me_adNetworkType == EAdNetworkType._CROSS_PROMOTION || me_adNetworkType == EAdNetworkType._EXCHANGE
				|| me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)
			Channels.getInstance().SendEventLoadFailed(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_yovoAdId, failed);

		NotifierAdUnitType.getInstance().OnFailedToLoad(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice, errorMessage);

		// Moving on depends on SetLoadFailed returning true; for in-house networks the rule is
		// also marked as showing before the next unit is loaded.
		if (ScenarioReward.getInstance().mc_adUnitTemplateNext.SetLoadFailed(this)) {

			if (me_adNetworkType == EAdNetworkType._CROSS_PROMOTION || me_adNetworkType == EAdNetworkType._EXCHANGE
					|| me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)
				ScenarioReward.getInstance().OnShowing(m_ruleIndex);

			ScenarioReward.getInstance().RunLoadNextAdUnit();
		}
	}

	@Override
	public void OnExampleAdUnitShowing() {
		ScenarioReward.getInstance().OnShowing(m_ruleIndex);
		Channels.getInstance().SendEventShowing(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_ruleId, m_yovoAdId);
		NotifierAdUnitType.getInstance().OnShowing(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);
	}

	@Override
	public void OnExampleAdUnitClicked() {
		Channels.getInstance().SendEventClick(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_ruleId, m_yovoAdId);
		NotifierAdUnitType.getInstance().OnClicked(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);
	}

	@Override
	public void OnExampleAdUnitRewarded() {
		m_isRewarded = true;
		Channels.getInstance().SendEventRewarded(me_adNetworkType, me_adUnitPrice, m_ruleId, m_yovoAdId, ScenarioReward.getInstance().m_isIgnore);
	}

	@Override
	public void OnExampleAdUnitClosed() {
		// A reward result is sent only when the rewarded callback fired before close; a skipped ad
		// sends none.
		if (m_isRewarded)
			ScenarioReward.getInstance().OnRewardResult(me_adNetworkType, me_adUnitPrice, m_isRewarded);
		NotifierAdUnitType.getInstance().OnClosed(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);
		// Returning the status to _NONE lets the next Load call start a fresh load of this unit.
		mc_exampleAdUnit.me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;
		ScenarioReward.getInstance().mc_adUnitTemplateNext.ResetRuleIndex();
	}

	@Override
	public void OnExampleAdUnitDestroy() {
		m_isRewarded = false;
		// Destroying the ad clears the reward flag and asks the scenario to load its next unit.
		ScenarioReward.getInstance().RunLoadNextAdUnit();
	}

}
