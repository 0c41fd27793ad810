/*
 * Drives a GAME_OFFERS game-top unit through the ExampleBanner interface: Load hands straight to a
 * YGameTop, Show and Hide are posted to the activity's UI thread, and gravity goes to the shared
 * YGameTopView. Create, Destroy, OnAdDestroy and failure reporting are empty, so those calls have
 * no effect here.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YGameTop;
import com.prinera.yovoplugin.yovoImplementations.view.YGameTopView;

public class ExampleGameTop_GAME_OFFERS extends ExampleBanner
{
    //members
    private YGameTop m_gameTop = null;

    //Constructor
    public ExampleGameTop_GAME_OFFERS(IOnExampleAdUnit exampleAdUnit, int iGravityId)
    {
        //super
        super(exampleAdUnit);

        //on create
        m_gameTop  = new YGameTop(EAdNetworkType._GAME_OFFERS);
        // iGravityId is not used here; placement is set only through SetGravity.
        m_gameTop.AddListener(exampleAdUnit);
    }

    /////////////////////
    //OTHERS
    /////////////////////

    @Override
    protected void OnAdFailedToLoad(int iErrorCode)
    {

    }

    /**
     * Gravity is applied to the YGameTopView singleton, not to m_gameTop, so it acts on the view
     * that singleton returns rather than on this unit directly.
     */
    @Override
    public void SetGravity(int iGravityId)
    {
        //Set gravity
        YGameTopView._get().SetGravity(iGravityId);
    }

    @Override
    public void Create(int iGravityId)
    {

    }

    /////////////////////
    //LOAD, DESTROY
    /////////////////////

    @Override
    public void Load(String sAdUnit, int iTimerReload)
    {
        // Runs on the caller's thread, unlike Show and Hide; iTimerReload is passed on unchanged.
        m_gameTop.Load(sAdUnit, iTimerReload);
    }

    @Override
    public void Destroy()
    {

    }

    /////////////////////
    //SHOW, HIDE
    /////////////////////

    @Override
    public void Show(int iTime)
    {
        //only show banner on UI thread
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            // The iTime argument is not passed on; Show always asks the unit for 999.
            @Override
            public void run()
            {
                //if null return
                if(m_gameTop == null)
                    return;

                //show banner
                m_gameTop.Show(999);
            }
        });
    }

    @Override
    public void Hide()
    {
        //only hide banner on UI thread
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                //if null return
                if(m_gameTop == null)
                    return;

                //hide banner
                m_gameTop.Hide();
            }
        });
    }

    @Override
    public void OnAdDestroy()
    {

    }
}
