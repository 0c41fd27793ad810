/*
 * Holds one rule of a scenario received from the back end: the ad network, price tier, show time
 * and cross-promotion JSON, plus a show counter checked against a limit. AddRule fills the fields
 * and AddIndex records the rule's position in the owning list; both return this so they can be
 * chained. The scenario then reads IsHaveSomethingToShow and updates the counter as ads are shown.
 */
package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitPrice;

public class Rule
{
  //Index from the beginning of the list in which it is installed, not its identifier
  private int m_ruleIndex               = 0;
  private int m_ruleId                  = 0;
  private EAdNetworkType me_adNetworkType = EAdNetworkType._ERROR;
  /**
   * A limit of -1 means unlimited showings.
   */
  private int m_countShowingLimit = -1;
  private int m_countShowingValue = 0;
  private int m_showTime = 30;
  public EAdUnitPrice me_adUnitPrice = EAdUnitPrice._LOW;
  private String m_crossDataJSON = "";

  public Rule AddRule(int p_ruleId
      , EAdNetworkType p_adNetworkType
      , int p_showTime
      , EAdUnitPrice p_adUnitPrice
      , String p_crossDataJSON
      , int p_countShowingLimit
      , int p_countShowingValue)
  {
    m_ruleId = p_ruleId;
    me_adNetworkType = p_adNetworkType;
    m_showTime = p_showTime;
    me_adUnitPrice = p_adUnitPrice;
    m_crossDataJSON = p_crossDataJSON;

    // Cross-promotion rules ignore the passed counts and always get a limit of one showing,
    // starting from zero.
    if(me_adNetworkType != EAdNetworkType._CROSS_PROMOTION)
    {
      m_countShowingLimit = p_countShowingLimit;
      m_countShowingValue = p_countShowingValue;
    }
    else
    {
      m_countShowingLimit = 1;
      m_countShowingValue = 0;
    }

    return this;
  }

  public Rule AddIndex(int p_index)
  {
    m_ruleIndex = p_index;
    return this;
  }

  public int GetRuleIndex()
  {
    return m_ruleIndex;
  }

  public int GetRuleId()
  {
    return m_ruleId;
  }

  public String GetCrossDataJSON()
  {
    return m_crossDataJSON;
  }

  public EAdNetworkType GetAdNetworkType()
  {
    return me_adNetworkType;
  }

  public boolean IsHaveSomethingToShow()
  {
    // True when unlimited (-1), or when the limit is positive and not yet reached: limit 3 with
    // value 2 gives true, and value 3 gives false. A limit of 0, or any negative limit other than
    // -1, always gives false.
    return m_countShowingLimit == -1 || (m_countShowingLimit > 0 && m_countShowingValue < m_countShowingLimit);
  }

  public int GetCountShowingLimit()
  {
    return m_countShowingLimit;
  }

  public int GetCountShowingValue()
  {
    return m_countShowingValue;
  }

  public void SetCountShowingValue(int p_countShowingValue)
  {
    m_countShowingValue = p_countShowingValue;
  }

  public int GetShowTime()
  {
    return m_showTime;
  }

  public EAdUnitPrice GetAdUnitPrice()
  {
    return me_adUnitPrice;
  }
}
