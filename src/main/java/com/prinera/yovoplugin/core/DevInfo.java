/*
 * Holds process-wide device and session settings: the host activity, client callback, testing
 * flag, token, content rating and display metrics. The public constructor stores the activity and
 * callback, creates AdNetworkInit, and registers itself as the instance _get() returns. It must
 * therefore run before any code calls DevInfo._get(). Init applies the runtime settings, then on
 * the UI thread builds the display info and sets up the banner and promotion views. ClientID and
 * install-referrer lookups are started from here.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.graphics.Color;

import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.channels.AChannel;
import com.prinera.yovoplugin.channels.AChannelBase;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.tracingInstall.OnInstallGoogle;
import com.prinera.yovoplugin.core.tracingInstall.OnInstallHuawei;
import com.prinera.yovoplugin.enums.EContentRating;
import com.prinera.yovoplugin.yovoImplementations.view.YActivity;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerBackgroundView;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;
import com.prinera.yovoplugin.yovoImplementations.view.YGameTopView;
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;

public class DevInfo
{
    /**
     * Set by the public constructor; each construction replaces any earlier instance.
     */
    private static DevInfo mc_this = null;

    private Activity m_activity = null;
    private IOnClient mi_onClient = null;

    public boolean m_isTesting = false;

    public String m_prineRaToken = "";

    /**
     * Defaults to _CHILDREN until Init sets it, so AdMob setup done before Init takes the
     * child-directed branch.
     */
    public EContentRating me_contentRating = EContentRating._CHILDREN;
    public DisplayInfo mc_displayInfo = null;

    /**
     * AChannel time taken at construction; GetTime measures from this point.
     */
    private long m_time = 0;

    private int m_unityOrientation = 1;

    public static DevInfo _get()
    {
        return mc_this;
    }

    private DevInfo()
    {

    }

    public DevInfo(Activity _activity, IOnClient _iOnClient)
    {
        AdNetworkInit.Init();
        m_activity = _activity;
        mi_onClient = _iOnClient;
        m_time = AChannel.GetTime();

        mc_this = this;
    }

    public synchronized Activity _activity()
    {
        return m_activity;
    }
    public synchronized IOnClient _iOnClient()
    {
        return mi_onClient;
    }

    /**
     * Multiplies the AChannel time difference since construction by 1000; a difference of 3
     * returns 3000.
     */
    public long GetTime()
    {
        return (AChannel.GetTime() - m_time) * 1000;
    }

    /**
     * Settings are stored synchronously, but display and view setup is posted to the UI thread and
     * may not have run when Init returns. A missing Channels instance is reported through Stat,
     * because Channels cannot report it itself.
     */
    public void Init(boolean _isTesting, String _prineRaToken, String _auth, int _videoVolume, int _contentRating, boolean _isBackground,
        String _backgroundColor, int _gravityBanner, int _gravityPromotion, int _orientation)
    {
        m_isTesting = _isTesting;

        m_prineRaToken = _prineRaToken;

        AChannelBase.SetAuthToken(_auth);

        YRewardView.SetVideoVolume(_videoVolume);

        me_contentRating = EContentRating.GetName(_contentRating);

        Channels.Init();
        if (Channels._get() == null)
        {
            Stat.CrashError(getClass().getName(), "Init", "424", "Channels._get() == null");
        }

        AChannel.CreateFolder(m_activity);

        m_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The display info is rebuilt before the banner views are initialised.
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse.
                ChangeOrientationDevice(_orientation);
                if (mc_displayInfo == null)
                {
                    Channels._get().CrashError(getClass().getName(), "Init", "401", "mc_displayInfo == null");
                }
                YBannerBackgroundView.Init(_isBackground, Color.parseColor(_backgroundColor), _gravityBanner);
                YBannerView.Init(_gravityBanner);
                YGameTopView.Init(_gravityPromotion);
            }
        });
    }

    public int GetUnityOrientation()
    {
        return m_unityOrientation;
    }

    /**
     * Stores the orientation code and builds a new DisplayInfo for it, sharing the same object
     * with YActivity. DisplayInfo maps 1 and 2 to portrait and 3 and 4 to landscape.
     */
    public void ChangeOrientationDevice(int  _orientation)
    {
        m_unityOrientation = _orientation;

        mc_displayInfo = new DisplayInfo(m_activity, _orientation);
        if (mc_displayInfo == null)
        {
            Channels._get().CrashError(getClass().getName(), "ChangeOrientationDevice", "437", "mc_displayInfo == null");
            YActivity.mc_displayInfo = new DisplayInfo(m_activity, _orientation);
        }
        else
        {
            YActivity.mc_displayInfo = mc_displayInfo;
        }
    }

    public void GetClientID()
    {
        new ClientID().GetClientID(m_activity);
    }


    /**
     * Store 0 runs OnInstallGoogle and 1 runs OnInstallHuawei. Any other value, or a null
     * activity, does nothing.
     */
    public void GetInstallRefferer(int _installStore)
    {
        if(m_activity!=null)
        {
            if(_installStore == 0)
            {
                new OnInstallGoogle().Get();
            }
            else if(_installStore == 1)
            {
                new OnInstallHuawei().Get();
            }
        }
    }
}
