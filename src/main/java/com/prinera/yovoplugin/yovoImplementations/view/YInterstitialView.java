/*
 * Full-screen interstitial activity that shows a block's screenshot, icon, title and description
 * on black. Callers pass the view callback, ad unit, block and countdown through SetParent before
 * the activity starts. A positive countdown hides the close control and starts TimerThread. Timer
 * values arriving as messages on the static main-looper handler update the label, and a value of
 * zero or below brings the close control back. Back closes the screen only when no countdown is
 * pending.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.TimerThread;
import com.prinera.yovoplugin.enums.EPivot;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

public class YInterstitialView extends YActivity {

    private static YInterstitialView mc_this        = null;

    private static BlockInfo mc_blockInfo           = null;
    private static IOnExampleAdUnit mi_onExampleAdUnit = null;

    /**
     * Must run before the activity starts: onCreate and the layout methods read these static
     * fields, and the next call overwrites them.
     */
    public synchronized static void SetParent(IOnView onView, IOnExampleAdUnit onExampleAdUnit,
                                              BlockInfo blockInfo, int timeToClose){
        mi_onView = onView;
        mi_onExampleAdUnit = onExampleAdUnit;
        mc_blockInfo = blockInfo;
        m_timeToClose = timeToClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CreateFrameLocal(Color.BLACK);

        setContentView(m_frameMain);
        m_frameMain.setBackgroundColor(Color.parseColor("#000000"));

        // Registers this instance for the static handler; messages arriving before this point or
        // after Quit are dropped.
        mc_this             = this;
    }

    @Override
    protected void OnShowing() {

    }

    @Override
    public void onBackPressed() {
        // m_timeToClose is -1 when no countdown was set and after TimerEnd reaches zero, so back
        // is ignored only while a countdown runs.
        if(m_timeToClose < 1)
            Quit();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        OnResumeUI();
    }

    // --------------------------------------------------------
    // Design UI
    // --------------------------------------------------------

    protected void SetOrientationPortrait() {

        // Any exception while building the screenshot is swallowed, so the rest of the layout is
        // still created.
        try {
            // Scales the screenshot to screen width and passes the resulting share of screen
            // height. A 540 by 800 screenshot on a 1080 by 2000 display gives _wRate 2 and _hRate
            // 800 * 2 / 2000 = 0.8.
            float _wRate        = mc_displayInfo._WIDTH / (float) mc_blockInfo.GetScreenWidth();
            float _hRate        = mc_blockInfo.GetScreenHeight() * _wRate / mc_displayInfo._HEIGHT;

            m_screen            = CreateImageView(m_frameLocal, -1, mc_blockInfo.GetScreenWidth(),
                    mc_blockInfo.GetScreenHeight(), _hRate, 0.5f, 0f,
                    EPivot._CENTER, EPivot._TOP);
            m_screen.setImageBitmap(mc_blockInfo.GetBitmapScreen());

            OnClickView(m_screen);
        }
        catch (Exception error){}

        super.SetOrientationPortrait();

        // These views are filled after the superclass call; the icon keeps its default image when
        // the block has none.
        if(mc_blockInfo.GetBitmapIcon() != null)
            m_icon.m_image.setImageBitmap(mc_blockInfo.GetBitmapIcon());

        m_textTitle.setText(mc_blockInfo.GetTitle());
        m_textDesc.setText(mc_blockInfo.GetDescription());

        AddTextTimeToClose(0.05f, 0.018f, -0.01f);
    }

    protected void SetOrientationLandscape() {

        try {
            // Landscape uses a fixed height share of 0.721 instead of one derived from the
            // screenshot size.
            m_screen            = CreateImageView(m_frameLocal, -1, mc_blockInfo.GetScreenWidth(),
                    mc_blockInfo.GetScreenHeight(), 0.721f, 0.5f, 0f,
                    EPivot._CENTER, EPivot._TOP);

            m_screen.setImageBitmap(mc_blockInfo.GetBitmapScreen());
            OnClickView(m_screen);
        }
        catch (Exception eror){}

        super.SetOrientationLandscape();

        if(mc_blockInfo.GetBitmapIcon() != null)
            m_icon.m_image.setImageBitmap(mc_blockInfo.GetBitmapIcon());

        m_textTitle.setText(mc_blockInfo.GetTitle());
        m_textDesc.setText(mc_blockInfo.GetDescription());

        AddTextTimeToClose(0.08f, 0.018f, -0.01f);
    }
    private void AddTextTimeToClose(float fontSize, float difMargin, float centerVertical){
        // A zero or negative time is set to -1, which leaves the close control as it is and lets
        // back close at once.
        if(m_timeToClose > 0)
        {
            m_close.setVisibility(View.GONE);
            m_textTimer = CreateTextView(m_frameLocal, fontSize, Gravity.LEFT, difMargin, centerVertical);
            m_textTimer.setTextColor(Color.parseColor("#EDEDED"));
            m_textTimer.setText(m_timeToClose+"");
            TimerThread.SetInterstitialTimer(m_timeToClose);
        }
        else
            m_timeToClose = -1;
    }
    protected void OnClickView(ImageView screen) {

        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClick(mc_blockInfo.GetUrlClick());
            }
        });
    }

    // --------------------------------------------------------
    // Events
    // --------------------------------------------------------

    private void TimerEnd(int timer)
    {
        // Runs on the main thread through m_handler; a value of 0 or below ends the countdown and
        // lets back close.
        if(timer > 0)
            m_textTimer.setText(timer+"");
        else{
            m_textTimer.setVisibility(View.GONE);
            m_close.setVisibility(View.VISIBLE);
            m_timeToClose = -1;
        }
    }

    public static Handler m_handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The static handler outlives the activity, so it forwards only while an instance is
            // registered.
            if(mc_this != null)
                mc_this.TimerEnd(msg.arg1);
        }
    };

    protected void Quit()
    {
        // Cleared first, so timer messages arriving during and after closing are ignored.
        mc_this = null;

        // The click is reported to the ad unit only when the intent carries the mk_isClick flag as
        // true.
        if(getIntent().getBooleanExtra(mk_isClick, false))
            mi_onExampleAdUnit.OnClicked();

        super.Quit();
    }
}
