/*
 * Runs a low-priority daemon worker that takes crash-report messages from a shared queue and posts
 * each one's parameters with the _CRASH_REPORT command. Init must run first: it creates the single
 * instance, attaches the queue and starts the thread. AppQuit clears the run flag and interrupts
 * the thread. A new message is taken only while m_serviceMessage is null, and both HTTP callbacks
 * set it back to null, so reports go out one after another whether they succeed or fail.
 */
package com.prinera.yovoplugin.channals;

import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

public class ChannelCrashReport extends AChannelHttp implements Runnable {

    /**
     * Sole instance. Init creates it only once, and AppQuit relies on it being set.
     */
    private static ChannelCrashReport mc_this;

    public static void Init(BlockingQueue<ChannelMessage> p_mlQueue) {
        if(mc_this == null) {
            mc_this = new ChannelCrashReport();
            mc_this.ml_queue = p_mlQueue;
            mc_this.m_thread.start();
        }
    }

    // ///////////////////////////////////////////
    // APP QUIT
    // ///////////////////////////////////////////

    public static void AppQuit() {
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }

    // ///////////////////////////////////////////
    // MAIN METHOD
    // ///////////////////////////////////////////

    private ChannelCrashReport() {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        // MIN_PRIORITY + 1 is 2, which ranks below the event (6) and banner (8) workers.
        m_thread.setPriority(Thread.MIN_PRIORITY + 1);
    }

    @Override
    public void run() {
        m_isRun = true;
        while(m_isRun) {
            if(m_serviceMessage == null) {
                try {
                    if(!ml_queue.isEmpty()) {
                        m_serviceMessage = ml_queue.take();
                        switch(m_serviceMessage.m_handlerCode) {
                            // Only code 404 triggers a send. A message with any other code is
                            // removed from the queue without a request.
                            case 404:
                                SendCrashReports(m_serviceMessage.m_postParams);
                                break;
                        }
                    } else {
                        // Sleeping on an empty queue keeps the loop from spinning, and an
                        // interrupt from AppQuit ends the sleep early.
                        Thread.sleep(m_sleepMilliseconds);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ///////////////////////////////////////////
    // SEND CRASH REPORTS
    // ///////////////////////////////////////////

    private void SendCrashReports(String p_postParams) {
        Send("http://cr.adplugin.example/", false, EWwwCommand._CRASH_REPORT, p_postParams, new IChannelHttp() {
            @Override
            public void OnHttpError(String p_messageError) {
                // Clearing the current message in both outcomes lets the loop take the next
                // report. A failed report is dropped, not retried.
                m_serviceMessage = null;
            }

            @Override
            public void OnHttpDone(String p_messageDone) {
                m_serviceMessage = null;
            }
        });
    }
}
