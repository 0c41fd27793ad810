/*
 * Android activity that shows a full-screen interstitial ad from the static active ad unit in
 * YInterstitial: the screen image, icon, title and description. Each orientation method builds the
 * screen image, lets the base class add the common elements, then fills them and sets up closing.
 * With a positive close delay the close button is hidden and a countdown text is shown. The static
 * handler feeds countdown values to the live instance through mc_this until the close button
 * reappears. Quit clears that reference and fires the ad callbacks.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.channals.Channels;
import com.prinera.yovoplugin.common.EPivot;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.yovoImplementations.YovoActivity;

public class YInterstitialView extends YovoActivity
{
    /**
     * Messages with what 703 pass arg1 to TimerEnd on the registered instance. They are dropped
     * when no instance is registered, for example after Quit.
     */
    public static Handler m_handler = new Handler()
    {
        @Override
        public void handleMessage(@NonNull Message msg_Amsg)
        {
            switch (msg_Amsg.what)
            { case 703 : if (mc_this != null) { mc_this.TimerEnd(msg_Amsg.arg1); } break; }
        }
    };

    /**
     * Set in onCreate and cleared in Quit, so the static handler only reaches a live activity.
     */
    private static YInterstitialView mc_this = null;   // !!! Variable released in methed "Quit"

    @Override protected void onCreate(Bundle savedInstanceState_Abundle)
    {
        super.onCreate(savedInstanceState_Abundle);
        setContentView(m_frameLayout);  // Must be, first time
        m_frameLayout.setBackgroundColor(Color.parseColor("#000000"));  // Must be, first time
        mc_this = this;
    }

    @Override public void onBackPressed()
    {
        // m_timeToClose is -1 once the ad is closable, so back closes it. Any positive countdown
        // value blocks back.
        if(YInterstitial.m_timeToClose < 1)
        {Quit();}
    }

    @Override public void onResume()
    {super.onResume();}

    @Override protected void SetOrientationPortrait()
    {
    	// Screen
        try
        {
            // Relative to display height
            final float COTHER_RELATIVE_SIZE_HEIGHT = ((float)mc_displayInfo._WIDTH / (float)YInterstitial.m_adUnitDataActive.m_screenWidth * (float)YInterstitial.m_adUnitDataActive.m_screenHeight) / (float)mc_displayInfo._HEIGHT;
            m_screen = CreateImageView(m_frameLayoutLocal, -1, YInterstitial.m_adUnitDataActive.m_screenWidth, YInterstitial.m_adUnitDataActive.m_screenHeight, COTHER_RELATIVE_SIZE_HEIGHT, 0.5f, 0, EPivot._CENTER, EPivot._TOP);
            m_screen.setImageBitmap(YInterstitial.m_adUnitDataActive.m_bitmapScreen);
            OnClickView(m_screen);
        } catch (Exception e_Aex) { try { Channels.getInstance().SendCrashReport(getClass() + "_8541297876", GetTemp() + "   <>   " + e_Aex.toString()); } catch (Exception e) {} }
        // Common UI elements
        super.SetOrientationPortrait();  // Must be after up methed
        // Другие элементы
        try { if (YInterstitial.m_adUnitDataActive.m_bitmapIcon == null) { Channels.getInstance().SendCrashReport(getClass() + "_8532978998", "YInterstitial.m_adUnitDataActive.m_bitmapIcon == null"); } } catch (Exception e_Aex){}
        m_icon.m_image.setImageBitmap(YInterstitial.m_adUnitDataActive.m_bitmapIcon);
        m_textTitle.setText(YInterstitial.m_adUnitDataActive.m_title);
        m_textDesc.setText(YInterstitial.m_adUnitDataActive.m_description);
        AddTextTimeToClose(0.05f, 0.018f, -0.01f);
    }

    /**
     * Builds a diagnostic string of display and ad dimensions, writing NULL markers instead of
     * failing when either object is missing.
     */
    private String GetTemp()
    {
        String temp_str;
        if (mc_displayInfo != null)
        {temp_str = "_DISPLAY_WIDTH=" + mc_displayInfo._WIDTH + ",  _DISPLAY_HEIGHT=" + mc_displayInfo._HEIGHT;}
        else
        {temp_str = "mc_displayInfo=NULL,  ";}
        if (YInterstitial.m_adUnitDataActive != null)
        {temp_str += "m_screenWidth=" + YInterstitial.m_adUnitDataActive.m_screenWidth + ",  m_screenHeight= " + YInterstitial.m_adUnitDataActive.m_screenHeight;}
        else
        {temp_str += "YInterstitial.m_adUnitDataActive==NULL";}
        return temp_str;
    }

    @Override protected void SetOrientationLandscape()
    {
        // Screen
        try
        {
            // Landscape uses a fixed fraction instead of deriving it from the ad's aspect ratio.
            final float CSCREEN_RELATIVE_SIZE_WIDTH = 0.721f;
            m_screen = CreateImageView(m_frameLayoutLocal, -1, YInterstitial.m_adUnitDataActive.m_screenWidth, YInterstitial.m_adUnitDataActive.m_screenHeight, CSCREEN_RELATIVE_SIZE_WIDTH, 0.5f, 0, EPivot._CENTER, EPivot._TOP);
            m_screen.setImageBitmap(YInterstitial.m_adUnitDataActive.m_bitmapScreen);
            OnClickView(m_screen);
        } catch (Exception e_Aex) { try { Channels.getInstance().SendCrashReport(getClass() + "_8541297887", GetTemp() + "   <>   " + e_Aex.toString()); } catch (Exception e){} }
        // Common UI elements
        super.SetOrientationLandscape();
        m_icon.m_image.setImageBitmap(YInterstitial.m_adUnitDataActive.m_bitmapIcon);
        m_textTitle.setText(YInterstitial.m_adUnitDataActive.m_title);
        m_textDesc.setText(YInterstitial.m_adUnitDataActive.m_description);
        AddTextTimeToClose(0.08f, 0.018f, -0.01f);
    }

    /**
     * The arguments give the countdown text's relative width, relative height and vertical shift.
     * A non-positive delay skips the countdown and marks the ad closable at once.
     */
    private void AddTextTimeToClose(final float CRELATIVE_WIDTH_A, final float CRELATIVE_HEIGHT_A, final float CTEXT_HEIGHT_SHIFT_A)
    {
        if (YInterstitial.m_timeToClose > 0)
        {
            // Make close invisible and show text
            m_close.setVisibility(View.GONE);
            m_textTimer = CreateTextView(m_frameLayoutLocal, CRELATIVE_WIDTH_A, View.TEXT_ALIGNMENT_TEXT_END, CRELATIVE_HEIGHT_A, CTEXT_HEIGHT_SHIFT_A);
            m_textTimer.setTextColor(Color.parseColor("#EDEDED"));
            m_textTimer.setText(String.valueOf(YInterstitial.m_timeToClose));
            // Timer
            ThreadTimer.SetInterstitialTimer(YInterstitial.m_timeToClose);
        }
        else
        {SetNavigationBarStatus(false); YInterstitial.m_timeToClose = -1;}  // = -1 if closable
    }

    /**
     * Any positive value only updates the countdown text. Zero or less swaps the text for the
     * close button and sets -1, which also unlocks back. m_textTimer exists only if
     * AddTextTimeToClose created it.
     */
    private void TimerEnd(int timer_A)
    {
        if (timer_A > 0) { m_textTimer.setText(String.valueOf(timer_A)); }
        else             {SetNavigationBarStatus(false); m_textTimer.setVisibility(View.GONE); m_close.setVisibility(View.VISIBLE); YInterstitial.m_timeToClose = -1;}
    }

    /**
     * A click on the screen image hands m_UrlClick to the base class OnClick.
     */
    @Override protected void OnClickView(ImageView CLICKED_VIEW_A)
    {CLICKED_VIEW_A.setOnClickListener(new View.OnClickListener() {@Override public void onClick(@NonNull View v) {OnClick(YInterstitial.m_adUnitDataActive.m_UrlClick);}});}

    @Override protected void Quit()
    {
        // Cleared first so that countdown messages arriving after this point are ignored.
        mc_this = null;
        // The clicked callback fires only when the intent carries isClick=true, and always before
        // the closed and destroy callbacks.
        if (getIntent().getBooleanExtra("isClick", false))
        {YInterstitial.m_callbackActive.OnExampleAdUnitClicked();}
        YInterstitial.m_callbackActive.OnExampleAdUnitClosed();
        YInterstitial.m_callbackActive.OnExampleAdUnitDestroy();
        finish();
    }

    @Override protected void OnShowing(){}
}
