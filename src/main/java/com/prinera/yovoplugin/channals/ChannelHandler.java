/*
 * Routes the background channels' results back into the ad units and scenarios: each Message's
 * what code picks a case, and in the response cases arg1 0 means success and any other value an
 * error, arg2 carries an ad unit type or mode index, and obj the payload. Init must run once
 * before getInstance returns non-null. The Handler binds to the Looper of the thread that runs
 * Init, so every callback below executes on that thread. Banner, interstitial and reward responses
 * go to whichever mc_*Active unit is set when the message is delivered.
 */
package com.prinera.yovoplugin.channals;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.core.Qurator;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;
import com.prinera.yovoplugin.scenario.ScenarioReward;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;

/********************
 *
 *  канал для отправки сообщений
 *
 *******************/
public class ChannelHandler  {
    /**
     * Sole instance; stays null until Init runs, so getInstance returns null before that.
     */
    private static ChannelHandler mc_this;

    /**
     * Creates the instance only on the first call; later calls do nothing. Because m_handler is
     * built during construction, the calling thread must already have a Looper, or the Handler
     * constructor throws.
     */
    public static void Init() {
        if (mc_this == null) {
            mc_this = new ChannelHandler();
        }
    }
    public static ChannelHandler getInstance() {return mc_this;}
    private ChannelHandler() {

    }

    //
    //  коды сообщений
    //
    public static final int _CODE_QURATOR_INIT = 501;
    public static final int _CODE_QURATOR_SCENARIO_GET = 502;
    public static final int _CODE_BANNER_GET = 510;
    public static final int _CODE_BANNER_LOAD_IMAGE = 511;
    public static final int _CODE_INTERSTITIAL_GET = 520;
    public static final int _CODE_INTERSTITIAL_LOAD_IMAGE = 521;
    public static final int _CODE_REWARD_GET = 530;
    public static final int _CODE_REWARD_LOAD_IMAGE = 531;
    public static final int _CODE_REWARD_LOAD_VIDEO = 532;
    /**
     * Of the 40x codes, 401, 402 and 404 have no case in handleMessage, so a message with them is
     * ignored here; only 403 is handled.
     */
    public static final int _CODE_SESSION_TIME = 401;
    public static final int _CODE_EVENTS = 402;
    public static final int _CODE_EVENT_REWARD = 403;
    public static final int _CODE_CRASH_REPORT = 404;
    /**
     * Codes 701 to 706 also have no case below; only 707 is handled.
     */
    public static final int _CODE_PAUSE_CHANGE = 701;
    public static final int _CODE_SET_SESSION_PERIOD = 702;
    public static final int _CODE_INTERSTITIAL_SET_TIMER = 703;
    public static final int _CODE_REWARD_SET_TIMER = 704;
    public static final int _CODE_BANNER_START_TIMER = 705;
    public static final int _CODE_BANNER_SET_HIDE = 706;   // обработчик таймера показа баннера
    public static final int _CODE_BANNER_FINISH = 707;   // истек 1 цикл баннера
    public static final int _CODE_SCENARIO_LOAD_NEXT = 801;
    public static final int _CODE_SERVICE_ERROR = 601;
    public static final int _CODE_YINTERSTITIAL_VIEW_ERROR = 602;

    /**
     * Targets for unit responses: when the matching field is null at delivery, that unit's
     * responses are dropped, not kept. It must be set before the reply for a request arrives.
     */
    public YBanner mc_yBannerActive = null;
    public YInterstitial mc_yInterstitialActive = null;
    public YReward mc_yRewardActive = null;

    /**
     * Built with no Looper argument, so it uses the Looper current on the thread that constructs
     * ChannelHandler.
     */
    public Handler m_handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // msg.obj must be a String[] with at least two entries; the first two become the
                // crash report's two arguments.
                case _CODE_SERVICE_ERROR:
                    String[] ml_errors = (String[])msg.obj;
                    Channels.getInstance().SendCrashReport(ml_errors[0], ml_errors[1]);
                    break;

                // Same payload shape and handling as _CODE_SERVICE_ERROR.
                case _CODE_YINTERSTITIAL_VIEW_ERROR:
                    String[] ml_errors1 = (String[])msg.obj;
                    Channels.getInstance().SendCrashReport(ml_errors1[0], ml_errors1[1]);
                    break;

                // arg2 is an EAdUnitType index turned back into a name; for example,
                // ChannelQurator puts GetIndex of the message's unit type there. obj is the reply
                // text, read via toString.
                case _CODE_QURATOR_INIT:      // реакция на ответ
                    if (msg.arg1 == 0) {
                        Qurator.getInstance().OnInitDone(EAdUnitType.GetName(msg.arg2), msg.obj.toString());
                    } else {
                        Qurator.getInstance().OnInitError(EAdUnitType.GetName(msg.arg2), msg.obj.toString());
                    }
                    break;

