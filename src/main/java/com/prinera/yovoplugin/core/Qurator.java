/*
 * Collects scenario rule lists per ad unit type and hands them to the banner, interstitial and
 * reward scenario singletons. The network callbacks send response text to ParseScenarioNew. It
 * passes each scenario string parsed from the text to JsonParser.CreateRulesInScenario, or reads
 * stored rules from dbLocal when the response yields none. ScenarioUpdate then gives each pending
 * list in md_scenarioRulesAdType, with its available-networks list, to the matching scenario and
 * clears the slot.
 */
package com.prinera.yovoplugin.core;

import com.prinera.yovoplugin.channals.AChannelLoadVIdeo;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.scenario.Rule;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;
import com.prinera.yovoplugin.scenario.ScenarioReward;

import java.util.ArrayList;
import java.util.HashMap;

public class Qurator
{

    /**
     * Pending rules per ad unit type, where null means nothing is waiting. The three unit keys
     * start at null, and ScenarioUpdate resets a key to null after handing its list on, so each
     * list is applied at most once.
     */
    public HashMap<EAdUnitType, ArrayList<Rule>> md_scenarioRulesAdType;

    /**
     * Passed with the banner rules to ScenarioBanner.SetScenario; the interstitial and reward
     * lists pair with their own scenarios the same way.
     */
    public ArrayList<EAdNetworkType> ml_quratorAdNetworksAvailableBanner;

    public ArrayList<EAdNetworkType> ml_quratorAdNetworksAvailableInterstitial;

    public ArrayList<EAdNetworkType> ml_quratorAdNetworksAvailableReward;

    private static Qurator mc_this = null;

    /**
     * Creates the instance lazily on the first call; every caller then shares the same map and
     * lists.
     */
    public static Qurator getInstance()
    {
        if (null == mc_this)
            mc_this = new Qurator();

        return mc_this;
    }

    private Qurator()
    {
        md_scenarioRulesAdType = new HashMap<>();

        ml_quratorAdNetworksAvailableBanner = new ArrayList<>();
        ml_quratorAdNetworksAvailableInterstitial = new ArrayList<>();
        ml_quratorAdNetworksAvailableReward = new ArrayList<>();

        md_scenarioRulesAdType.put(EAdUnitType._BANNER, null);
        md_scenarioRulesAdType.put(EAdUnitType._INTERSTITIAL, null);
        md_scenarioRulesAdType.put(EAdUnitType._REWARD, null);
    }

    /**********************************************************************************************************************
                Qurator
     **********************************************************************************************************************/
    public void OnInitDone(EAdUnitType _adType, String _text)
    {
        JsonParser.SetQuratorInit(_text);
        ParseScenarioNew(_adType, _text);
    }

    /**
     * Reuses the success path with empty text in place of the response, so both the init value and
     * the scenario parse receive "".
     */
    public void OnInitError(EAdUnitType _adType, String _text)
    {
        OnInitDone(_adType, "");
    }

    public void OnScenarioGetDone(EAdUnitType _adType, String _text)
    {
        ParseScenarioNew(_adType, _text);
    }

    /**
     * Same empty-text path as OnInitError, but the init value is left untouched.
     */
    public void OnScenarioGetError(EAdUnitType _adType, String _text)
    {
        ParseScenarioNew(_adType, "");
    }

    private void ParseScenarioNew(EAdUnitType _adType, String _sTextNew)
    {
        ArrayList<String> m_ar = JsonParser.ParseScenarioNew(_sTextNew);

        boolean m_isFromLocalDB                     = false;

        // Response scenarios win, and the local database is read only when the response yields
        // none. An _ERROR type with no scenarios loads nothing. For example, _All with an empty
        // list loads the stored banner, interstitial and reward rules in that order.
        if (m_ar.size() > 0)
        {
            for (int m_i = 0; m_i < m_ar.size(); m_i++)
                JsonParser.CreateRulesInScenario(m_ar.get(m_i));
        }
        else if (_adType != EAdUnitType._ERROR)
        {
            m_isFromLocalDB = true;

            if (_adType == EAdUnitType._All)
            {
                JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(EAdUnitType._BANNER));
                JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(EAdUnitType._INTERSTITIAL));
                JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(EAdUnitType._REWARD));
            }
            else
            {
                JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(_adType));
            }
        }

        // Called even when nothing was loaded; for _ERROR no branch in ScenarioUpdate matches, so
        // nothing happens.
        ScenarioUpdate(_adType, !m_isFromLocalDB);
    }

    private void ScenarioUpdate(EAdUnitType _adType, boolean _isNotFromLocalDB)
    {
        if (_adType == EAdUnitType._All || _adType == EAdUnitType._BANNER)
        {
            // start scenario
            if (null != md_scenarioRulesAdType.get(EAdUnitType._BANNER))
            {
                ScenarioBanner.getInstance().SetScenario(md_scenarioRulesAdType.get(EAdUnitType._BANNER), ml_quratorAdNetworksAvailableBanner);
                // Clearing the slot stops a later update from reapplying the same list.
                md_scenarioRulesAdType.put(EAdUnitType._BANNER, null);
            }
        }

        if (_adType == EAdUnitType._All || _adType == EAdUnitType._INTERSTITIAL)
        {
            // start scenario
            if (null != md_scenarioRulesAdType.get(EAdUnitType._INTERSTITIAL))
            {
                ScenarioInterstitial.getInstance().SetScenario(md_scenarioRulesAdType.get(EAdUnitType._INTERSTITIAL), ml_quratorAdNetworksAvailableInterstitial);
                md_scenarioRulesAdType.put(EAdUnitType._INTERSTITIAL, null);
            }
        }

        // Reward rules are also gated on AChannelLoadVIdeo.m_isVideoPath. While it is false the
        // list stays pending, and a later reward or _All update made while the flag is true can
        // hand it on.
        if ((_adType == EAdUnitType._All || _adType == EAdUnitType._REWARD) && AChannelLoadVIdeo.m_isVideoPath)
        {
            // start scenario
            if (null != md_scenarioRulesAdType.get(EAdUnitType._REWARD))
            {
                ScenarioReward.getInstance().SetScenario(md_scenarioRulesAdType.get(EAdUnitType._REWARD), ml_quratorAdNetworksAvailableReward);
                md_scenarioRulesAdType.put(EAdUnitType._REWARD, null);
            }
        }
    }

    /**********************************************************************************************************************
                Rewards
     **********************************************************************************************************************/
    public void OnRewardDataDone(String _text)
    {
        JsonParser.SetRewardData(_text);
    }

    /**
     * Does nothing, so reward data stored by OnRewardDataDone stays in place.
     */
    public void OnRewardDataError(String _text)
    {
    }

}
