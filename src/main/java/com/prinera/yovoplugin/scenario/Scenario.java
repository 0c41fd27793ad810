/*
 * Base class for the per-ad-type scenarios. It turns a rule list into an ordered list of usable
 * rules plus per-network ad unit templates, and preloads the next usable rule into
 * AdUnitTemplateNext. SetScenario relies on mc_crossManager and mc_adUnitTemplateNext, which a
 * subclass creates before it is called. RunLoadNextAdUnit scans forward from the rule index last
 * loaded, and when no rule qualifies it calls GetNewScenario. That method asks the back end, falls
 * back to the local source, or starts a thread that triggers a later attempt. OnShowing advances
 * show counters and removes exhausted rules.
 */
package com.prinera.yovoplugin.scenario;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.YovoSDK;
import com.prinera.yovoplugin.adUnit.AdNetworkData;
import com.prinera.yovoplugin.adUnit.TemplateAdUnit;
import com.prinera.yovoplugin.adUnit.TemplateBanner;
import com.prinera.yovoplugin.adUnit.TemplateInterstitial;
import com.prinera.yovoplugin.adUnit.TemplateReward;
import com.prinera.yovoplugin.channals.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.common.EWwwCommand;
import com.prinera.yovoplugin.core.Qurator;
import com.prinera.yovoplugin.yovoImplementations.CrossManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

abstract public class Scenario
{
  /**
   * Static, so it is shared by every scenario; banner templates take whatever gravity is current
   * when they are created.
   */
  public static EGravity m_gravity = EGravity._BOTTON;

  protected Scenario mc_this = null;
  public boolean m_adUnitIsUse = false;
  /**
   * Set on the first ReturnCurrentSeconds call; all later timestamps are seconds relative to it.
   */
  private Long m_startSecond = 0L;
  private Long m_timeLastScenarioGet = 0L;
  private Long m_timeLastScenarioGetLocal = 0L;
  private Thread m_threadScenarioLoadNext = null;
  public CrossManager mc_crossManager = null;

  //could be EAdUnitType._BANNER, EAdUnitType._INTERSTITIAL, EAdUnitType._REWARD.
  public EAdUnitType me_adUnitType = EAdUnitType._ERROR;

  /**
   * from the back-end, the received scenario stores
   */
  protected ArrayList<Rule> ml_listRules = new ArrayList<>();
  /**
   * Stores ad units sorted by ad networks, local
   */
  protected HashMap<EAdNetworkType, ArrayList<TemplateAdUnit>> md_adUnitTemplate = new HashMap<>();
  /**
   * Ad Unit templates for preloading
   */
  public AdUnitTemplateNext mc_adUnitTemplateNext = null;

  protected boolean m_isShowOk = false;

  protected Scenario()
  {
    super();
    ReturnCurrentSeconds();
    m_timeLastScenarioGet = 0L;
    // Starting one second before minus the local interval makes the local check in GetNewScenario
    // pass on the very first call. With m_timeLastScenarioGet at 0, the back-end check only passes
    // once the remote interval has elapsed.
    m_timeLastScenarioGetLocal = 0L - BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO_LOCAL - 1L;
  }

  /**
   * Returns seconds elapsed since the first call, so the first call returns 0.
   */
  private Long ReturnCurrentSeconds()
  {
    if(m_startSecond == 0)
      m_startSecond = System.currentTimeMillis() / 1000;

      return System.currentTimeMillis() / 1000 - m_startSecond;
  }

