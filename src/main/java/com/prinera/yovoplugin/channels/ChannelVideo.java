/*
 * Runs one daemon worker, started by Init, that takes messages from the video queue and calls the
 * inherited LoadVideo with the network index for those coded _CODE_LOAD_VIDEO. Unlike the ad-unit
 * worker, this one raises m_isRun inside run, and it sleeps only while no message is held.
 */
package com.prinera.yovoplugin.channels;

import java.util.concurrent.BlockingQueue;

public class ChannelVideo extends AChannel implements Runnable
{
    private static ChannelVideo mc_this;

    public static void Init(BlockingQueue<ChannelMessage> ml_queue)
    {
        if (mc_this == null)
        {
            mc_this = new ChannelVideo();
            mc_this.ml_queue = ml_queue;
            mc_this.m_thread.start();
        }
    }

    /**
     * Needs a prior Init. The interrupt wakes the sleep, and the catch reports code 402 through
     * Channels._get(), so Channels must exist by then. The loop then ends on the cleared flag.
     */
    public static void AppQuit()
    {
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }

    // ================================================================================================================ \\ КОНСТРУКТОР
    private ChannelVideo()
    {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        // Runs one step below normal priority; the ad-unit worker runs one step above.
        m_thread.setPriority(Thread.NORM_PRIORITY - 1);
    }

    // ================================================================================================================ \\ RUN
    @Override
    public void run()
    {
        m_isRun = true;

        while (m_isRun)
        {
            try
            {
                if (m_channelMessage == null)
                {
                    if (!ml_queue.isEmpty())
                    {
                        m_channelMessage = ml_queue.take();
                        if (m_channelMessage.m_handlerCode == Channels._CODE_LOAD_VIDEO)
                        { LoadVideo(m_channelMessage.m_adNetworkType); }
                    }

                    Thread.sleep(m_sleepMilliseconds);
                }
            }
            catch (InterruptedException Ex)
            {
                Channels._get().CrashError(getClass().getName(), "run", "402", Ex.getMessage());
            }
        }
    }
}
