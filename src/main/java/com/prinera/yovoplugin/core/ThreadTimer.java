package com.prinera.yovoplugin.core;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.channals.ChannelHandler;
import com.prinera.yovoplugin.channals.Channels;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitialView;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YRewardView;

/**
 * Daemon thread that ticks once per second, counting active session time, a banner countdown, and
 * interstitial or reward countdowns.
 */
public class ThreadTimer implements Runnable
{
    private static ThreadTimer   mc_this          = null;

    private Thread m_thread            = null;

    /**
     * Tick length; the second-based counters assume it stays 1000 ms.
     */
    private long m_secWait             = 1000;           //millisecond
    private int  m_activeTimeSecond    = 0;              //second
    private int  m_sessionTime         = 0;              //second
    private int  m_sessionSendPeriod   = 13;             //second

    private boolean m_isInterstitialTimer = false;
    private int     m_interstitialTimer   = 0;           //second

    private boolean m_isRewardTimer       = false;
    private int     m_rewardTimer         = 0;           //second

    private boolean m_isBannerActive      = false;
    private boolean m_isBannerHide        = false;
    private int     m_bannerTime          = 0;           //second

    private boolean m_isRun               = true;

    /**
     * The countdowns run only while this is true and the session and banner timers only while it
     * is false, so the two sets never advance on the same tick.
     */
    private boolean m_isAppPause          = false;

    /******************************************************************************************************************
     Setters
     ******************************************************************************************************************/
    public static void SetSessionPeriod(int _iSec)
    {
        // Changes go through m_handler so all fields are written on the handler's looper thread,
        // not directly by callers.
        Message m_msg = new Message();
        m_msg.what = 702;
        m_msg.arg1 = _iSec;

        // Only makes sure the instance was read; it is not created here, so Init must run first or
        // the handler will dereference null.
        ThreadTimer.getInstance();
        m_handler.sendMessage(m_msg);
    }

    public static void ApplicationPause(boolean _isPause)
    {
        Message m_msg = new Message();
        m_msg.what = 701;
        m_msg.obj = _isPause;

        ThreadTimer.getInstance();
        m_handler.sendMessage(m_msg);
    }

    public static void SetInterstitialTimer(int _time)
    {
        Message m_msg = new Message();
        m_msg.what = 703;
        m_msg.arg1 = _time;

        ThreadTimer.getInstance();
        m_handler.sendMessage(m_msg);
    }

    public static void SetRewardTimer(int _time)
    {
        Message m_msg = new Message();
        m_msg.what = 704;
        m_msg.arg1 = _time;

        ThreadTimer.getInstance();
        m_handler.sendMessage(m_msg);
    }

    public static void BannerStartingTimer(int _sec)
    {
        Message m_msg = new Message();
        m_msg.what = 705;
        m_msg.arg1 = _sec;

        ThreadTimer.getInstance();
        m_handler.sendMessage(m_msg);
    }

    public static void BannerSetHide(boolean _isHide)
    {
        Message m_msg = new Message();
        m_msg.what = 706;
        // Encoded as 1 for visible and 0 for hidden; case 706 decodes it back.
        m_msg.arg1 = !_isHide ? 1 : 0;

        ThreadTimer.getInstance();
        m_handler.sendMessage(m_msg);
    }

    public synchronized int GetActiveTimeInSecond(int _iSec)
    {
        m_activeTimeSecond += _iSec;

        return m_activeTimeSecond;
    }

    /******************************************************************************************************************
     Constructor
     ******************************************************************************************************************/
    public static void Init(int _sessionSendPeriod)
    {
        if (null == mc_this)
        {
            mc_this = new ThreadTimer();
            // Init applies the period only once; later calls are ignored, and only
            // SetSessionPeriod can change it afterwards.
            mc_this.m_sessionSendPeriod = _sessionSendPeriod;
        }
    }

    public static ThreadTimer getInstance()
    {
        return mc_this;
    }

    private ThreadTimer()
    {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        m_thread.start();
    }

    /******************************************************************************************************************
     Timer
     ******************************************************************************************************************/
    @Override
    public void run()
    {
        while (m_isRun)
        {
            try
            {
                Thread.currentThread().sleep(m_secWait);
                if (m_isAppPause)
                {

                    if (m_isInterstitialTimer)
                    {
                        // The interstitial countdown takes precedence; the reward countdown
                        // advances only on ticks when no interstitial countdown is running.
                        m_interstitialTimer--;

                        Message m_msg = new Message();
                        m_msg.what = 703;
                        m_msg.arg1 = m_interstitialTimer;

                        YInterstitialView.m_handler.sendMessage(m_msg);

                        if (m_interstitialTimer < 1){
                            m_isInterstitialTimer = false;
                        }

                    }
                    else if (m_isRewardTimer)
                    {
                        m_rewardTimer--;

                        Message m_msg = new Message();
                        m_msg.what = 704;
                        m_msg.arg1 = m_rewardTimer;

                        YRewardView.m_handler.sendMessage(m_msg);

                        if (m_rewardTimer < 1){
                            m_isRewardTimer = false;
                        }
                    }
                }
                else
                {
                    // Sends cumulative time each full period; with a period of 13, sends happen at
                    // 13, 26, 39 active seconds.
                    if ((GetActiveTimeInSecond(1) - m_sessionTime) >= m_sessionSendPeriod)
                    {
                        // Advancing by the period, not by the current time, keeps the sent values
                        // exact multiples of it.
                        m_sessionTime += m_sessionSendPeriod;
                        Channels.getInstance().SendSessionTime(m_sessionTime);
                    }

                    if (m_isBannerActive && !m_isBannerHide){
                        m_bannerTime--;

                        if (m_bannerTime < 1)
                        {
                            m_isBannerActive = false;

                            Message m_msg = new Message();
                            m_msg.what = 707;

                            ChannelHandler.getInstance().m_handler.sendMessage(m_msg);
                        }
                    }
                }

            } catch (InterruptedException e) {}
        }

    }


    /******************************************************************************************************************
     Stopper
     ******************************************************************************************************************/
    public synchronized void Stop()
    {
        if (null != mc_this)
        {
            // Equals m_activeTimeSecond, so the last send includes seconds left over since the
            // last full period.
            Channels.getInstance().SendSessionTime(mc_this.m_sessionTime + (mc_this.m_activeTimeSecond - mc_this.m_sessionTime));
            mc_this.m_isRun = false;

            try
            {
                mc_this.m_thread.interrupt();
                // Clearing the instance lets Init create a new thread later; messages sent to
                // m_handler after this hit a null instance.
                mc_this = null;
            } catch (Exception createEx) {}
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that first
     * loads this class.
     */
    public static Handler m_handler = new Handler()
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            switch (msg.what)
            {
                case 701:
                    mc_this.m_isAppPause = (Boolean) msg.obj;
                    break;

                case 702:
                    mc_this.m_sessionSendPeriod = msg.arg1;
                    break;

                case 703:
                    mc_this.m_interstitialTimer = msg.arg1;
                    mc_this.m_isInterstitialTimer = true;
                    break;

                case 704:
                    mc_this.m_rewardTimer = msg.arg1;
                    mc_this.m_isRewardTimer = true;
                    break;

                case 705:
                    mc_this.m_bannerTime = msg.arg1;
                    mc_this.m_isBannerActive = true;
                    break;

                case 706:
                    mc_this.m_isBannerHide = msg.arg1 == 0;

                    break;
            }

        }
    };
}
