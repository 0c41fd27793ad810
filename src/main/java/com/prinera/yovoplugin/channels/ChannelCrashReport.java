/*
 * Single background worker that uploads crash reports. Init creates the one instance, attaches the
 * shared queue and starts a daemon thread. Its run loop takes one ChannelMessage at a time and
 * posts the message's parameters through LoadData to the crash-report URL. Send keeps crash-report
 * messages attached, so the loop stays idle until the load callback clears m_channelMessage on
 * success. On error, the callback schedules a Task on the channel's timer instead, leaving the
 * message in place.
 */
package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EWwwCommand;

import java.util.Timer;
import java.util.concurrent.BlockingQueue;

public class ChannelCrashReport extends AChannel implements Runnable
{
    //--------------------------------------------------------------------------------------------------------------
    private static ChannelCrashReport mc_this;
    private final Timer m_timer = new Timer(true);
    //--------------------------------------------------------------------------------------------------------------
    public static void Init(BlockingQueue<ChannelMessage> p_queue)
    {
        // Repeated calls are ignored, so the first queue passed in is the one used.
        if (mc_this == null)
        {
            mc_this = new ChannelCrashReport();
            mc_this.ml_queue = p_queue;
            mc_this.m_isRun = true;
            mc_this.m_thread.start();
        }
    }

    public static void AppQuit()
    {
        // Requires a prior Init. The interrupt wakes the thread from its sleep so it sees m_isRun
        // false on its next loop check.
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }
    //--------------------------------------------------------------------------------------------------------------
    private ChannelCrashReport()
    {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        m_thread.setPriority(Thread.NORM_PRIORITY);
    }
    //--------------------------------------------------------------------------------------------------------------
    public void run()
    {
        while (this.m_isRun)
        {
            try
            {
                if (m_channelMessage == null)
                {
                    // Checking isEmpty first keeps take from blocking on an empty queue, so the
                    // loop keeps returning to m_isRun.
                    if (!ml_queue.isEmpty())
                    {
                        m_channelMessage = ml_queue.take();
                        SendCrashReports(m_channelMessage.m_postParams);
                    }
                }
                Thread.sleep(m_sleepMilliseconds);
            } catch (Exception e)
            {
                Stat.CrashError(this.getClass().getName(),"run","401",e.getMessage());
            }
        }
    }
    //--------------------------------------------------------------------------------------------------------------
    public void SendCrashReports(String p_postParams)
    {
        try
        {
            // The loader is stored on the message itself, so the code that later reads
            // mi_channelLoadType picks between the done and retry paths.
            m_channelMessage.mi_channelLoadType = new IChannelLoader()
            {
                public void OnLoadAdUnitDone(String m_json)
                {
                    m_channelMessage = null;
                }

                public void OnLoadAdUnitError(String m_errorMessage)
                {
                    // Retry the same report after a delay
                    m_channelMessage.m_errorMessage = "";
                    m_channelMessage.m_codeMessage = -1;
                    // One daemon timer of the channel serves every retry.
                    Task myTask = new Task(mc_this);
                    m_timer.schedule(myTask, Task.m_waiting);
                }

                public void OnLoadImageDone(EAdUnitTypeMode p_adUnitMode, Bitmap p_bitmap)
                {

                }

                public void OnLoadImageError(EAdUnitTypeMode  p_adUnitMode, String m_errorMessage, int p_codeError)
                {

                }
            };
            try
            {
                // false means no "api/" segment is added to the crash-report URL.
                LoadData(Channels._URL_CRASH_REPORT, false, EWwwCommand._CRASH_REPORT, p_postParams);
            } catch (Exception e)
            {
                Stat.CrashError(this.getClass().getName(),"SendCrashReports","431",e.getMessage());
            }
        }catch (Exception e)
        {
            Stat.CrashError(this.getClass().getName(),"SendCrashReports","421",e.getMessage());
        }
    }

    public void SendCrashReports()
    {
        // Resends the message still held in m_channelMessage, which must not be null when this is
        // called.
        SendCrashReports(m_channelMessage.m_postParams);
    }
}
