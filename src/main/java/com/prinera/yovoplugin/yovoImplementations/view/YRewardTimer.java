/*
 * Background task that moves a progress marker along a bar to follow a playing video. While
 * YRewardView.m_isPause is false, the loop sleeps 21 ms and then publishes progress. On the UI
 * thread, the marker's x is set to position / duration × width, and the loop stops at the end.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.VideoView;

import com.prinera.yovoplugin.channels.Channels;

public class YRewardTimer extends AsyncTask<Void, Void, Void> {

    private VideoView m_video           = null;

    private float m_progressMax         = 0;
    private ImageView m_progressValue   = null;
    private float m_width               = 0;

    /**
     * Volatile because onProgressUpdate clears it on the UI thread while the background loop reads
     * it.
     */
    private volatile boolean m_isRun    = false;

    private YRewardTimer()
    {

    }
    public YRewardTimer(VideoView video, ImageView progressValue, int width)
    {
        m_video                 = video;
        m_progressMax           = video.getDuration();
        m_progressValue         = progressValue;
        m_width                 = width;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        m_isRun             = true;

        while (m_isRun && !isCancelled()) {

            if(!YRewardView.m_isPause)
            {
                try {
                    // An interrupted sleep is reported as a warning, and an update is still
                    // published.
                    Thread.sleep(21);
                } catch (InterruptedException error) {
                    Channels._get().CrashWarn(this.getClass().getName(),"doInBackground", "401", error.getMessage());
                }
                publishProgress();
            }
        }

        return null;
    }

    protected void onProgressUpdate(Void... progress) {

        float current = m_video.getCurrentPosition();

        // For example, a duration of 30000 ms, a position of 15000 ms and a width of 600 put the
        // marker at x 300.
        m_progressValue.setX((current/m_progressMax)*m_width);

        // The duration is read once, at construction. The loop stops when the position reaches
        // it, and the marker is then clamped to the bar end.
        if(current >= m_progressMax)
        {
            m_progressValue.setX(m_width);
            m_isRun = false;
        }
    }

    protected void onPostExecute(Void result) {

    }
}
