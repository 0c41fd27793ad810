/*
 * Base for interstitial wrappers: it keeps the callback target that subclasses notify, turns error
 * codes into text when a load fails, and leaves Load and Show for each network to supply.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public abstract class ExampleInterstitial
{
    //members
    protected IOnExampleAdUnit mi_onExampleAdUnit = null;

    //Constructor
    public ExampleInterstitial(IOnExampleAdUnit exampleAdUnit)
    {
        // May be null; the failure path checks for that, while the shown subclass callbacks call
        // it directly.
        mi_onExampleAdUnit = exampleAdUnit;
    }

    /////////////////////
    //OTHERS
    /////////////////////

    protected void OnAdFailedToLoad(int iErrorCode)
    {
        //notice if needed
        if(mi_onExampleAdUnit != null)
            mi_onExampleAdUnit.OnFailedToLoad(iErrorCode, EAdUnitLoadFailed.GetString(iErrorCode));
    }

    /////////////////////
    //CREATE
    /////////////////////

    public void Create()
    {

    }

    /////////////////////
    //LOAD
    /////////////////////

    public abstract void Load(String sAdUnit, int iTimerReload);

    /////////////////////
    //SHOW
    /////////////////////

    public abstract void Show(int iTime);
}
