/*
 * Public facade that the host app calls to drive the plugin. Each method forwards to a shared
 * component: DevInfo, Channels, BlockInfo, AdNetworkInit, YBannerBackgroundView or one of the
 * dialog views. The constructor builds DevInfo with the host's activity and callback. Every later
 * method reaches DevInfo only through DevInfo._get(). Dialog failures and results go back to the
 * host through the IOnClient held by DevInfo.
 */
package com.prinera.yovoplugin;

import android.app.Activity;
import android.graphics.Color;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.AdNetworkInit;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.core.TimerThread;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.extra.AppTryQuitView;
import com.prinera.yovoplugin.extra.RateAppView;
import com.prinera.yovoplugin.extra.RequestPermissionView;
import com.prinera.yovoplugin.extra.Shareds;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerBackgroundView;

public class PrineRa
{



    /**
     * The new DevInfo is not stored here; every other method goes through DevInfo._get(), so this
     * constructor is the only place the activity and callback are passed in.
     */
    public PrineRa(final Activity activity, IOnClient iOnClient)
    {
        new DevInfo(activity, iOnClient);
    }

    public void Init(boolean isTesting, String prineRaToken, String auth, int videoVolume, int contentRating, boolean isBackground, String backgroundColor, int gravityBanner
            , int gravityPromotion
            , int orientation)
    {
            DevInfo._get().Init(isTesting, prineRaToken, auth, videoVolume, contentRating, isBackground, backgroundColor, gravityBanner, gravityPromotion, orientation);
    }

    public void GetClientID()
    {
        DevInfo._get().GetClientID();
    }

    public void SetDevInfo(String packageName,
                           String sdkVersionFull,
                           String operatingSystem,
                           int    screenHeight,
                           int    screenWidth,
                           int    screenOrientation,
                           String clientId,
                           int    clientType,
                           String deviceLanguage,
                           String make,
                           String model,
                           String urlCrashReport)
    {
        Channels.SetDevInfo(packageName,
                sdkVersionFull,
                operatingSystem,
                screenHeight,
                screenWidth,
                screenOrientation,
                clientId,
                clientType,
                deviceLanguage,
                make,
                model,
                urlCrashReport);
    }

    public void GetInstallRefferer(int installStore)
    {
        DevInfo._get().GetInstallRefferer(installStore);
    }

    public void ChangeOrientationDevice(int orientation)
    {
        DevInfo._get().ChangeOrientationDevice(orientation);
    }

    public void AddUrlDomins(String domainUpdateAd, String domainImage, String domainVideo)
    {
        BlockInfo.SetUrlDomins(domainUpdateAd, domainImage, domainVideo);
    }

    /**
     * The int is mapped to an EAdNetworkType value; a value that matches none of the six cases
     * registers nothing and raises no error.
     */
    public void AddNetworkInit(int adNetworkType, String appID)
    {
        switch (EAdNetworkType.GetName(adNetworkType))
        {
            case _ADMOB:
            {
                AdNetworkInit._get().AddAdmob(appID);
            }
            break;
            case _FACEBOOK:
            {
                AdNetworkInit._get().AddFacebook(appID);
            }
            break;
            case _UNITY_ADS:
            {
                AdNetworkInit._get().AddUnityAds(appID);
            }
            break;
            case _HUADS:
            {
                AdNetworkInit._get().AddHuAds(appID);
            }
            break;
            case _APPLOVIN:
            {
                AdNetworkInit._get().AddAppLovin(appID);
            }
            break;
            case _IRON_SOURCE:
            {
                AdNetworkInit._get().AddIronSource(appID);
            }
            break;
        }
    }

    public void BackgroundSet(boolean isBackgroundEnable)
    {
        YBannerBackgroundView._get().BackgroundSet(isBackgroundEnable);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" becomes opaque
     * red. Any unrecognised string throws IllegalArgumentException, which is not caught here and
     * reaches the caller.
     */
    public void BackgroundSetColor(String color)
    {
        YBannerBackgroundView._get().BackgroundSetColor(Color.parseColor(color));
    }

    public void BackgroundSetGravity(int gravity)
    {
        YBannerBackgroundView._get().SetGravity(gravity);
    }

    /**
     * The banner height in pixels comes from DevInfo's display info, so it depends on the screen
     * state DevInfo already holds.
     */
    public float BannerGetHeight()
    {
        return DevInfo._get().mc_displayInfo.GetBannerHeightPixel();
    }

    /**
     * If showing the dialog throws, the host still gets a callback with result -1, so it is not
     * left waiting for a rating answer.
     */
    public void RateApp(int langId)
    {
        try
        {
            new RateAppView().Show(langId);
        }
        catch (Exception ex)
        {
            Channels._get().CrashError(getClass().getName(), "RateApp", "401", ex.getMessage());
            // If no client callback is registered, the failure is only reported as crash code 1011
            // and the host hears nothing.
            if(DevInfo._get()._iOnClient() != null)
                DevInfo._get()._iOnClient().OnRateApp(-1);
            else
                Channels._get().CrashError(getClass().getName(), "", "1011", "DevInfo._get()._iOnClient() == null");
        }
    }

    /**
     * Only the subject is logged; the link itself is passed on unchanged.
     */
    public void SharedLink(String link, String subject)
    {
        Stat.PrintLog(getClass().getName(), "SharedLink", subject);

        Shareds.SharedLink(link, subject);
    }

    public void SharedImage(String text, String htmlText, String subject)
    {
        Stat.PrintLog(getClass().getName(), "SharedImage", text);

        Shareds.SharedImage(text, htmlText, subject);
    }


    public void CheckPermissionCamera()
    {
        RequestPermissionView.Show();
    }

    public void AppQuitTry(int langId)
    {
        new AppTryQuitView().Show(langId);
    }

    /**
     * The timer thread and channels are shut down first because killProcess ends this process at
     * once, and nothing placed after it would run.
     */
    public void AppQuit()
    {
        TimerThread.Quit();
        Channels.AppQuit();

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void OnApplicationPause(boolean isPause)
    {
    }

}
