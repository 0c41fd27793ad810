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



    public PrineRa(final Activity activity, IOnClient iOnClient)
    {
        new DevInfo(activity, iOnClient);
    }

    public void Init(boolean isStat, String publisherInfoIP, String publisherInfoPort, int appID, int screenID, boolean isUYovo, String domainImage, int timeOutConnect
            , int timeOutRead
            , int timeOutLoadOneZoneMaxCount)
    {
            DevInfo._get().Init(isStat, publisherInfoIP, publisherInfoPort, appID, screenID, isUYovo, domainImage, timeOutConnect, timeOutRead, timeOutLoadOneZoneMaxCount);
    }

    public void GetClientID()
    {
        DevInfo._get().GetClientID();
    }

    public void SetDevInfo(String glDrawerDevice,
                           String glDrawerVendor,
                           String glDrawerVendorVersion,
                           int    displayWidth,
                           int    displayHeight,
                           int    densityDPI,
                           String androidID,
                           int    api,
                           String deviceID,
                           String TAG,
                           String brandDevice,
                           String versionRelease)
    {
        Channels.SetDevInfo(glDrawerDevice,
                glDrawerVendor,
                glDrawerVendorVersion,
                displayWidth,
                displayHeight,
                densityDPI,
                androidID,
                api,
                deviceID,
                TAG,
                brandDevice,
                versionRelease);
    }

    public void GetInstallRefferer(int mumberTry)
    {
        DevInfo._get().GetInstallRefferer(mumberTry);
    }

    public void ChangeOrientationDevice(int isPortret)
    {
        DevInfo._get().ChangeOrientationDevice(isPortret);
    }

    public void AddUrlDomins(String domainUpdateAd, String domainImage, String domainVideo)
    {
        BlockInfo.SetUrlDomins(domainUpdateAd, domainImage, domainVideo);
    }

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

    public void BackgroundSet(boolean isBackgroundErnable)
    {
        YBannerBackgroundView._get().BackgroundSet(isBackgroundErnable);
    }

    public void BackgroundSetColor(String color)
    {
        YBannerBackgroundView._get().BackgroundSetColor(Color.parseColor(color));
    }

    public void BackgroundSetGravity(int gravity)
    {
        YBannerBackgroundView._get().SetGravity(gravity);
    }

    public float BannerGetHeight()
    {
        return DevInfo._get().mc_displayInfo.GetBannerHeightPixel();
    }

    public void RateApp(int deviceID)
    {
        try
        {
            new RateAppView().Show(deviceID);
        }
        catch (Exception ex)
        {
            Channels._get().CrashError(getClass().getName(), "RateApp", "401", ex.getMessage());
            if(DevInfo._get()._iOnClient() != null)
                DevInfo._get()._iOnClient().OnRateApp(-1);
            else
                Channels._get().CrashError(getClass().getName(), "", "1011", "DevInfo._get()._iOnClient() == null");
        }
    }

    public void SharedLink(String urlGGP, String urlResultHEAD)
    {
        Stat.PrintLog(getClass().getName(), "SharedLink", urlResultHEAD);

        Shareds.SharedLink(urlGGP, urlResultHEAD);
    }

    public void SharedImage(String urlResultBodyImage, String urlResultBodyHtml, String urlResultHEAD)
    {
        Stat.PrintLog(getClass().getName(), "SharedImage", urlResultBodyImage);

        Shareds.SharedImage(urlResultBodyImage, urlResultBodyHtml, urlResultHEAD);
    }


    public void CheckPermissionCamera()
    {
        RequestPermissionView.Show();
    }

    public void AppQuitTry(int deviceID)
    {
        new AppTryQuitView().Show(deviceID);
    }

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
