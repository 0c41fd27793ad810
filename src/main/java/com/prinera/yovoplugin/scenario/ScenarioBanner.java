/*
 * Singleton banner scenario. Init creates the one instance with its cross manager and preload
 * holder, and getInstance returns null until then. Installing a scenario immediately starts
 * preloading. Show and Hide toggle a hidden flag, pass it to ThreadTimer, and forward the change
 * to the ready banner template. SetGravity stores the shared gravity and reapplies it on the UI
 * thread.
 */
package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.adUnit.TemplateAdUnit;
import com.prinera.yovoplugin.adUnit.TemplateBanner;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBannerView;
import com.prinera.yovoplugin.yovoImplementations.CrossManager;

import java.util.ArrayList;
import java.util.Map;

public class ScenarioBanner extends Scenario
{
  /**
   * Static singleton field that hides the base class's instance field of the same name.
   */
  private static ScenarioBanner mc_this = null;
  public boolean m_startAwake = false;
  public boolean m_isHide = false;
  public TemplateBanner mc_bannerTemplateActive = null;

  private ScenarioBanner()
  {
    super();
    me_adUnitType = EAdUnitType._BANNER;
  }

  public static void Init(boolean p_adUnitIsUse)
  {
    // Later Init calls are ignored, including any different p_adUnitIsUse value.
    if(mc_this == null)
    {
      mc_this = new ScenarioBanner();
      mc_this.m_adUnitIsUse = p_adUnitIsUse;
      mc_this.mc_crossManager = new CrossManager();
      mc_this.mc_adUnitTemplateNext = new AdUnitTemplateNext();
    }

  }

  public static ScenarioBanner getInstance()
  {
    return mc_this;
  }

  @Override
  public void SetScenario(ArrayList<Rule> p_scenario, ArrayList<EAdNetworkType> p_availableAdNetworks)
  {
    super.SetScenario(p_scenario, p_availableAdNetworks);
    // Preloading starts as soon as the rules are installed.
    RunLoadNextAdUnit();
  }

  public void Show()
  {
    // Show does nothing when banners are disabled; a hidden banner resumes the ready template
    // instead of showing a new unit.
    if(m_adUnitIsUse)
    {
      m_startAwake = true;
      if(m_isHide)
      {
       m_isHide = false;

       if(mc_adUnitTemplateNext.mc_adUnitTemplateReady != null)
        ((TemplateBanner)mc_adUnitTemplateNext.mc_adUnitTemplateReady).ShowNext();

       ThreadTimer.BannerSetHide(m_isHide);
      }
      else
        //get to show the next ad unit
        mc_adUnitTemplateNext.ShowAdUnitReady();
    }
  }

  public void Hide()
  {
    // Repeated Hide calls do nothing until Show clears the flag.
    if(!m_isHide)
    {
      m_isHide = true;
      ThreadTimer.BannerSetHide(m_isHide);

      if(mc_adUnitTemplateNext.mc_adUnitTemplateReady != null)
      {
        ((TemplateBanner) mc_adUnitTemplateNext.mc_adUnitTemplateReady).Hide();
      }
    }
  }

  public void SetGravity(int p_gravity)
  {
    m_gravity = EGravity.GetName(p_gravity);

    //Reset Gravity to the current banner
    DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        YBannerView.getInstance().SetGravity();

        for(Map.Entry<EAdNetworkType, ArrayList<TemplateAdUnit>> entry : md_adUnitTemplate.entrySet())
        {
          // Only networks with an index above 2, other than _ERROR, get the new gravity. The cast
          // is valid because this scenario builds only TemplateBanner entries.
          if(EAdNetworkType.GetIndex(entry.getKey()) > 2 && entry.getKey() != EAdNetworkType._ERROR)
            for(TemplateBanner templateBanner : (ArrayList<TemplateBanner>)(ArrayList)entry.getValue())
              templateBanner.SetGravity(m_gravity);
        }
      }
    });
  }
}
