/*
 * Wraps one network-specific banner behind the common ad-unit template. The constructor picks the
 * banner implementation from the network type, and later calls for load, show, hide and gravity
 * are passed on to it. The wrapped banner reports back through the IExampleAdUnit callbacks, which
 * update shared ScenarioBanner state, send events to Channels and NotifierAdUnitType, and start
 * the next load after a failure or destroy. ScenarioBanner holds one active banner template at a
 * time, and Show swaps this instance in, using m_id to tell instances apart.
 */
package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.YovoSDK;
import com.prinera.yovoplugin.channals.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerAdmob;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerUnityAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerPrineRa;
import com.prinera.yovoplugin.scenario.ScenarioBanner;

public class TemplateBanner  extends TemplateAdUnit implements IExampleAdUnit
{
    /**
     * Taken from AdNetworkData in the public constructor; Show compares it with the active
     * template's id to decide whether a different banner must be hidden first.
     */
    private int m_id;

    private ExampleBanner mc_exampleAdUnit;

    /**
     * Callable only inside this class; it leaves the id at 0 and no wrapped banner.
     */
    private TemplateBanner()
    {
        m_id = 0;

        mc_exampleAdUnit = null;
    }

    public TemplateBanner(EAdNetworkType me_adNetworkType, String adUnitId, EGravity gravity, EAdUnitPrice me_adUnitPrice)
    {
        m_id = AdNetworkData.getInstance().CreateIdForAdUnit();

        mc_exampleAdUnit = null;

        this.me_adUnitPrice = me_adUnitPrice;

        this.me_adNetworkType = me_adNetworkType;

        // A network type without a case here leaves mc_exampleAdUnit null, and every method below
        // uses it without a null check.
        switch (me_adNetworkType)
        {
            case _ADMOB:
            {
                mc_exampleAdUnit = new ExampleBannerAdmob(this, adUnitId, gravity);

                break;
            }
            case _FACEBOOK:
            {
                mc_exampleAdUnit = new ExampleBannerFacebook(this, adUnitId, gravity);

                break;
            }
            case _UNITY_ADS:
            {
                mc_exampleAdUnit = new ExampleBannerUnityAds(this, adUnitId, gravity);

                break;
            }
            case _CROSS_PROMOTION:
            {
                // The three in-house network types share ExampleBannerPrineRa and differ only by
                // the type passed in; they take no adUnitId.
                mc_exampleAdUnit = new ExampleBannerPrineRa(this, gravity, EAdNetworkType._CROSS_PROMOTION);

                break;
            }
            case _EXCHANGE:
            {
                mc_exampleAdUnit = new ExampleBannerPrineRa(this, gravity, EAdNetworkType._EXCHANGE);

                break;
            }
            case _YOVO_ADVERTISING:
            {
                mc_exampleAdUnit = new ExampleBannerPrineRa(this, gravity, EAdNetworkType._YOVO_ADVERTISING);

                break;
            }
            default:
                break;
        }
    }

    public void SetGravity(EGravity gravity)
    {
        mc_exampleAdUnit.SetGravity(gravity);
    }

    public void Hide()
    {
        // The closed notification is sent before the wrapped banner is hidden, whatever its
        // current status is.
        NotifierAdUnitType.getInstance().OnClosed(NotifierAdUnitType.getInstance().mi_notifierBanner, me_adNetworkType, me_adUnitPrice);

        mc_exampleAdUnit.Hide();
    }

    public void ShowNext()
    {
        mc_exampleAdUnit.ShowNext();
    }

    @Override
    public void Load(int m_ruleIndex, int loadIndex, int extraIndex)
    {
        // Stores the rule index that later callbacks pass to ScenarioBanner.OnShowing.
        this.m_ruleIndex = m_ruleIndex;

        // Clears the ad id from any earlier load so it is not reported with this load's events;
        // in-house networks set it again through OnExampleAdUnitCrossData.
        this.m_yovoAdId = "";

        YovoSDK.Log(false, false, getClass().getName(), "", "Loaded -> " + me_adNetworkType.name());

        // Unlike the interstitial version, there is no status check, so the load is passed on in
        // any status.
        mc_exampleAdUnit.Load(loadIndex);
        
    }

    @Override
    public EAdUnitLoadStatus IsAdUnitlLoadStatus()
    {

        return mc_exampleAdUnit.me_isAdUnitlLoadStatus;
    }

    @Override
    public boolean Show(int showIndex)
    {
        // With no active banner this one simply becomes active. Otherwise the previous banner is
        // hidden only when its id differs: showing the active instance again skips Hide, so no
        // closed event is sent for itself. The method returns true in every case, whatever the
        // load status is.
        if (ScenarioBanner.getInstance().mc_bannerTemplateActive == null)
        {
            ScenarioBanner.getInstance().mc_bannerTemplateActive = this;

            mc_exampleAdUnit.Show(showIndex);
        }
        else
        {
            if (ScenarioBanner.getInstance().mc_bannerTemplateActive.m_id != m_id)
            {
                ScenarioBanner.getInstance().mc_bannerTemplateActive.Hide();
            }

            ScenarioBanner.getInstance().mc_bannerTemplateActive = this;

            mc_exampleAdUnit.Show(showIndex);
        }

        return true;
    }

