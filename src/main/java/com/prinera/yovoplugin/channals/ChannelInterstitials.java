/*
 * Background thread that serves interstitial requests from a shared queue. It takes one
 * ChannelMessage at a time and does the HTTP GET or image load through the inherited
 * AChannelLoadImage helpers. It then reports the result via SendHandler, with arg1 0 for success
 * and 1 for error. Init binds the queue and starts the thread; AppQuit stops it.
 */
package com.prinera.yovoplugin.channals;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

public class ChannelInterstitials extends AChannelLoadImage implements Runnable {
    private static ChannelInterstitials mc_this;

    /**
     * The queue is assigned before start so run never sees a null queue; repeated calls are
     * ignored, even with another queue.
     */
    public static void Init(BlockingQueue<ChannelMessage> p_ml_queue) {
        if (mc_this == null) {
            mc_this = new ChannelInterstitials();
            mc_this.ml_queue = p_ml_queue;
            mc_this.m_thread.start();
        }
    }
    /**
     * Needs Init first, since mc_this is null before it. The interrupt wakes a sleep or take, and
     * run catches that exception; the loop then sees m_isRun false and ends.
     */
    public static void AppQuit() {
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }

    /**
     * A daemon thread does not keep the process alive. NORM_PRIORITY+2 is 5+2 = 7, between the
     * rewards channel (4) and the Qurator channel (9).
     */
    private ChannelInterstitials() {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        m_thread.setPriority(Thread.NORM_PRIORITY+2);
    }

    @Override
    public void run() {
        m_isRun = true;
        while (m_isRun) {
            // A new message is taken only while m_serviceMessage is null, so one request is
            // handled at a time until the field is set back to null.
            if (m_serviceMessage == null) {
                try {
                    // When the queue is empty it sleeps m_sleepMilliseconds and checks again, so
                    // take is only called with an item waiting.
                    if (ml_queue.isEmpty()) {
                        Thread.sleep(m_sleepMilliseconds);
                    } else {
                        m_serviceMessage = ml_queue.take();
                        switch (m_serviceMessage.m_handlerCode) {
                            case ChannelHandler._CODE_INTERSTITIAL_GET:
                                SendGet();
                                break;

                            case ChannelHandler._CODE_INTERSTITIAL_LOAD_IMAGE:
                                SendLoadImage();
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including an interrupt, is only printed; the loop goes on while
                    // m_isRun is true.
                    e.printStackTrace();
                }
            }
        }
    }

    //
    //  запрос по адресу из сообщения
    //
    public void SendGet() {
        // URL and body come from the current message; -99 fills arg2 because ChannelHandler's
        // interstitial GET case never reads it.
        Send(m_serviceMessage.m_url, false, EWwwCommand._GET, m_serviceMessage.m_postParams, new IChannelHttp() {
            public void OnHttpDone(String p_message) {
                SendHandler(0, -99, p_message);
            }
            public void OnHttpError(String p_message) {
                SendHandler(1, -99, p_message);
            }
        });
    }


    //
    //  загрузить картинку по адресу
    //
    public void SendLoadImage() {
        // Each image result carries its EAdUnitTypeMode index in arg2, which ChannelHandler turns
        // back into a name for the active interstitial.
        LoadImages(new IChannelLoadImage() {
            public void OnLoadImageDone(EAdUnitTypeMode p_adUnitTypeMode, Bitmap p_bitmap) {
                SendHandler(0, EAdUnitTypeMode.GetIndex(p_adUnitTypeMode), p_bitmap);
            }
            public void OnLoadImageError(EAdUnitTypeMode p_adUnitTypeMode, String p_message) {
                SendHandler(1, EAdUnitTypeMode.GetIndex(p_adUnitTypeMode), p_message);
            }
        });
    }



}
