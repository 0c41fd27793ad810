/*
 * Shared parent for the plugin's own interstitial networks. Subclasses must set m_interstitial in
 * their constructor; Load passes straight to it, and Show posts the show to the UI thread only
 * once YActivity has display info. The base callback target is always null here, and load failures
 * are not reported through this class.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;
import com.prinera.yovoplugin.yovoImplementations.view.YActivity;

public class ExampleInterstitial_PRINERA extends ExampleInterstitial
{
    //members
    protected YInterstitial m_interstitial = null;

    //Constructor
    public ExampleInterstitial_PRINERA(IOnExampleAdUnit exampleAdUnit)
    {
        //super
        super(null);
    }

    /////////////////////
    //OTHERS
    /////////////////////

    @Override
    protected void OnAdFailedToLoad(int iErrorCode)
    {

    }

    /////////////////////
    //CREATE
    /////////////////////

    @Override
    public void Create()
    {

    }

    /////////////////////
    //LOAD, SHOW, HIDE
    /////////////////////

    @Override
    public void Load(String sAdUnit, int iTimerReload)
    {
        // Dereferences m_interstitial directly, so it must already be set by the subclass
        // constructor.
        m_interstitial.Load(sAdUnit, iTimerReload);
    }

    @Override
    public void Show(final int iTimeToClose)
    {
        //check
        if (YActivity.mc_displayInfo != null)
        {
            //only showing on UI thread
            DevInfo._get()._activity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    m_interstitial.Show(iTimeToClose);
                }
            });
        }
        else
        {
            // Without display info the unit is not shown: the error is reported through Channels
            // and Closed() is called on the unit on the UI thread in place of Show.
            Channels._get().CrashError(getClass().getName(), "Show", "401", "YActivity.mc_displayInfo == null");
            DevInfo._get()._activity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    m_interstitial.Closed();
                }
            });
        }
    }
}
