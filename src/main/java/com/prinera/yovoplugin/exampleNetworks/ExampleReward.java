/*
 * Base for rewarded-ad wrappers: it keeps the callback target and, unlike the interstitial base,
 * makes failure reporting and Create abstract, so each network supplies both along with Load and
 * Show.
 */
package com.prinera.yovoplugin.exampleNetworks;

public abstract class ExampleReward
{
    //members
    protected IOnExampleAdUnit mi_onExampleAdUnit = null;

    //Constructor
    public ExampleReward(IOnExampleAdUnit exampleAdUnit)
    {
        mi_onExampleAdUnit = exampleAdUnit;
    }

    /////////////////////
    //OTHERS
    /////////////////////

    protected abstract void OnAdFailedToLoad(int iErrorCode);


    /////////////////////
    //CREATE
    /////////////////////

    public abstract void Create(String sAdUnit);

    /////////////////////
    //LOAD, SHOW
    /////////////////////

    public abstract void Load(String sAdUnit, int iTimerReload);

    public abstract void Show(int iTimeToClose);
}
