/*
 * Runs one background worker that takes ChannelMessages off a shared queue and turns them into
 * HTTP GETs or image loads, handing each result to SendHandler. Init creates the single instance,
 * attaches the queue and starts its daemon thread. AppQuit stops the loop and interrupts the
 * thread, so it must come after Init. The loop takes a new message only while m_serviceMessage is
 * null, so messages are handled one at a time.
 */
package com.prinera.yovoplugin.channals;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

public class ChannelBanners extends AChannelLoadImage implements Runnable {

    /**
     * Sole instance. Later Init calls leave it unchanged, so the first queue passed is the one
     * used.
     */
    private static ChannelBanners mc_this;

    public static void Init(BlockingQueue<ChannelMessage> p_mlQueue) {
        if(mc_this == null) {
            mc_this = new ChannelBanners();
            mc_this.ml_queue = p_mlQueue;
            mc_this.m_thread.start();
        }
    }

    // ///////////////////////////////////////////
    // APP QUIT
    // ///////////////////////////////////////////

    public static void AppQuit() {
        // Throws a NullPointerException if Init was never called.
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }

    // ///////////////////////////////////////////
    // MAIN METHOD
    // ///////////////////////////////////////////

    private ChannelBanners() {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        // NORM_PRIORITY + 3 is 8 on the standard 1 to 10 scale.
        m_thread.setPriority(Thread.NORM_PRIORITY + 3);
    }

    @Override
    public void run() {
        m_isRun = true;
        while(m_isRun) {
            if(m_serviceMessage == null) {
                try {
                    // Checking isEmpty before take keeps take from blocking; an empty queue means
                    // a sleep of m_sleepMilliseconds instead. An interrupt from AppQuit during
                    // that sleep lands in the catch, and the loop then re-reads m_isRun.
                    if(!ml_queue.isEmpty()) {
                        m_serviceMessage = ml_queue.take();
                        // A message with a code other than 510 or 511 is still removed from the
                        // queue, but no request is made for it.
                        switch(m_serviceMessage.m_handlerCode) {
                            case 510:
                                SendGet();
                                break;
                            case 511:
                                SendLoadImage();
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
    // SEND GET
    // ///////////////////////////////////////////

    public void SendGet() {
        // Sends the message's own URL and post parameters with the _GET command; the outcome comes
        // back through the two callbacks below.
        Send(m_serviceMessage.m_url, false, EWwwCommand._GET, m_serviceMessage.m_postParams,
                new IChannelHttp() {
                    @Override
                    public void OnHttpError(String p_messageError) {
                        // First argument 1 marks an error and 0 success. -99 fills the index slot
                        // because a GET has no banner mode.
                        SendHandler(1, -99, p_messageError);
                    }

                    @Override
                    public void OnHttpDone(String p_messageDone) {
                        SendHandler(0, -99, p_messageDone);
                    }
                });
    }

    // ///////////////////////////////////////////
    // SEND LOAD IMAGE
    // ///////////////////////////////////////////

    public void SendLoadImage() {
        LoadImages(new IChannelLoadImage() {

            @Override
            public void OnLoadImageDone(EAdUnitTypeMode p_bannerMode, Bitmap p_bitmap) {
                // Passes the banner mode's index so the receiver can tell which ad unit the bitmap
                // belongs to.
                SendHandler(0, EAdUnitTypeMode.GetIndex(p_bannerMode), p_bitmap);
            }

            @Override
            public void OnLoadImageError(EAdUnitTypeMode p_bannerMode, String p_messageError) {
                SendHandler(1, EAdUnitTypeMode.GetIndex(p_bannerMode),
                        p_messageError);
            }
        });
    }
}