                case _CODE_QURATOR_SCENARIO_GET:      // реакция на ответ
                    if (msg.arg1 == 0) {
                        Qurator.getInstance().OnScenarioGetDone(EAdUnitType.GetName(msg.arg2), msg.obj.toString());
                    } else {
                        Qurator.getInstance().OnScenarioGetError(EAdUnitType.GetName(msg.arg2), msg.obj.toString());
                    }
                    break;

                // Unlike the other Qurator replies, arg2 is not read here; only the success flag
                // and the text matter.
                case _CODE_EVENT_REWARD:      // реакция на ответ
                    if (msg.arg1 == 0) {
                        Qurator.getInstance().OnRewardDataDone(msg.obj.toString());
                    } else {
                        Qurator.getInstance().OnRewardDataError(msg.obj.toString());
                    }
                    break;

                // GET replies never read arg2, which is why the channels send -99 in it.
                case _CODE_BANNER_GET:      // реакция на ответ
                    if (mc_yBannerActive != null) {
                        if (msg.arg1 == 0) {
                            mc_yBannerActive.OnHttpDone(msg.obj.toString());
                        } else {
                            mc_yBannerActive.OnHttpError(msg.obj.toString());
                        }
                    }
                    break;

                // On success obj is cast to Bitmap; on error it holds a message. arg2 is the
                // EAdUnitTypeMode index of the image, passed on as a mode name.
                case _CODE_BANNER_LOAD_IMAGE:      // реакция на ответ
                    if (mc_yBannerActive != null) {
                        if (msg.arg1 == 0) {
                            mc_yBannerActive.OnLoadImageDone(EAdUnitTypeMode.GetName(msg.arg2), (Bitmap)msg.obj);
                        } else {
                            mc_yBannerActive.OnLoadImageError(EAdUnitTypeMode.GetName(msg.arg2), msg.obj.toString());
                        }
                    }
                    break;

                case _CODE_INTERSTITIAL_GET:      // реакция на ответ
                    if (mc_yInterstitialActive != null) {
                        if (msg.arg1 == 0) {
                            mc_yInterstitialActive.OnHttpDone(msg.obj.toString());
                        } else {
                            mc_yInterstitialActive.OnHttpError(msg.obj.toString());
                        }
                    }
                    break;

                case _CODE_INTERSTITIAL_LOAD_IMAGE:      // реакция на ответ
                    if (mc_yInterstitialActive != null) {
                        if (msg.arg1 == 0) {
                            mc_yInterstitialActive.OnLoadImageDone(EAdUnitTypeMode.GetName(msg.arg2), (Bitmap)msg.obj);
                        } else {
                            mc_yInterstitialActive.OnLoadImageError(EAdUnitTypeMode.GetName(msg.arg2), msg.obj.toString());
                        }
                    }
                    break;

                case _CODE_REWARD_GET:      // реакция на ответ
                    if (mc_yRewardActive != null) {
                        if (msg.arg1 == 0) {
                            mc_yRewardActive.OnHttpDone(msg.obj.toString());
                        } else {
                            mc_yRewardActive.OnHttpError(msg.obj.toString());
                        }
                    }
                    break;

                case _CODE_REWARD_LOAD_IMAGE:      // реакция на ответ
                    if (mc_yRewardActive != null) {
                        if (msg.arg1 == 0) {
                            mc_yRewardActive.OnLoadImageDone(EAdUnitTypeMode.GetName(msg.arg2), (Bitmap)msg.obj);
                        } else {
                            mc_yRewardActive.OnLoadImageError(EAdUnitTypeMode.GetName(msg.arg2), msg.obj.toString());
                        }
                    }
                    break;

                // Success carries no payload (ChannelRewards sends an empty string), so only the
                // error branch reads obj.
                case _CODE_REWARD_LOAD_VIDEO:      // реакция на ответ
                    if (mc_yRewardActive != null) {
                        if (msg.arg1 == 0) {
                            mc_yRewardActive.OnLoadVideoDone();
                        } else {
                            mc_yRewardActive.OnLoadVideoError(msg.obj.toString());
                        }
                    }
                    break;

                // Here arg1 picks the scenario rather than success: 0 is banner, 1 interstitial
                // and 2 reward; any other value does nothing.
                case _CODE_SCENARIO_LOAD_NEXT:  // загрузить очередную карточку в сценарий
                    switch (msg.arg1) {
                        case 0: ScenarioBanner.getInstance().GetNewScenario(); break;
                        case 1: ScenarioInterstitial.getInstance().GetNewScenario(); break;
                        case 2: ScenarioReward.getInstance().GetNewScenario(); break;
                    }
                    break;

                // Reads ScenarioBanner's mc_bannerTemplateActive directly, so a banner template
                // must be active when this code is delivered.
                case _CODE_BANNER_FINISH:
                    ScenarioBanner.getInstance().mc_bannerTemplateActive.OnExampleAdUnitDestroy();
                    break;
            }

        }
    };
}
