/*
 * Counts the interstitial and reward close countdowns down once per second on a single daemon
 * thread, and pushes each remaining count to the open ad screen's handler. A setter posts the
 * starting count to m_handler on the main looper, which writes it into the running instance and
 * raises the matching flag. The thread's loop then decrements the count at each wake-up and sends
 * it with the same what code, 703 or 704, clearing the flag once the count falls below 1. Init
 * must run before a setter's message is handled, because the handler writes through the instance.
 * Quit ends the loop and clears the instance, so the next Init starts a fresh thread.
 */
package com.prinera.yovoplugin.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.yovoImplementations.view.YInterstitialView;
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;

/**
 * Daemon thread that ticks once per second while an ad screen is open, counting the interstitial
 * or reward close countdown down to the screen's handler.
 */
public class TimerThread implements Runnable
{
    private static TimerThread   mc_this          = null;

    private Thread m_thread            = null;

    private long m_secWait             = 1000;           //millisecond

    /**
     * Volatile because the main-looper handler writes these fields while the timer thread reads
     * and decrements them.
     */
    private volatile boolean m_isInterstitialTimer = false;
    private volatile int     m_interstitialTimer   = 0;           //second

    private volatile boolean m_isRewardTimer       = false;
    private volatile int     m_rewardTimer         = 0;           //second

    private volatile boolean m_isRun               = true;

    /******************************************************************************************************************
     Setters
     ******************************************************************************************************************/
    public static void SetInterstitialTimer(int _time)
    {
        // Codes 703 and 704 are shared by the setters, this class's handler and the ad screens'
        // handlers.
        Message m_msg = new Message();
        m_msg.what = 703;
        m_msg.arg1 = _time;

        TimerThread.getInstance();
        m_handler.sendMessage(m_msg);
    }

    public static void SetRewardTimer(int _time)
    {
        Message m_msg = new Message();
        m_msg.what = 704;
        m_msg.arg1 = _time;

        TimerThread.getInstance();
        m_handler.sendMessage(m_msg);
    }

    /******************************************************************************************************************
     Constructor
     ******************************************************************************************************************/
    /**
     * Starts the thread on the first call after a Quit; later calls return the running one.
     */
    public static TimerThread Init()
    {
        if (null == mc_this)
        {
            mc_this = new TimerThread();
        }
        return mc_this;
    }

    public static TimerThread getInstance()
    {
        return mc_this;
    }

    private TimerThread()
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
        // The sleep phase is not reset when a countdown starts, so the first tick can come
        // anywhere from just after the flag is raised to a full second later. Example:
        // SetInterstitialTimer(2) sends 1, then 0, and the flag drops after the 0.
        while (m_isRun)
        {
            try
            {
                Thread.sleep(m_secWait);
                // The interstitial comes first: while its countdown runs, the reward countdown
                // waits and resumes only after the interstitial reaches 0.
                if (m_isInterstitialTimer)
                {
                    m_interstitialTimer--;

                    Message m_msg = new Message();
                    m_msg.what = 703;
                    m_msg.arg1 = m_interstitialTimer;

                    YInterstitialView.m_handler.sendMessage(m_msg);

                    // A start of 0 or below still sends one message, -1 for a start of 0, before
                    // the countdown stops.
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

            } catch (InterruptedException e) {}
        }

    }


    /******************************************************************************************************************
     Stopper
     ******************************************************************************************************************/
    public static synchronized void Quit()
    {
        if (null != mc_this)
        {
            // The flag is cleared before the interrupt, so the woken thread leaves the loop
            // instead of sleeping again; the swallowed InterruptedException returns control to the
            // loop check.
            mc_this.m_isRun = false;

            try
            {
                mc_this.m_thread.interrupt();
                mc_this = null;
            } catch (Exception createEx) {}
        }
    }

    /**
     * Bound to the main looper, whichever thread first loads this class.
     */
    public static Handler m_handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            switch (msg.what)
            {
                case 703:
                    // Dereferences mc_this, so the message must arrive while an instance exists,
                    // after Init and before Quit.
                    mc_this.m_interstitialTimer = msg.arg1;
                    mc_this.m_isInterstitialTimer = true;
                    break;

                case 704:
                    mc_this.m_rewardTimer = msg.arg1;
                    mc_this.m_isRewardTimer = true;
                    break;

            }

        }
    };
}
