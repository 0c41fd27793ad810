/*
 * Background thread for rewarded ads. It takes one ChannelMessage at a time from its queue and, by
 * handler code, runs a GET to the message's URL, an image load or a video load through the
 * inherited AChannelLoadVIdeo helpers. Each outcome goes out through SendHandler, with arg1 0 for
 * success and 1 for error, and ChannelHandler passes it to the active YReward if one is set. Init
 * binds the queue and starts the thread; AppQuit ends it.
 */
package com.prinera.yovoplugin.channals;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

public class ChannelRewards extends AChannelLoadVIdeo implements Runnable {
    private static ChannelRewards mc_this;

    /**
     * The queue is set before start so run never reads a null queue; later calls are ignored.
     */
    public static void Init(BlockingQueue<ChannelMessage> p_ml_queue) {
        if (mc_this == null) {
            mc_this = new ChannelRewards();
            mc_this.ml_queue = p_ml_queue;
            mc_this.m_thread.start();
        }
    }
    /**
     * Requires Init first, since mc_this is null before it; the interrupt breaks a pending sleep
     * or take so the loop can exit.
     */
    public static void AppQuit() {
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }

    /**
     * NORM_PRIORITY-1 is 5-1 = 4, the lowest of the three channels, below interstitials at 7 and
     * Qurator at 9.
     */
    private ChannelRewards() {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        m_thread.setPriority(Thread.NORM_PRIORITY-1);
    }

    @Override
    public void run() {
        m_isRun = true;
        while (m_isRun) {
            // Nothing new is taken while a message is still current, so video, image and GET
            // requests never overlap on this thread.
            if (m_serviceMessage == null) {
                try {
                    // An empty queue means a sleep of m_sleepMilliseconds and another check, not a
                    // blocking take.
                    if (ml_queue.isEmpty()) {
                        Thread.sleep(m_sleepMilliseconds);
                    } else {
                        m_serviceMessage = ml_queue.take();
                        switch (m_serviceMessage.m_handlerCode) {
                            case ChannelHandler._CODE_REWARD_GET:
                                SendGet();
                                break;

                            case ChannelHandler._CODE_REWARD_LOAD_IMAGE:
                                SendLoadImage();
                                break;

                            case ChannelHandler._CODE_REWARD_LOAD_VIDEO:
                                SendLoadVideo();
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Failures and interrupts are printed only; the loop keeps running while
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
        // URL and body come from the current message; arg2 is -99 because ChannelHandler's reward
        // GET case does not read it.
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
        // The image's EAdUnitTypeMode index goes in arg2 so ChannelHandler can pass the mode name
        // to the active YReward.
        LoadImages(new IChannelLoadImage() {
            public void OnLoadImageDone(EAdUnitTypeMode p_adUnitTypeMode, Bitmap p_bitmap) {
                SendHandler(0, EAdUnitTypeMode.GetIndex(p_adUnitTypeMode), p_bitmap);
            }
            public void OnLoadImageError(EAdUnitTypeMode p_adUnitTypeMode, String p_message) {
                SendHandler(1, EAdUnitTypeMode.GetIndex(p_adUnitTypeMode), p_message);
            }
        });
    }


    //
    //   загрузить видео
    //
    public void SendLoadVideo() {
        // Success sends an empty string with arg2 -99, and ChannelHandler's video case reads
        // neither; on error only the text is passed on.
        LoadVideo(new IChannelLoadVideo() {
            public void OnLoadVideoDone() {
                SendHandler(0, -99, "");
            }
            public void OnLoadVideoError(String p_message) {
                SendHandler(1, -99, p_message);
            }
        });
    }
}