  protected void SetScenario(ArrayList<Rule> p_scenario, ArrayList<EAdNetworkType> p_availableAdNetworks)
  {
    ml_listRules.clear();
    mc_crossManager.Clear();
    mc_adUnitTemplateNext.ScenarioReset();
    m_isShowOk = false;

    // A rule is kept only when its network is enabled in AdNetworkData and listed in
    // p_availableAdNetworks; other rules are dropped. An exception is logged and the loop
    // continues with the next rule.
    for(Rule rule : p_scenario)
    {
      try
      {
        switch(rule.GetAdNetworkType())
        {
          case _ADMOB:
            if(AdNetworkData.getInstance().m_isAdmob && p_availableAdNetworks.contains(EAdNetworkType._ADMOB))
              AddNetworks(rule, EAdNetworkType._ADMOB, AdNetworkData.getInstance().GetAdUnitsAdmob(me_adUnitType));
            break;
          case _FACEBOOK:
            if(AdNetworkData.getInstance().m_isFacebook && p_availableAdNetworks.contains(EAdNetworkType._FACEBOOK))
              AddNetworks(rule, EAdNetworkType._FACEBOOK, AdNetworkData.getInstance().GetAdUnitsFacebook(me_adUnitType));
            break;
          case _UNITY_ADS:
            if(AdNetworkData.getInstance().m_isUnityAds && p_availableAdNetworks.contains(EAdNetworkType._UNITY_ADS))
              AddNetworks(rule, EAdNetworkType._UNITY_ADS, AdNetworkData.getInstance().GetAdUnitsUnityAds(me_adUnitType));
            break;
          case _CROSS_PROMOTION:
            if(AdNetworkData.getInstance().m_isCrossPromotion && p_availableAdNetworks.contains(EAdNetworkType._CROSS_PROMOTION))
            {
              mc_crossManager.AddCrossRuleJSON(rule.GetCrossDataJSON());
              AddNetworks(rule, EAdNetworkType._CROSS_PROMOTION, AdNetworkData.getInstance().GetAdUnitsCrossPromo(me_adUnitType));
            }
            break;
          case _EXCHANGE:
            if(AdNetworkData.getInstance().m_isExchange && p_availableAdNetworks.contains(EAdNetworkType._EXCHANGE))
              AddNetworks(rule, EAdNetworkType._EXCHANGE, AdNetworkData.getInstance().GetAdUnitsExchange(me_adUnitType));
            break;
          case _YOVO_ADVERTISING:
            if(AdNetworkData.getInstance().m_isYovoAdvertising && p_availableAdNetworks.contains(EAdNetworkType._YOVO_ADVERTISING))
              AddNetworks(rule, EAdNetworkType._YOVO_ADVERTISING, AdNetworkData.getInstance().GetAdUnitsYovoAdvertising(me_adUnitType));
            break;
        }
      }
      catch(Exception ex)
      {
        YovoSDK.Log(true, true, getClass().getName(), "7878784141", ex.toString());
      }
    }
  }

  private void AddNetworks(@NonNull Rule p_rule, EAdNetworkType p_networkType, String[] p_adUnitAdmobArray)
  {
    // The index is the rule's position among kept rules, so kept rules are numbered 0..n-1; the
    // third kept rule gets 2.
    ml_listRules.add(p_rule.AddIndex(ml_listRules.size()));

    // Templates are built once per network and reused by later SetScenario calls, because this map
    // is never cleared. Array position i becomes price tier EAdUnitPrice.GetName(i).
    if(!md_adUnitTemplate.containsKey(p_networkType))
    {
      ArrayList<TemplateAdUnit> l_adUnitsTemplate = new ArrayList<>();
      l_adUnitsTemplate.ensureCapacity(p_adUnitAdmobArray.length);

      switch(me_adUnitType)
      {
        case _BANNER:
          for(int i = 0; i < p_adUnitAdmobArray.length; i++)
            l_adUnitsTemplate.add(new TemplateBanner(p_networkType, p_adUnitAdmobArray[i], m_gravity, EAdUnitPrice.GetName(i)));
          break;
        case _INTERSTITIAL:
          for(int i = 0; i < p_adUnitAdmobArray.length; i++)
            l_adUnitsTemplate.add(new TemplateInterstitial(p_networkType, p_adUnitAdmobArray[i], EAdUnitPrice.GetName(i)));
          break;
        case _REWARD:
          for(int i = 0; i < p_adUnitAdmobArray.length; i++)
            l_adUnitsTemplate.add(new TemplateReward(p_networkType, p_adUnitAdmobArray[i], EAdUnitPrice.GetName(i)));
          break;
      }

      l_adUnitsTemplate.trimToSize();
      md_adUnitTemplate.put(p_networkType, l_adUnitsTemplate);
    }
  }

  /**
   * Download the next Ad Unit activated by the scenario
   */
  public void RunLoadNextAdUnit()
  {
    for(Rule rule : ml_listRules)
    {
      // Only rules after the index currently held by the preload holder are considered, so
      // successive calls move forward through the list.
      if(rule.IsHaveSomethingToShow() && rule.GetRuleIndex() > mc_adUnitTemplateNext.m_ruleIndex)
      {
        int l_adUnitPriceIndex = EAdUnitPrice.GetIndex(rule.GetAdUnitPrice());
        if(IsLoadAdUnit(rule, l_adUnitPriceIndex))
        {
          mc_adUnitTemplateNext.LoadRun(rule.GetRuleIndex(), rule.GetRuleId(), rule.GetShowTime());
          return;
        }
      }
    }

    // No remaining rule could supply an ad unit, so a new scenario is requested.
    GetNewScenario();
  }

