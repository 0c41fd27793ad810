/*
 * Runs a daemon worker that sends session-time, event and reward messages from a shared queue and
 * tracks how far that queue backs up. Init must run first: it builds the single instance, attaches
 * the queue and starts the thread. AppQuit clears the run flag and interrupts the thread. On each
 * pass with no message in progress, the loop first reports any new queue-size high mark to
 * ChannelHandler as message 601, then takes one message and chooses the send by its handler code.
 * Session and event sends clear m_serviceMessage in their callbacks so the next message can be
 * taken, while reward results go to SendHandler.
 */
package com.prinera.yovoplugin.channals;

import android.os.Message;

import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

public class ChannelEvents extends AChannelHttp implements Runnable {

    private static ChannelEvents mc_this;

    /**
     * Highest queue size reported so far. Starting at 1 means a queue holding a single message is
     * never reported.
     */
    private int m_maxQueue = 1;

    // ///////////////////////////////////////////
    // MAIN METHOD
    // ///////////////////////////////////////////

    private ChannelEvents() {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        // NORM_PRIORITY + 1 is 6 on the standard 1 to 10 scale.
        m_thread.setPriority(Thread.NORM_PRIORITY + 1);
    }

    public static void Init(BlockingQueue<ChannelMessage> p_mlQueue) {
        if(mc_this == null) {
            mc_this = new ChannelEvents();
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

    @Override
    public void run() {
        m_isRun = true;
        while(m_isRun) {
            if(m_serviceMessage == null) {
                try {
                    if(!ml_queue.isEmpty()) {
                        // Reports only when the size beats the last high mark. Sizes 3, 2, 3 give
                        // one report, for 3, and a later 4 gives a second one.
                        if(ml_queue.size() > m_maxQueue) {
                            m_maxQueue = ml_queue.size();
                            Message l_message = new Message();
                            l_message.what = 601;
                            l_message.obj = new String[]{
                                    this.getClass().getName(),
                                    "MAX QUEUE EVENTS : " + String.valueOf(m_maxQueue) };
                            // Targeting ChannelHandler's handler means the report is processed on
                            // the thread that handler's looper runs on, not on this worker.
                            l_message.setTarget(ChannelHandler.getInstance().m_handler);
                            l_message.sendToTarget();
                        }
                    }
                } catch(Exception e) {
                    // A failure while reporting is itself sent as a 601 message with the exception
                    // text, and the loop still goes on to take the next message.
                    Message l_message = new Message();
                    l_message.what = 601;
                    l_message.obj = new String[]{
                            this.getClass().getName(),
                            "MAX QUEUE EVENTS ERROR: " + e.toString() };
                    l_message.setTarget(ChannelHandler.getInstance().m_handler);
                    l_message.sendToTarget();
                }
                try {
                    // The queue is checked again because the high-mark step above never removes
                    // anything. An empty queue leads to a sleep of m_sleepMilliseconds.
                    if(!ml_queue.isEmpty()) {
                        m_serviceMessage = ml_queue.take();
                        switch(m_serviceMessage.m_handlerCode) {
                            case 401:
                                SendSessionTime(m_serviceMessage.m_postParams);
                                break;
                            case 402:
                                // Code 402 uses the command carried in the message, while 401 and
                                // 403 use fixed commands.
                                SendEvents(m_serviceMessage.me_wwwCommand, m_serviceMessage.m_postParams);
                                break;
                            case 403:
                                SendEventReward(m_serviceMessage.m_postParams);
                                break;
                        }
                    } else {
                        Thread.sleep(m_sleepMilliseconds);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ///////////////////////////////////////////
    // SEND EVENT
    // ///////////////////////////////////////////

    private void SendEvents(EWwwCommand p_wwwCommand, String p_postParams) {
        Send("http://event.adplugin.example/", true, p_wwwCommand, p_postParams, new IChannelHttp() {
            @Override
            public void OnHttpError(String p_messageError) {
                // Both outcomes drop the current message so the loop moves on; a failed event is
                // not resent.
                m_serviceMessage = null;
            }

            @Override
            public void OnHttpDone(String p_messageDone) {
                m_serviceMessage = null;
            }
        });
    }

    // ///////////////////////////////////////////
    // SEND EVENT REWARD
    // ///////////////////////////////////////////

    private void SendEventReward(String p_postParams) {
        Send("http://event.adplugin.example/", true, EWwwCommand._EVENT_REWARD, p_postParams, new IChannelHttp() {
            @Override
            public void OnHttpError(String p_messageError) {
                // Reward results are passed on as SendHandler code 1 for an error or 0 for done,
                // with -99 in the index slot.
                SendHandler(1, -99, p_messageError);
            }

            @Override
            public void OnHttpDone(String p_messageDone) {
                SendHandler(0, -99, p_messageDone);
            }
        });
    }

    // ///////////////////////////////////////////
    // SEND SESSION TIME
    // ///////////////////////////////////////////

    private void SendSessionTime(String p_postParams) {
        // Session time follows the same callback pattern as SendEvents, with the _SESSION_TIME
        // command and its own endpoint.
        Send("http://session.adplugin.example/", true, EWwwCommand._SESSION_TIME, p_postParams, new IChannelHttp() {
            @Override
            public void OnHttpError(String p_messageError) {
                m_serviceMessage = null;
            }

            @Override
            public void OnHttpDone(String p_messageDone) {
                m_serviceMessage = null;
            }
        });
    }
}
