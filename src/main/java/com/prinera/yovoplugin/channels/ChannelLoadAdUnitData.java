/*
 * Runs one background worker that takes ChannelMessage entries from a queue passed in by the
 * caller. Entries with handler code _CODE_LOAD_AD_UNIT go to LoadAdUnitData, which hands the
 * message's domain, API flag, command and post string to the inherited LoadData; entries with
 * other codes are taken and dropped. AppQuit stops the loop by clearing m_isRun and interrupting
 * the thread while it sleeps.
 */
package com.prinera.yovoplugin.channels;

import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.enums.EWwwCommand;

import java.util.concurrent.BlockingQueue;

/**
 * Worker that drains the ad-unit queue on its own daemon thread, one message at a time, polling
 * every m_sleepMilliseconds.
 */
public class ChannelLoadAdUnitData extends AChannel implements Runnable
{
    private static ChannelLoadAdUnitData mc_this;
    /**
     * Only the first call builds the instance and starts its thread; a later call keeps the first
     * queue and ignores its argument. m_isRun is raised before start so the loop passes its first
     * check.
     */
    public static void Init(BlockingQueue<ChannelMessage> al_queue)
    {
        if (mc_this == null)
        {
            mc_this = new ChannelLoadAdUnitData();
            mc_this.ml_queue = al_queue;
            mc_this.m_isRun = true;
            mc_this.m_thread.start();
        }
    }

    /**
     * Must follow Init, since mc_this is only set there. The interrupt wakes Thread.sleep, the
     * catch below reports the InterruptedException as 401, and the loop then ends on the cleared
     * flag.
     */
    public static void AppQuit()
    {
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }

    // ================================================================================================================ \\ КОНСТРУКТОР
    private ChannelLoadAdUnitData()
    {
        m_thread      = new Thread(this);
        m_thread.setDaemon(true);
        m_thread.setPriority(Thread.NORM_PRIORITY + 1);
    }

    // ================================================================================================================ \\ RUN
    @Override
    public void run()
    {
        while (m_isRun)
        {
            try
            {
                // A message is taken only while the slot is empty and the queue holds something,
                // so take is not left waiting and the loop keeps reaching its sleep and its
                // m_isRun check.
                if (m_channelMessage == null && (!ml_queue.isEmpty()))
                {
                    m_channelMessage = ml_queue.take();

                    if (m_channelMessage.m_handlerCode == Channels._CODE_LOAD_AD_UNIT)
                    { LoadAdUnitData(m_channelMessage.m_postParams); }
                    else
                    {
                        // Clearing the slot lets the next pass take another message.
                        m_channelMessage = null;
                    }
                }

                Thread.sleep(m_sleepMilliseconds);
            }
            catch (Exception Ex)
            {
                String err;
                if (m_channelMessage != null)
                { err = "m_handlerCode = " + m_channelMessage.m_handlerCode + " : me_WwwComand = " + m_channelMessage.me_WwwComand + " : m_errorMessage = " + m_channelMessage.m_errorMessage + " : m_codeMessage = " + m_channelMessage.m_codeMessage; }
                else
                { err = "null_null_null"; }

                Stat.CrashError(getClass().getName(), "run", "401", Ex.getMessage() + " ::: " + err);
            }
        }
    }

    /**
     * Uses the held message for every argument except the post string, so it relies on
     * m_channelMessage being set, as run ensures before calling it.
     */
    public void LoadAdUnitData(String postParams)
    { LoadData(m_channelMessage.m_urlDomain, m_channelMessage.m_isApi, m_channelMessage.me_WwwComand, postParams); }
}