  /**
   * Download from a list of Ad null, make active - a list of Ad Unit for one of the advertising networks
   */
  private boolean IsLoadAdUnit(@NonNull Rule rule, int l_adUnitPriceIndex)
  {
    ArrayList<TemplateAdUnit> listAdUnit = md_adUnitTemplate.get(rule.GetAdNetworkType());
    boolean l_isHasSomethingToShow = false;

    // Each slot j gets the network's template j when one exists and j is at least the rule's price
    // index; every other slot gets null. For example, price index 1 with three templates and three
    // slots gives [null, t1, t2] and returns true. It returns false when every slot ends up null.
    for(int j = 0; j < mc_adUnitTemplateNext.ml_adUnitTemplates.size(); j++)
    {
      if(listAdUnit.size() > j && l_adUnitPriceIndex <= j)
      {
        mc_adUnitTemplateNext.ml_adUnitTemplates.set(j, listAdUnit.get(j));
        l_isHasSomethingToShow = true;
      }
      else
        mc_adUnitTemplateNext.ml_adUnitTemplates.set(j, null);
    }

    return l_isHasSomethingToShow;
  }

  /**
   * Begin to show certain ad
   */
  public void OnShowing(int p_ruleIndex)
  {
    // An explicit iterator is used so the rule can be removed while looping.
    for(Iterator iterator = ml_listRules.iterator(); iterator.hasNext();)
    {
      Rule rule = (Rule)iterator.next();
      if(rule.GetRuleIndex() == p_ruleIndex)
      {
        // Only limited rules are counted, so unlimited (-1) rules are never removed; a limit-1
        // rule is removed after its first showing.
        if(rule.GetCountShowingLimit() > 0)
        {
          rule.SetCountShowingValue(rule.GetCountShowingValue() + 1);

          if(!rule.IsHaveSomethingToShow())
            iterator.remove();
        }

        break;
      }
    }
  }

  protected boolean ShowFirstAvailableAdUnit()
  {
    m_isShowOk = mc_adUnitTemplateNext.ShowAdUnitReady();

    // On failure, the network indices of all remaining rules are written into a JSON error and
    // logged.
    if(!m_isShowOk)
    {
      JSONObject l_jsonData = new JSONObject();
      JSONArray l_adNetworksArray = new JSONArray();

      try
      {
        for(Rule rule : ml_listRules)
          l_adNetworksArray.put(EAdNetworkType.GetIndex(rule.GetAdNetworkType()));

        l_jsonData.put("Error", EWwwCommand.GetString(EWwwCommand._EVENT_SHOW_ERROR));
        l_jsonData.put(EKeys.GetString(EKeys._AD_TYPE_ID), EAdUnitType.GetIndex(me_adUnitType));
        l_jsonData.put("errorData", l_adNetworksArray);
      }
      catch(Exception ex)
      {
        YovoSDK.Log(true, true, getClass().getName(), "7822369995199", ex.toString());
      }

      YovoSDK.Log(true, false, getClass().getName(), "82253690091", l_jsonData.toString());
    }

    return m_isShowOk;
  }

  /**
   * Scenario: transmission to the back end, reception and preparation
   */
  public void GetNewScenario()
  {
    //down more recent requests to the back end
    if(m_threadScenarioLoadNext != null)
    {
      // Any pending delayed-load thread is interrupted before a new attempt is decided.
      try
      {
        if(!m_threadScenarioLoadNext.isInterrupted())
        {
          m_threadScenarioLoadNext.interrupt();
          m_threadScenarioLoadNext = null;
        }
      }
      catch(Exception e)
      {}
    }

    Long l_dtSeconds = ReturnCurrentSeconds();
    Long l_timeToWait = 0L;
    boolean l_getFromLocal = true;

    //Sending a request to the back end
    if(l_dtSeconds - m_timeLastScenarioGet >= BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO)
    {
      m_timeLastScenarioGet = l_dtSeconds;
      Channels.getInstance().SendScenarioGet(me_adUnitType, true);
    }
    else
    {
      //Receiving a scenario locally
      if(l_dtSeconds - m_timeLastScenarioGetLocal >= BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO_LOCAL)
      {
        m_timeLastScenarioGetLocal = l_dtSeconds;
        Qurator.getInstance().OnScenarioGetError(me_adUnitType, "");
      }
      else
      {
        // Waits until the sooner of the next allowed remote or local time, plus one second. Remote
        // interval 60, local 10, last remote 0, last local 5, now 8: the next local time is 15 and
        // the next remote 60, so local wins and the wait is 15 - 8 + 1 = 8 seconds.
        l_getFromLocal = m_timeLastScenarioGet + BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO > m_timeLastScenarioGetLocal + BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO_LOCAL;

        if(l_getFromLocal)
          l_timeToWait = m_timeLastScenarioGetLocal + BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO_LOCAL - l_dtSeconds + 1;
        else
          l_timeToWait = m_timeLastScenarioGet + BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO - l_dtSeconds + 1;

        m_threadScenarioLoadNext = new Thread(new ScenarioWaitingLoadNext(l_timeToWait, me_adUnitType));
        // The thread is non-daemon, so a pending wait does not end with the daemon threads.
        m_threadScenarioLoadNext.setDaemon(false);
        m_threadScenarioLoadNext.start();
      }
    }
  }
}
