/*
 * Single background worker for image loads. Init creates one instance, attaches the queue and
 * starts a daemon thread. While idle, that thread polls the queue every m_sleepMilliseconds and
 * hands _CODE_LOAD_IMAGE messages to LoadImages. AppQuit clears the run flag and interrupts the
 * thread, and it must follow Init.
 */
package com.prinera.yovoplugin.channels;

import java.util.concurrent.BlockingQueue;

public class ChannelImage extends AChannel implements Runnable
{
    //--------------------------------------------------------------------------------------------------------------
    private static ChannelImage mc_this;
    //--------------------------------------------------------------------------------------------------------------
    public static void Init(BlockingQueue<ChannelMessage> p_queue)
    {
        if (mc_this == null)
        {
            mc_this = new ChannelImage();
            mc_this.ml_queue = p_queue;
            mc_this.m_isRun = true;
            mc_this.m_thread.start();
        }
    }
    public static void AppQuit()
    {
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }
    //--------------------------------------------------------------------------------------------------------------
    private ChannelImage()
    {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        // Priority 6 is one step above Thread.NORM_PRIORITY (5).
        m_thread.setPriority(6);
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
                    if (!ml_queue.isEmpty())
                    {
                        m_channelMessage = ml_queue.take();

                        // Only image messages are handled; other codes are taken off the queue
                        // but left in m_channelMessage.
                        switch (m_channelMessage.m_handlerCode)
                        {
                            case Channels._CODE_LOAD_IMAGE:
                                LoadImages();
                                break;
                            }
                        }
                    Thread.sleep(m_sleepMilliseconds);
                }
            } catch (InterruptedException e)
            {
                // An interrupt, such as the one sent by AppQuit, is reported here, and the loop
                // then re-reads m_isRun.
                Channels._get().CrashError(this.getClass().getName(),"run","402",e.getMessage());
            }
        }
    }
}
