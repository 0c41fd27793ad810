/*
 * Front end for the channel workers. Init builds a single instance whose constructor starts four
 * workers, each bound to its own queue: images, video, ad-unit requests and crash reports. The
 * Load methods and the crash helpers wrap their arguments in a ChannelMessage and put it on the
 * matching queue. Results come back through m_handler on the main thread, which routes them by
 * msg.what to the message's IChannelLoader. The static fields set by the two SetDevInfo overloads
 * feed the post strings, so until they are set the empty and zero defaults are sent.
 */
package com.prinera.yovoplugin.channels;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EKeys;
import com.prinera.yovoplugin.enums.EWwwCommand;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Channels
{
    // ================================================================================================================ \\ DEVICE_INFO
    private static String _OPERATING_SYSTEM_VERSION = "";
    private static String _BUNDLE_CODE = "";

    /**
     * Sets only the OS version and bundle code; the other overload sets the remaining fields. Both
     * ad-unit and crash post strings read these two values.
     */
    public static void SetDevInfo(String a_OperatingSystemVersion, String a_BundleCode)
    {
        _OPERATING_SYSTEM_VERSION = a_OperatingSystemVersion;
        _BUNDLE_CODE = a_BundleCode;
    }

    // ================================================================================================================ \\ AD_NETWORK
    public static String _PACKAGE_NAME  = "";
    public static String _OPERATING_SYSTEM = "";
    private static String _SDK_VERSION_FULL = "";
    private static int _SCREEN_HEIGHT = 0;
    private static int _SCREEN_WIDTH = 0;
    private static int _SCREEN_ORIENTATION = 0;
    public static String _CLIENT_ID = "";
    private static int _CLIENT_TYPE = 0;
    private static String _DEVICE_LANGUAGE = "";
    public static String _MAKE = "makeDefault";
    public static String _MODEL = "modelDefault";
    public static String _URL_CRASH_REPORT = "http://crash-report.example";

    /**
     * Overwrites every device field at once. The crash URL given here becomes the target of every
     * crash message SendCrash builds afterwards.
     */
    public static void SetDevInfo(String a_PackageName, String a_SdkVersionFull, String a_OperatingSystem, int a_ScreenHeight, int a_ScreenWidth, int a_ScreenOrientation, String a_ClientId, int a_ClientType, String a_DeviceLanguage, String a_Make, String a_Model, String a_UrlCrashReport)
    {
        _PACKAGE_NAME        = a_PackageName;
        _SDK_VERSION_FULL    = a_SdkVersionFull;
        _OPERATING_SYSTEM    = a_OperatingSystem;
        _SCREEN_HEIGHT       = a_ScreenHeight;
        _SCREEN_WIDTH        = a_ScreenWidth;
        _SCREEN_ORIENTATION  = a_ScreenOrientation;
        _CLIENT_ID           = a_ClientId;
        _CLIENT_TYPE         = a_ClientType;
        _DEVICE_LANGUAGE     = a_DeviceLanguage;
        _MAKE                = a_Make;
        _MODEL               = a_Model;
        _URL_CRASH_REPORT    = a_UrlCrashReport;
    }

    // ================================================================================================================ \\ HANDLER
    public static final int _CODE_LOAD_IMAGE   = 501;
    public static final int _CODE_LOAD_VIDEO   = 502;
    public static final int _CODE_LOAD_AD_UNIT = 601;
    public static final int _CODE_CRASH_REPORT = 701;

    /**
     * Bound to the main looper, so the loader callbacks below run on the UI thread, whichever
     * thread sent the message.
     */
    public final Handler m_handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            try
            {
                ChannelMessage channelMessage = (ChannelMessage)msg.obj;
                if (channelMessage == null)
                { Stat.CrashError(getClass().getName(), "handleMessage", "451", "_channelMessage == null"); }
                else
                {
                    switch (msg.what)
                    {
                        // m_errorMessage decides the outcome. If it is empty, the Done callback
                        // gets the bitmap; otherwise the Error callback gets the message and
                        // m_codeMessage.
                        case _CODE_LOAD_IMAGE:
                        { if (channelMessage.m_errorMessage.isEmpty()) { channelMessage.mi_channelLoadType.OnLoadImageDone(channelMessage.me_adUnitTypeMode, channelMessage.m_bitmap); } else { channelMessage.mi_channelLoadType.OnLoadImageError(channelMessage.me_adUnitTypeMode, channelMessage.m_errorMessage, channelMessage.m_codeMessage); } } break;

                        // Video results reuse the image callbacks and pass a null bitmap on
                        // success.
                        case _CODE_LOAD_VIDEO:
                        { if (channelMessage.m_errorMessage.isEmpty()) { channelMessage.mi_channelLoadType.OnLoadImageDone(channelMessage.me_adUnitTypeMode, null); } else { channelMessage.mi_channelLoadType.OnLoadImageError(channelMessage.me_adUnitTypeMode, channelMessage.m_errorMessage, channelMessage.m_codeMessage); } } break;

                        // Ad-unit and crash-report results share one pair of callbacks and pass
                        // m_json on success. SendCrash builds its messages with a null loader, so
                        // such a message arriving here throws and is reported as 431.
                        case _CODE_LOAD_AD_UNIT:
                        case _CODE_CRASH_REPORT:
                        { if (channelMessage.m_errorMessage.isEmpty()) { channelMessage.mi_channelLoadType.OnLoadAdUnitDone(channelMessage.m_json); } else { channelMessage.mi_channelLoadType.OnLoadAdUnitError(channelMessage.m_errorMessage); } } break;
                    }
                }
            }
            catch (Exception e)
            { Stat.CrashError(getClass().getName(), "handleMessage", "431", e.getMessage()); }
        }
    };

    // ================================================================================================================ \\ QUEUE
    private BlockingQueue<ChannelMessage> ml_queueImages      = new LinkedBlockingQueue<>();
    private BlockingQueue<ChannelMessage> ml_queueVideo       = new LinkedBlockingQueue<>();
    private BlockingQueue<ChannelMessage> ml_queueLoadAdUnitData = new LinkedBlockingQueue<>();
    private BlockingQueue<ChannelMessage> ml_queueCrashs      = new LinkedBlockingQueue<>();

    // ================================================================================================================ \\ SINGLETON
    private static Channels mc_this;
    /**
     * Hands each worker its queue. ChannelVideo and ChannelLoadAdUnitData start their threads
     * inside Init, so both are already polling before this constructor returns.
     */
    protected Channels()
    {
        ChannelImage.Init(ml_queueImages);
        ChannelVideo.Init(ml_queueVideo);
        ChannelLoadAdUnitData.Init(ml_queueLoadAdUnitData);
        ChannelCrashReport.Init(ml_queueCrashs);
    }

    /**
     * Returns null until Init has run; workers report errors through it.
     */
    public static Channels _get()
    {
        return mc_this;
    }

    /**
     * Only the first call creates the instance; later calls do nothing.
     */
    public static void Init()
    {
        if (mc_this == null)
        { mc_this = new Channels(); }
    }

    /**
     * The workers' AppQuit methods dereference the instance their Init set, so calling this before
     * Init throws.
     */
    public static void AppQuit()
    {
        ChannelImage.AppQuit();
        ChannelVideo.AppQuit();
        ChannelLoadAdUnitData.AppQuit();
        ChannelCrashReport.AppQuit();
    }

    // ================================================================================================================ \\ CHANNELS
    public void LoadImage(IChannelLoader ai_channelLoadType, int am_handlerCode, String am_urlImage, EAdUnitTypeMode ae_adUnitTypeMode, EAdNetworkType ae_adNetworkType)
    {
        // Load builds the message with the image URL as m_urlDomain. If put is interrupted, the
        // request is dropped and reported with code 401.
        try
        { ml_queueImages.put(Load(ai_channelLoadType, am_handlerCode, am_urlImage, ae_adUnitTypeMode, ae_adNetworkType)); }
        catch (InterruptedException e)
        { CrashError(getClass().getName(), "LoadResourse", "401", e.getMessage()); }
    }

    public void LoadVideo(IChannelLoader ai_channelLoadType, int am_handlerCode, String am_urlVideo, EAdUnitTypeMode ae_adUnitTypeMode, EAdNetworkType ae_adNetworkType)
    {
        try
        { ml_queueVideo.put(Load(ai_channelLoadType, am_handlerCode, am_urlVideo, ae_adUnitTypeMode, ae_adNetworkType)); }
        catch (InterruptedException e)
        { CrashError(getClass().getName(), "LoadVideo", "402", e.getMessage()); }
    }

    /**
     * Both media loaders use this form, which fills the ad unit mode and network index and leaves
     * the web request fields at their defaults.
     */
    private ChannelMessage Load(IChannelLoader ai_channelLoadType, int am_handlerCode, String am_url, EAdUnitTypeMode ae_adUnitTypeMode, EAdNetworkType ae_adNetworkType)
    { return new ChannelMessage(ai_channelLoadType, am_handlerCode, am_url, ae_adUnitTypeMode, ae_adNetworkType); }

    /**
     * Builds a form-style post string in a fixed key order and queues a web request message.
     * Example: am_countLoad 3, testing off and am_adZoneId 12 start the string as
     * adTypeKey=3&testKey=0&ruleKey=12. SDK version, OS, OS version, package, bundle, screen
     * height, width and orientation, client id, client type and language follow, with values
     * appended as they are.
     */
    public void LoadAdUnitData(IChannelLoader ai_channelLoadType, int am_handlerCode, String am_urlDomain, int am_adZoneId, int am_countLoad, boolean am_isApi, EWwwCommand ae_WwwComand)
    {
        String postParams = EKeys.GetString(EKeys._AD_TYPE_ID) + "=" + am_countLoad;
        // Sends the test flag from DevInfo as 1 or 0, so DevInfo must exist when this runs.
        postParams += "&" + EKeys.GetString(EKeys._TEST) + "=" + (DevInfo._get().m_isTesting ? 1 : 0);
        postParams += "&" + EKeys.GetString(EKeys._ID_RULE) + "=" + am_adZoneId;
        postParams += "&" + EKeys.GetString(EKeys._SDK_VERSION_CODE) + "=" + Channels._SDK_VERSION_FULL;
        postParams += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM) + "=" + Channels._OPERATING_SYSTEM;
        postParams += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM_VERSION) + "=" + Channels._OPERATING_SYSTEM_VERSION;
        postParams += "&" + EKeys.GetString(EKeys._PACKAGE_NAME) + "=" + Channels._PACKAGE_NAME;
        postParams += "&" + EKeys.GetString(EKeys._BUNDLE_CODE) + "=" + Channels._BUNDLE_CODE;
        postParams += "&" + EKeys.GetString(EKeys._SCREEN_HEIGHT) + "=" + Channels._SCREEN_HEIGHT;
        postParams += "&" + EKeys.GetString(EKeys._SCREEN_WIDTH) + "=" + Channels._SCREEN_WIDTH;
        postParams += "&" + EKeys.GetString(EKeys._SCREEN_ORIENTATION) + "=" + Channels._SCREEN_ORIENTATION;
        postParams += "&" + EKeys.GetString(EKeys._CLIENT_ID) + "=" + Channels._CLIENT_ID;
        postParams += "&" + EKeys.GetString(EKeys._CLIENT_TYPE) + "=" + Channels._CLIENT_TYPE;
        postParams += "&" + EKeys.GetString(EKeys._DEVICE_LANGUAGE) + "=" + Channels._DEVICE_LANGUAGE;

        ChannelMessage channelMessage = new ChannelMessage(ai_channelLoadType, am_handlerCode, am_urlDomain, am_isApi, ae_WwwComand, postParams);
        try
        { ml_queueLoadAdUnitData.put(channelMessage); }
        catch (InterruptedException e)
        { CrashError(getClass().getName(), "LoadAdUntData", "403", e.getMessage()); }
    }

    // ================================================================================================================ \\ CRASH_REPORT
    public void CrashError(String a_className, String a_methodName, String a_idCode, String a_message)
    { CrashSend(a_className, a_methodName, "???", a_idCode, a_message); }

    /**
     * Errors are tagged ??? and warnings !!! in the details field; both go through CrashSend.
     */
    public void CrashWarn(String a_className, String a_methodName, String a_idCode, String a_message)
    { CrashSend(a_className, a_methodName, "!!!", a_idCode, a_message); }

    /**
     * Drops the report once 233 or more crash messages are waiting: with 232 queued the report is
     * added, with 233 it is silently discarded. The details join an A_SDK prefix with class,
     * method and tag; the report joins the id code and the message.
     */
    private void CrashSend(String a_className, String a_methodName, String a_codeName, String a_idCode, String a_message)
    {
        if (ml_queueCrashs.size() < 233) { SendCrash("A_SDK: " + a_className + ": " + a_methodName + ": "  + a_codeName, a_idCode + ((a_idCode == "") ? "" : ": ") + a_message); }
    }

    private void SendCrash(String a_details, String a_report)
    {
        // A null or empty report is sent as __empty__. Any other report has each & turned into $
        // and is then percent-encoded with Uri.encode; the details string is appended without this
        // step.
        String log = ((a_report != null) && (a_report.length() > 0)) ? android.net.Uri.encode(a_report.replace("&","$")) : "__empty__";

        String strParams  = EKeys.GetString(EKeys._PACKAGE_NAME) + "=" + Channels._PACKAGE_NAME;
               strParams += "&" + EKeys.GetString(EKeys._CLIENT_ID) + "=" + Channels._CLIENT_ID;
               strParams += "&" + EKeys.GetString(EKeys._CLIENT_TYPE) + "=" + Channels._CLIENT_TYPE;
               strParams += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM) + "=" + Channels._OPERATING_SYSTEM;
               strParams += "&" + EKeys.GetString(EKeys._SDK_VERSION_CODE) + "=" + Channels._SDK_VERSION_FULL;
               strParams += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM_VERSION) + "=" + Channels._OPERATING_SYSTEM_VERSION;
               strParams += "&" + EKeys.GetString(EKeys._MAKE) + "=" + Channels._MAKE;
               strParams += "&" + EKeys.GetString(EKeys._MODEL) + "=" + Channels._MODEL;
               strParams += "&" + EKeys.GetString(EKeys._BUNDLE_CODE) + "=" + Channels._BUNDLE_CODE;
               strParams += "&" + EKeys.GetString(EKeys._CRASH_DETAILS) + "=" + a_details;
               strParams += "&" + EKeys.GetString(EKeys._CRASH_REPORT) + "=" + log;
               // Takes the time from DevInfo when the report is built, not when it is sent.
               strParams += "&" + EKeys.GetString(EKeys._TIME) + "=" + DevInfo._get().GetTime();

        // Attaches no loader and reads the crash URL from the static field at build time.
        ChannelMessage channelMessage = new ChannelMessage(null, Channels._CODE_CRASH_REPORT, Channels._URL_CRASH_REPORT, false, EWwwCommand._CRASH_REPORT, strParams);
        // A failed put is logged through Stat, not CrashError, because CrashError would lead back
        // into this method and try to queue again.
        try
        { ml_queueCrashs.put(channelMessage); }
        catch (InterruptedException e)
        { Stat.CrashError(getClass().getName(), "SendCrash", "404", e.getMessage()); }
    }
}