    @Override
    public void OnExampleAdUnitCrossData(int m_ruleId, String m_yovoAdId) {

        this.m_ruleId = m_ruleId;

        this.m_yovoAdId = m_yovoAdId;
    }

    @Override
    public void OnExampleAdUnitClosed()
    {

    }

    @Override
    public void OnExampleAdUnitLoaded()
    {
        // Repeated loaded callbacks are ignored while the status is READY or SHOWING. For example,
        // a reload that finishes during SHOWING does not register the banner a second time or
        // notify it again.
        if (mc_exampleAdUnit.me_isAdUnitlLoadStatus != EAdUnitLoadStatus._READY && mc_exampleAdUnit.me_isAdUnitlLoadStatus != EAdUnitLoadStatus._SHOWING)
        {

            mc_exampleAdUnit.me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;

            ScenarioBanner.getInstance().mc_adUnitTemplateNext.SetLoadReady(this);

            NotifierAdUnitType.getInstance().OnLoaded(NotifierAdUnitType.getInstance().mi_notifierBanner, me_adNetworkType, me_adUnitPrice);

            // Shows automatically only when ScenarioBanner has m_adUnitIsUse and m_startAwake set
            // and m_isHide clear.
            if (ScenarioBanner.getInstance().m_adUnitIsUse && ScenarioBanner.getInstance().m_startAwake && !ScenarioBanner.getInstance().m_isHide)
            {
                ScenarioBanner.getInstance().Show();
            }
        }
    }

    @Override
    public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed failed, String error) {

        // Only the three in-house network types send a load-failed event to Channels, together
        // with the ad id they received.
        if (me_adNetworkType == EAdNetworkType._CROSS_PROMOTION || me_adNetworkType == EAdNetworkType._EXCHANGE || me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)
        {

            Channels.getInstance().SendEventLoadFailed(me_adNetworkType, EAdUnitType._BANNER, me_adUnitPrice, m_yovoAdId, failed);
        }

        NotifierAdUnitType.getInstance().OnFailedToLoad(NotifierAdUnitType.getInstance().mi_notifierBanner, me_adNetworkType, me_adUnitPrice, error);

        // Moves on only when SetLoadFailed returns true. In-house types first report OnShowing
        // with their rule index, and then the next ad unit is loaded.
        if (ScenarioBanner.getInstance().mc_adUnitTemplateNext.SetLoadFailed(this))
        {

            if (me_adNetworkType == EAdNetworkType._CROSS_PROMOTION || me_adNetworkType == EAdNetworkType._EXCHANGE || me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)
            {
                ScenarioBanner.getInstance().OnShowing(m_ruleIndex);
            }

            ScenarioBanner.getInstance().RunLoadNextAdUnit();
        }
    }

    @Override
    public void OnExampleAdUnitShowing() {
        // While ScenarioBanner is hidden, showing callbacks are dropped, so no showing event or
        // notification goes out.
        if (!ScenarioBanner.getInstance().m_isHide) {

            ScenarioBanner.getInstance().OnShowing(m_ruleIndex);

            Channels.getInstance().SendEventShowing(me_adNetworkType, EAdUnitType._BANNER, me_adUnitPrice, m_ruleId, m_yovoAdId);

            NotifierAdUnitType.getInstance().OnShowing(NotifierAdUnitType.getInstance().mi_notifierBanner, me_adNetworkType, me_adUnitPrice);
        }
    }

    @Override
    public void OnExampleAdUnitClicked()
    {
        Channels.getInstance().SendEventClick(me_adNetworkType, com.prinera.yovoplugin.common.EAdUnitType._BANNER, me_adUnitPrice, m_ruleId, m_yovoAdId);

        NotifierAdUnitType.getInstance().OnClicked(NotifierAdUnitType.getInstance().mi_notifierBanner, me_adNetworkType, me_adUnitPrice);
    }

    @Override
    public void OnExampleAdUnitDestroy()
    {
        // Hides before destroying the wrapped banner, then resets its status to NONE after
        // Destroy. After that, the rule index is reset before the next unit is loaded, so that
        // load starts from a reset rule index.
        mc_exampleAdUnit.Hide();
        mc_exampleAdUnit.Destroy();

        mc_exampleAdUnit.me_isAdUnitlLoadStatus = com.prinera.yovoplugin.common.EAdUnitLoadStatus._NONE;

        ScenarioBanner.getInstance().mc_adUnitTemplateNext.ResetRuleIndex();

        ScenarioBanner.getInstance().RunLoadNextAdUnit();
    }
}
