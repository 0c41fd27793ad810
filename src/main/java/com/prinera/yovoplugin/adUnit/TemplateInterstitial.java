/*
 * Wraps one network-specific interstitial behind the same template as the banner, with no gravity
 * and no instance id. Load is passed on only when the status is NONE or FAILED, and Show only when
 * it is READY. Callbacks from the wrapped unit update ScenarioInterstitial and report to Channels
 * and NotifierAdUnitType. Closing resets the status to NONE, which lets Load run again, so a new
 * load only follows a close.
 */
package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.channals.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialAdmob;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialUnityAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialPrineRa;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;

public class TemplateInterstitial extends TemplateAdUnit implements IExampleAdUnit
{
    private ExampleInterstitial mc_exampleAdUnit;

    private TemplateInterstitial()
    {
        mc_exampleAdUnit = null;
    }

    public TemplateInterstitial(EAdNetworkType me_adNetworkType, String adUnitId, EAdUnitPrice me_adUnitPrice)
    {
        mc_exampleAdUnit = null;

        this.me_adUnitPrice = me_adUnitPrice;

        this.me_adNetworkType = me_adNetworkType;

        // A network type without a case leaves mc_exampleAdUnit null, and the methods below use it
        // without a check.
        switch (me_adNetworkType)
        {
            case _ADMOB:
            {
                mc_exampleAdUnit = new ExampleInterstitialAdmob(this, adUnitId);

                break;
            }
            case _FACEBOOK:
            {
                mc_exampleAdUnit = new ExampleInterstitialFacebook(this, adUnitId);

                break;
            }
            case _UNITY_ADS:
            {
                mc_exampleAdUnit = new ExampleInterstitialUnityAds(this, adUnitId);

                break;
            }
            case _CROSS_PROMOTION:
            {
                mc_exampleAdUnit = new ExampleInterstitialPrineRa(this, EAdNetworkType._CROSS_PROMOTION);

                break;
            }
            case _EXCHANGE:
            {
                mc_exampleAdUnit = new ExampleInterstitialPrineRa(this, EAdNetworkType._EXCHANGE);

                break;
            }
            case _YOVO_ADVERTISING:
            {
                mc_exampleAdUnit = new ExampleInterstitialPrineRa(this, EAdNetworkType._YOVO_ADVERTISING);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void Load(int m_ruleIndex, int loadIndex, int extraIndex)
    {
        // Loads are ignored while the unit is loading, ready or showing. For example, with status
        // READY the call does nothing and the earlier rule index and ad id are kept.
        if (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._NONE || mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._FAILED)
        {
            this.m_ruleIndex = m_ruleIndex;

            this.m_yovoAdId = "";

            mc_exampleAdUnit.Load(loadIndex);
        }
    }


    @Override
    public EAdUnitLoadStatus IsAdUnitlLoadStatus() {
        return mc_exampleAdUnit.me_isAdUnitlLoadStatus;
    }

    @Override
    public boolean Show(int showIndex) {
        // Returns false without passing the call on unless the status is READY, so the caller can
        // tell that nothing was shown.
        if (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._READY){

            mc_exampleAdUnit.Show(showIndex);

            return true;
        }
        else{
            return false;
        }
    }

    @Override
    public void OnExampleAdUnitCrossData(int m_ruleId, String m_yovoAdId) {

        this.m_ruleId = m_ruleId;

        this.m_yovoAdId = m_yovoAdId;
    }

    @Override
    public void OnExampleAdUnitLoaded() {

        // Neither checks nor sets the load status, unlike the banner version; it only registers
        // readiness with mc_adUnitTemplateNext and notifies.
        ScenarioInterstitial.getInstance().mc_adUnitTemplateNext.SetLoadReady(this);

        NotifierAdUnitType.getInstance().OnLoaded(NotifierAdUnitType.getInstance().mi_notifierInterstitial, me_adNetworkType, me_adUnitPrice);
    }

    @Override
    public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed failed, String error) {

        // Only in-house network types send a load-failed event to Channels with their ad id.
        if (me_adNetworkType == EAdNetworkType._CROSS_PROMOTION || me_adNetworkType == EAdNetworkType._EXCHANGE || me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)
        {

            Channels.getInstance().SendEventLoadFailed(me_adNetworkType, EAdUnitType._INTERSTITIAL, me_adUnitPrice, m_yovoAdId, failed);
        }

        NotifierAdUnitType.getInstance().OnFailedToLoad(NotifierAdUnitType.getInstance().mi_notifierInterstitial, me_adNetworkType, me_adUnitPrice, error);

        // Moves on only when SetLoadFailed returns true. In-house types report OnShowing with
        // their rule index before the next ad unit is loaded.
        if (ScenarioInterstitial.getInstance().mc_adUnitTemplateNext.SetLoadFailed(this))
        {

            if (me_adNetworkType == EAdNetworkType._CROSS_PROMOTION || me_adNetworkType == EAdNetworkType._EXCHANGE || me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)
            {
                ScenarioInterstitial.getInstance().OnShowing(m_ruleIndex);
            }

            ScenarioInterstitial.getInstance().RunLoadNextAdUnit();
        }
    }

    @Override
    public void OnExampleAdUnitClosed()
    {
        // On close the code notifies, records the showing time and tells the Unity bridge. Then it
        // sets the status to NONE so Load accepts this unit again, and finally resets the rule
        // index.
        NotifierAdUnitType.getInstance().OnClosed(NotifierAdUnitType.getInstance().mi_notifierInterstitial, me_adNetworkType, me_adUnitPrice);

        ScenarioInterstitial.getInstance().SetTimeLastShowing();

        DevInfo.getInstance().mi_unitySDK.OnInterstitialClosed();

        mc_exampleAdUnit.me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;

        ScenarioInterstitial.getInstance().mc_adUnitTemplateNext.ResetRuleIndex();
    }

    @Override
    public void OnExampleAdUnitShowing() {

        // Unlike the banner, showing is reported without any hidden check.
        ScenarioInterstitial.getInstance().OnShowing(m_ruleIndex);

        Channels.getInstance().SendEventShowing(me_adNetworkType, com.prinera.yovoplugin.common.EAdUnitType._INTERSTITIAL, me_adUnitPrice, m_ruleId, m_yovoAdId);

        NotifierAdUnitType.getInstance().OnShowing(NotifierAdUnitType.getInstance().mi_notifierInterstitial, me_adNetworkType, me_adUnitPrice);
    }

    @Override
    public void OnExampleAdUnitClicked()
    {
        Channels.getInstance().SendEventClick(me_adNetworkType, com.prinera.yovoplugin.common.EAdUnitType._INTERSTITIAL, me_adUnitPrice, m_ruleId, m_yovoAdId);

        NotifierAdUnitType.getInstance().OnClicked(NotifierAdUnitType.getInstance().mi_notifierInterstitial, me_adNetworkType, me_adUnitPrice);
    }

    @Override
    public void OnExampleAdUnitDestroy() {

        // Only starts the next load; the status and the wrapped unit are left unchanged here.
        ScenarioInterstitial.getInstance().RunLoadNextAdUnit();
    }
}
