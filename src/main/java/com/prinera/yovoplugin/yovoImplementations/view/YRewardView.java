/*
 * Shows a full-screen rewarded video ad with an end screen behind it. SetParent must run before
 * the activity starts: it stores the callback, block data, network type and close delay in static
 * fields that the layout and playback code read. The orientation setup builds a hidden end screen,
 * the video view, logo, progress strip, countdown, close button and volume button, then starts the
 * video from a file in the app's private video folder. A YRewardTimer moves the progress marker
 * during playback, and the static main-looper handler passes countdown seconds to the live
 * instance. When playback completes, the end screen appears, the reward callback fires and back
 * press starts to work.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.R;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.TimerThread;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EPivot;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

public class YRewardView extends YActivity
{
    /**
     * Runs on the main thread and forwards msg.arg1, the remaining seconds, to TimerEnd of the
     * most recently created instance; messages that arrive before any onCreate are dropped.
     */
    public static Handler m_handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mc_this != null)
                mc_this.TimerEnd(msg.arg1);
        }

    };
    /**
     * Saved in onPause and used by onPrepared to seek back when playback resumes after an earlier
     * preparation.
     */
    private int m_videoCurrentPosition = 0;
    /**
     * Null means the video has not been prepared yet, so onPrepared treats the next preparation as
     * the first start; it is cleared on completion and in Quit.
     */
    private YRewardTimer m_yRewardTimer = null;

    /// ****** static ******
    private static YRewardView mc_this = null;
    // variables
    private static IOnExampleAdUnit mi_onExampleAdUnit = null;
    private static BlockInfo mc_blockInfo = null;
    public static EAdNetworkType me_adNetworkYovoActive = null;
    /**
     * Volume on a 0 to 100 scale; the button cycles through 0, 21, 55 and 100, and it starts at 21
     * unless SetVideoVolume changes it. Any other value shows the sound_3 icon, and a click then
     * leaves it unchanged.
     */
    private static int m_videoVolume = 21;
    // static methods
    /**
     * метод позволяет установить начальную громкость видео
     * @param _videoVolume
     */
    public static void SetVideoVolume(int _videoVolume){m_videoVolume = _videoVolume;}

    /**
     * Static flags: onResume and onPause toggle m_isPause, onCreate resets m_isComplete, and the
     * completion callback sets it after reporting the reward.
     */
    public static boolean m_isPause = true;
    public static boolean m_isComplete = false;
    /**
     * Must be called before the activity is shown, because the layout methods and callbacks read
     * these statics without null checks; synchronized on the class.
     */
    public static synchronized void SetParent(IOnView i_onView, IOnExampleAdUnit i_onExampleAdUnit, BlockInfo c_blockInfo, EAdNetworkType e_adNetworkYovoActive, int i_timeToClose)    {
        mi_onView = i_onView;
        mi_onExampleAdUnit = i_onExampleAdUnit;
        mc_blockInfo = c_blockInfo;
        me_adNetworkYovoActive =  e_adNetworkYovoActive;
        YActivity.m_timeToClose = i_timeToClose;
    }

    /// ****** local ******

    private VideoView m_video = null;
    private MediaPlayer m_mediaPlayer = null;
    private FrameLayout m_frameProgressRect = null;
    private ImageView m_progressValue = null;
    private ImageView m_closeVideo = null;
    private ImageView m_volumeIcon = null;

    // overrides
    @Override
    protected void onCreate(Bundle savedInstanceState)    {
        super.onCreate(savedInstanceState);

        // The frame is built before it becomes the content view, and mc_this is set last, so
        // handler messages reach this instance only after its frame exists.
        CreateFrameLocal(Color.BLACK);
        setContentView(m_frameMain);
        m_frameMain.setBackgroundColor(Color.parseColor("#000000"));
        m_isComplete = false;
        mc_this = this;
    }

    @Override
    public void onBackPressed()   {
        // Back press is ignored until playback has completed.
        if(m_isComplete)
            Quit();
    }

    @Override
    public void onResume() {
        super.onResume();
        OnResumeUI();
        m_isPause = false;
    }

    @Override
    public void onPause(){
        super.onPause();
        m_isPause = true;
        // The player is null before the first preparation and after completion, so no position is
        // saved then.
        if(m_mediaPlayer != null) {
            m_mediaPlayer.pause();
            m_videoCurrentPosition = m_mediaPlayer.getCurrentPosition();
        }
    }

    @Override
    protected void SetOrientationPortrait()   {
        // Scales the end-screen image by the display aspect relative to 16:9; for a 1080x1920
        // display, 0.5625 / 1.7778 gives a ratio of about 0.316.
        float rectKoffA = 1280f / 720f;    // 16:9
        float rectKoffB = (float)mc_displayInfo._WIDTH / (float) mc_displayInfo._HEIGHT;
        float rectRatio = rectKoffB / rectKoffA;
        m_screen = CreateImageView(m_frameLocal, -1, 1280f, 720f, rectRatio,
            0.5f, 0f,
            EPivot._CENTER, EPivot._TOP);
        m_screen.setImageBitmap(mc_blockInfo.GetBitmapScreen());
        OnClickView(m_screen);
        super.SetOrientationPortrait();
        // The end screen stays hidden under the video until onCompletion makes it visible.
        m_frameLocal.setVisibility(View.GONE);
        m_icon.m_image.setImageBitmap(mc_blockInfo.GetBitmapIcon());
        m_textTitle.setText(mc_blockInfo.GetTitle());
        m_textDesc.setText(mc_blockInfo.GetDescription());
        // Within m_frameMain, views added later draw on top, so the logo, progress strip and
        // controls added after the video sit above it.
        CreateVideoView();
        m_logoPrinera = CreateImageView(m_frameMain, R.drawable.logo_prinera, 228f, 40f,
            0.0144f, 0.03f,
            0.96f, EPivot._LEFT, EPivot._TOP);
        m_logoPrinera.setVisibility(View.VISIBLE);
        AddProgressBar(0.005f, 0.98f, 0.0144f, 0.9825f);
        AddTextTimeToClose(0.05f, 0.05f, 0.018f, -0.01f);
        // Called last because onPrepared uses the progress marker, countdown and close button
        // created above.
        StartVideo();
    }

    @Override
    protected void SetOrientationLandscape()  {
        // Landscape uses a fixed image ratio instead of one derived from the display aspect.
        m_screen = CreateImageView(m_frameLocal, -1, 1280f, 720f, 0.721f,
            0.5f, 0f,
            EPivot._CENTER, EPivot._TOP);
        m_screen.setImageBitmap(mc_blockInfo.GetBitmapScreen());
        OnClickView(m_screen);
        super.SetOrientationLandscape();
        m_frameLocal.setVisibility(View.GONE);
        m_icon.m_image.setImageBitmap(mc_blockInfo.GetBitmapIcon());
        m_textTitle.setText(mc_blockInfo.GetTitle());
        m_textDesc.setText(mc_blockInfo.GetDescription());
        CreateVideoView();
        m_logoPrinera = CreateImageView(m_frameMain, R.drawable.logo_prinera, 228f, 40f,
            0.0233f, 0.03f,
            0.96f, EPivot._LEFT, EPivot._TOP);
        m_logoPrinera.setVisibility(View.VISIBLE);
        AddProgressBar(0.01f, 0.985f, 0.021f, 0.99f);
        AddTextTimeToClose(0.08f, 0.089f, 0.018f, -0.01f);
        StartVideo();
    }

    /**
     * Builds a grey full-width strip plus a pink-tinted marker image placed at x 0, which
     * YRewardTimer receives to show progress.
     */
    private void AddProgressBar(float _height_koff, float _topKoff, float _imageKoff, float _imageTopKoff) {
        m_frameProgressRect = new FrameLayout(this);
        // Height and top margin are fractions of the display height; on a 1920 px display, 0.005
        // gives 9 px and 0.98 gives 1881 px.
        m_frameProgressRect.setLayoutParams(new FrameLayout.LayoutParams(mc_displayInfo._WIDTH, (int) (_height_koff * mc_displayInfo._HEIGHT)));
        m_frameProgressRect.setBackgroundColor(Color.parseColor("#898989"));
        ((ViewGroup.MarginLayoutParams) (m_frameProgressRect.getLayoutParams())).setMargins(0, (int) (_topKoff * (float) mc_displayInfo._HEIGHT), 0, 0);
        m_frameMain.addView(m_frameProgressRect);
        m_progressValue = CreateImageView(m_frameMain, R.drawable.but_close, 50,
            50, _imageKoff,
            0, _imageTopKoff, EPivot._CENTER, EPivot._CENTER);
        m_progressValue.setColorFilter(Color.parseColor("#ff007e"));
        m_progressValue.setX(0);
    }

    private void AddTextTimeToClose(float _textTimerLeftKoff, float _iconLeftKoff, float _textSizeKoff, float _textTopKoff) {
        FrameLayout f = new FrameLayout(this);
        f.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        m_frameMain.addView(f);
        // With a close delay of zero or less, no close button or countdown is created and
        // m_timeToClose becomes -1. Both views stay null, which onCompletion checks, and
        // onPrepared only touches them when the delay is positive.
        if(m_timeToClose > 0) {
            m_closeVideo = CreateImageView(f, R.drawable.but_close, 128, 128, _iconLeftKoff,
                0.005f, 0.005f,
                EPivot._LEFT, EPivot._TOP);
            m_closeVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Quit();
                }
            });
            // Both start hidden: onPrepared shows the countdown if the video is long enough, and
            // TimerEnd shows the button when the countdown reaches zero.
            m_closeVideo.setVisibility(View.GONE);
            m_textTimer = CreateTextView(f,
                _textTimerLeftKoff, Gravity.LEFT,
                _textSizeKoff, _textTopKoff);
            m_textTimer.setTextColor(Color.parseColor("#EDEDED"));
            m_textTimer.setText(String.valueOf(m_timeToClose));
            m_textTimer.setVisibility(View.GONE);
            TimerThread.SetRewardTimer(m_timeToClose);
        }else
            m_timeToClose = -1;

        // Does nothing while the player is still null; onPrepared applies the volume again once
        // the player exists.
        SetVolume(m_videoVolume);
        m_volumeIcon = CreateImageView(f, m_videoVolume == 0 ? R.drawable.sound_0 :
                m_videoVolume == 21 ? R.drawable.sound_1 : m_videoVolume == 55 ? R.drawable.sound_2 :
                        R.drawable.sound_3,
            128, 128, _iconLeftKoff,
            0.995f, 0.005f,
            EPivot._RIGHT, EPivot._TOP);
        m_volumeIcon.setVisibility(View.VISIBLE);
        m_volumeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps 0 to 21 to 55 to 100 and back to 0, reports each new level to the client
                // and swaps the icon to match.
                switch (m_videoVolume)
                {
                    case 100:
                        m_videoVolume = 0;
                        OnSetVideoVolume(m_videoVolume);
                        m_volumeIcon.setImageResource(R.drawable.sound_0);
                        break;
                    case 0:
                        m_videoVolume = 21;
                        OnSetVideoVolume(m_videoVolume);
                        m_volumeIcon.setImageResource(R.drawable.sound_1);
                        break;
                    case 21:
                        m_videoVolume = 55;
                        OnSetVideoVolume(m_videoVolume);
                        m_volumeIcon.setImageResource(R.drawable.sound_2);
                        break;
                    case 55:
                        m_videoVolume = 100;
                        OnSetVideoVolume(m_videoVolume);
                        m_volumeIcon.setImageResource(R.drawable.sound_3);
                        break;
                }
                // Applies the new level to the running player, or does nothing if playback has not
                // been prepared or has finished.
                SetVolume(m_videoVolume);
            }
        });
    }


    /**
     * Posts the report to the UI thread of the DevInfo activity; a missing client is reported as
     * crash error 1011 instead of being called.
     */
    private void OnSetVideoVolume(final int _videoVolume)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DevInfo._get()._iOnClient() != null)
                    DevInfo._get()._iOnClient().OnSetVideoVolume(_videoVolume);
                else
                    Channels._get().CrashError(getClass().getName(), "", "1011", "DevInfo._get()._iOnClient() == null");
            }
        });
    }

    /**
     * A positive value updates the countdown text. Zero or less hides the text, shows the close
     * button and sets m_timeToClose to -1.
     */
    private void TimerEnd(int seconds) {
        if(seconds > 0) {
            m_textTimer.setText(String.valueOf(seconds));
        }else{
            m_textTimer.setVisibility(View.GONE);
            m_closeVideo.setVisibility(View.VISIBLE);
            m_timeToClose = -1;
        }
    }

    /**
     * Fits the video inside the display at its own aspect and centres it with margins. For a
     * 1280x720 video on a 2400x1080 display, 2.22 > 1.78, so k = 1.5, the size is 1920x1080 and
     * the left margin is (480/2)/2400 = 0.1, or 240 px. For a 720x1280 video on a 1080x2400
     * display, k = 1.5, the size is 1080x1920 and the top margin is 240 px.
     */
    private void CreateVideoView()   {
        float videoRatio = (float)mc_blockInfo.GetScreenWidth() / (float)mc_blockInfo.GetScreenHeight();
        float screenRatio = (float)mc_displayInfo._WIDTH / (float)mc_displayInfo._HEIGHT;
        int w = 0, h = 0;
        float margin_left_koff = 0, margin_top_koff = 0;
        if(screenRatio > videoRatio)    {
            float k = (float)mc_displayInfo._HEIGHT / mc_blockInfo.GetScreenHeight();
            h = (int)(k * mc_blockInfo.GetScreenHeight());
            w = (int)(k * mc_blockInfo.GetScreenWidth());

            margin_left_koff = ((float)(mc_displayInfo._WIDTH - w) / 2f) / (float)mc_displayInfo._WIDTH;
        }else   {
            float k = (float)mc_displayInfo._WIDTH / mc_blockInfo.GetScreenWidth();
            h = (int)(k * mc_blockInfo.GetScreenHeight());
            w = (int)(k * mc_blockInfo.GetScreenWidth());
        }
        if(h < mc_displayInfo._HEIGHT) {
            margin_top_koff = ((float)(mc_displayInfo._HEIGHT - h) / 2f) / (float)mc_displayInfo._HEIGHT;
        }

        m_video = new VideoView(this);
        m_video.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        ((ViewGroup.MarginLayoutParams)(m_video.getLayoutParams())).setMargins((int)(margin_left_koff * mc_displayInfo._WIDTH), (int)(margin_top_koff * mc_displayInfo._HEIGHT), 0, 0);
        m_frameMain.addView(m_video);

        // Preparation can happen more than once, and m_yRewardTimer tells a first start apart from
        // a resume.
        m_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                m_mediaPlayer = mp;
                SetVolume(m_videoVolume);

                if(m_yRewardTimer == null)    {
                    if(YActivity.m_timeToClose > 0) {
                        // The countdown is hidden when the video is shorter than the close delay
                        // plus 5 s; a 30 s video with a 30 s delay gives 25000 < 30000, so it is
                        // hidden, while a 40 s video gives 35000 and the countdown shows.
                        if((m_video.getDuration() - 5000) < (YActivity.m_timeToClose*1000)){
                            m_closeVideo.setVisibility(View.GONE);
                            m_textTimer.setVisibility(View.GONE);
                        }else
                            m_textTimer.setVisibility(View.VISIBLE);
                    }

                    // The timer gets the video, the progress marker and the display width, and
                    // runs on the shared thread pool so it does not block the UI thread.
                    m_yRewardTimer = new YRewardTimer(m_video, m_progressValue, YActivity.mc_displayInfo._WIDTH);
                    m_yRewardTimer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    m_mediaPlayer.start();
                }else {
                    // Resumes from the position onPause recorded.
                    m_mediaPlayer.seekTo(m_videoCurrentPosition);
                    m_mediaPlayer.start();
                }
            }
        });

        m_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clearing the player makes onPause and SetVolume skip the finished playback.
                m_mediaPlayer = null;
                try {
                    // A failure while cancelling is only logged as warning 401, so the end screen
                    // still appears and the reward is still reported.
                    if (!m_yRewardTimer.isCancelled())
                        m_yRewardTimer.cancel(true);
                }catch (Exception e)    {
                    Channels._get().CrashWarn(getClass().getName(), "CreteVideoView", "401", e.getMessage());
                }
                m_yRewardTimer = null;

                // Switches from playback to the end screen: the local frame is shown and all
                // playback views and controls are hidden.
                m_frameProgressRect.setVisibility(View.VISIBLE);
                m_frameLocal.setVisibility(View.VISIBLE);
                m_logoPrinera.setVisibility(View.GONE);
                m_progressValue.setVisibility(View.GONE);
                m_frameProgressRect.setVisibility(View.GONE);
                m_video.setVisibility(View.GONE);
                if(m_closeVideo != null)
                    m_closeVideo.setVisibility(View.GONE);
                if(m_textTimer != null)
                    m_textTimer.setVisibility(View.GONE);
                m_volumeIcon.setVisibility(View.GONE);
                // The reward is reported only from the completion callback, and m_isComplete is
                // set after it, so back press and Quit become allowed only once playback has
                // ended.
                mi_onExampleAdUnit.OnRewarded();
                m_isComplete = true;
            }
        });
    }


    private void StartVideo() {
        // The file that AChannel.LoadVideo saved, named by the network index in the video folder.
        String fl = DevInfo._get()._activity().getDir("yovoadsvideopath", android.content.Context.MODE_PRIVATE) + "/" + EAdNetworkType.GetIndex(me_adNetworkYovoActive);
        // Setting the path starts loading the file; playback begins in onPrepared.
        m_video.setVideoPath(fl);
        m_video.setVisibility(View.VISIBLE);
    }

    private void SetVolume(int value) {
        if(m_mediaPlayer != null) {
            // Worked values: 21 leaves 79, ln 79 / ln 100 ≈ 0.949, so the gain is about 0.051; 55
            // gives about 0.173; 0 gives 0 and 100 gives 1.
            int maxValue = 100;
            value = maxValue - value;
            // logarithmic volume curve; a remainder of 0 means full volume
            float log1 = (float) ((value > 0 ? Math.log(value) : 0.0) / Math.log(maxValue));
            m_mediaPlayer.setVolume(1 - log1, 1 - log1);
        }
    }


    @Override
    protected void OnClickView(ImageView view)  {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick(mc_blockInfo.GetUrlClick());
            }
        });
    }

    @Override
    protected void Quit() {
        // Reports a click to the ad unit if the intent carries the mk_isClick flag, then drops the
        // timer reference before the base class closes.
        if(getIntent().getBooleanExtra(mk_isClick, false))
            mi_onExampleAdUnit.OnClicked();

        m_yRewardTimer = null;
        super.Quit();
    }

    @Override
    protected void OnShowing() {
    }
}
