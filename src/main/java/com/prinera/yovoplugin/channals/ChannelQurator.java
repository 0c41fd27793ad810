/*
 * Background thread for the Qurator service. It takes init and scenario requests from its queue
 * one at a time and posts each message's JSON body to a fixed service address. It reports the
 * reply through SendHandler, with arg1 0 for success or 1 for error and the unit type's index in
 * arg2. ChannelHandler then routes those replies to Qurator's OnInit and OnScenarioGet callbacks.
 */
package com.prinera.yovoplugin.channals;

import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

/********************
 *
 *  канал для сервиса Qurator
 *
 *******************/
public class ChannelQurator extends  AChannelHttp implements Runnable {
    private static ChannelQurator mc_this;

    /**
     * Sets the queue before starting the thread; only the first call has any effect.
     */
    public static void Init(BlockingQueue<ChannelMessage> p_ml_queue) {
        if (mc_this == null) {
            mc_this = new ChannelQurator();
            mc_this.ml_queue = p_ml_queue;
            mc_this.m_thread.start();
        }
    }
    /**
     * Valid only after Init, as mc_this is null before; the interrupt ends a sleep or take so the
     * loop can see m_isRun false.
     */
    public static void AppQuit() {
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }

    /**
     * MAX_PRIORITY-1 is 10-1 = 9, the highest of the three channel threads shown (interstitials 7,
     * rewards 4).
     */
    private ChannelQurator() {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        m_thread.setPriority(Thread.MAX_PRIORITY-1);
    }

    @Override
    public void run() {
        m_isRun = true;
        while (m_isRun) {
            // Only one request is taken while m_serviceMessage is null; a message stays current
            // until that field is cleared.
            if (m_serviceMessage == null) {
                try {
                    if (ml_queue.isEmpty()) {
                        Thread.sleep(m_sleepMilliseconds);
                    } else {
                        m_serviceMessage = ml_queue.take();
                        switch (m_serviceMessage.m_handlerCode) {
                            // Only these two codes start a request; a message with any other code
                            // is taken without sending anything.
                            case ChannelHandler._CODE_QURATOR_INIT: SendInit(m_serviceMessage.me_adUnitType, m_serviceMessage.m_postParams); break;
                            case ChannelHandler._CODE_QURATOR_SCENARIO_GET: SendScenarioGet(m_serviceMessage.me_adUnitType, m_serviceMessage.m_postParams); break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //
    //  запрос инициализации
    //
    private void SendInit(EAdUnitType p_adUnitType, String p_postJSON) {
        // The callbacks take arg2 from m_serviceMessage.me_adUnitType, the value run also passed
        // as p_adUnitType; ChannelHandler maps the index back with EAdUnitType.GetName.
        Send("https://q5.adplatform.example/", true, EWwwCommand._QURATOR_INIT, p_postJSON, new IChannelHttp() {
            public void OnHttpDone(String p_message) {
                SendHandler(0, EAdUnitType.GetIndex(m_serviceMessage.me_adUnitType), p_message);
            }
            public void OnHttpError(String p_message) {
                SendHandler(1, EAdUnitType.GetIndex(m_serviceMessage.me_adUnitType), p_message);
            }
        });
    }

    //
    //  получить сценарий
    //
    private void SendScenarioGet(EAdUnitType p_adUnitType, String p_postJSON) {
        // Same pattern as SendInit with the scenario command; the reply reaches
        // Qurator.OnScenarioGetDone or OnScenarioGetError.
        Send("https://q5.adplatform.example/", true, EWwwCommand._QURATOR_SCENARIO_GET, p_postJSON, new IChannelHttp() {
            public void OnHttpDone(String p_message) {
                SendHandler(0, EAdUnitType.GetIndex(m_serviceMessage.me_adUnitType), p_message);
            }
            public void OnHttpError(String p_message) {
                SendHandler(1, EAdUnitType.GetIndex(m_serviceMessage.me_adUnitType), p_message);
            }
        });
    }
}
