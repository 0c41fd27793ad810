/*
 * Robolectric tests for the PrineRa facade. Each test starts from Host's setup, with PrineRa
 * created and Init run on a fresh activity. It then calls one facade method and checks the effect
 * on the views, on the intents, on the SDK state or on the answers recorded through IOnClient.
 * Answers that arrive asynchronously are collected with Await, after m_calls has been cleared
 * between rounds. The last test tears the plugin down completely and clears the channel
 * singletons, so later tests create them again.
 */
package com.prinera.yovoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.facebook.ads.AudienceNetworkAds;
import com.huawei.hms.ads.HwAds;
import com.prinera.yovoplugin.core.AdNetworkInit;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.TimerThread;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EContentRating;
import com.prinera.yovoplugin.extra.RequestPermissionView;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerBackgroundView;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;
import com.prinera.yovoplugin.yovoImplementations.view.YGameTopView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class PrineRaTest extends Host
{
    /** The shared frame that the plugin adds over the host's content: background, banner, game top. */
    private ViewGroup Frame()
    {
        // The shared frame is taken to be the last child added to the activity's content view.
        ViewGroup content = m_activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void StartCreatesTheViewsOnTheHostActivity()
    {
        assertTrue(DevInfo._get().mc_displayInfo._WIDTH > 0);
        assertTrue(YBannerBackgroundView._get() != null && YBannerView._get() != null && YGameTopView._get() != null);
        // Background, banner and game top are the frame's three children, in that order; other
        // tests rely on the background being child 0.
        assertEquals(3, Frame().getChildCount());
    }

    @Test
    public void GetClientIdAnswersIdTypeOsAndBundle() throws Exception
    {
        m_prineRa.GetClientID();
        String call = Await("OnGetClientID");
        // The test pins the answer's shape: 1, then 36 lowercase hex digits and hyphens, then 35,
        // then a number.
        assertTrue(call, call.matches("OnGetClientID\\[1, [0-9a-f-]{36}, 35, [0-9]+\\]"));
    }

    @Test
    public void ChangeOrientationDeviceSwitchesPortraitAndLandscape()
    {
        // Code 3 switches to landscape and code 2 to portrait, and the display info follows at
        // once.
        m_prineRa.ChangeOrientationDevice(3);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, DevInfo._get().mc_displayInfo._ORIENTATION);
        m_prineRa.ChangeOrientationDevice(2);
        assertEquals(Configuration.ORIENTATION_PORTRAIT, DevInfo._get().mc_displayInfo._ORIENTATION);
    }

    @Test
    public void AddUrlDominsKeepsADomainGivenEmpty()
    {
        m_prineRa.AddUrlDomins("http://click.test/", "http://image.test/", "http://video.test/");
        // An empty domain keeps the one set before; here only the image domain changes.
        m_prineRa.AddUrlDomins("", "http://image2.test/", "");
        BlockInfo block = new BlockInfo();
        block.ParseJson(EAdNetworkType._CROSS_PROMOTION, "{Y:'7',V:'',I:'i.png',S:'s_320x50.png',C:'?c=1',T:'t',D:'d'}");
        assertEquals("http://image2.test/i.png", block.GetUrlIcon());
        assertEquals("http://click.test/?c=1&t=tok&a=7", block.GetUrlClick());
        assertEquals("http://video.test/", block.GetUrlVideo());
    }

    @Test
    public void AddNetworkInitStartsEachNetwork()
    {
        // With the content rating that Init leaves, AdMob is tagged as child-directed.
        m_prineRa.AddNetworkInit(0, "admob-app");
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        m_prineRa.AddNetworkInit(1, "fb-app");
        assertTrue(AudienceNetworkAds.isInitialized(m_activity));
        m_prineRa.AddNetworkInit(3, "hw-app");
        assertTrue(HwAds.isInitialized());
        // Unity, AppLovin and IronSource are checked only for not throwing.
        m_prineRa.AddNetworkInit(2, "unity-game");
        m_prineRa.AddNetworkInit(4, "applovin-key");
        m_prineRa.AddNetworkInit(5, "ironsource-key");
        // Code 99 is no network and must be ignored without an exception.
        m_prineRa.AddNetworkInit(99, "none");
    }

    @Test
    public void AddNetworkInitAdmobForAdultsAsksConsent() throws Exception
    {
        // The rating is set first and the AdNetworkInit singleton is rebuilt, so that the new
        // instance reads the adult rating.
        DevInfo._get().me_contentRating = EContentRating._ADULT;
        Clear("com.prinera.yovoplugin.core.AdNetworkInit", "mc_this");
        AdNetworkInit.Init();
        // Before consent the personalized value is "1".
        assertEquals("1", AdNetworkInit._get().GetPersonalized());
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(m_activity);
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, consent.getConsentStatus());
        m_prineRa.AddNetworkInit(0, "admob-app");
        // The consent flow runs from the main looper, so the looper is idled before consent is
        // checked.
        Idle();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.getConsentStatus());
        // Once consent is obtained, the value becomes "0".
        assertEquals("0", AdNetworkInit._get().GetPersonalized());
    }

    @Test
    public void BackgroundSetColorAndGravity()
    {
        View background = Frame().getChildAt(0);
        // Turning the background off hides it with GONE.
        m_prineRa.BackgroundSet(false);
        assertEquals(View.GONE, background.getVisibility());
        m_prineRa.BackgroundSet(true);
        m_prineRa.BackgroundSetColor("#336699");
        // The color string gains full alpha: "#336699" reads back as 0xFF336699.
        assertEquals(0xFF336699, ((ColorDrawable) background.getBackground()).getColor());
        m_prineRa.BackgroundSetGravity(0);
        // Only the vertical part of the gravity is compared, because gravity 0 asks for the top
        // and the horizontal part is not under test.
        assertEquals(android.view.Gravity.TOP, ((FrameLayout.LayoutParams) background.getLayoutParams()).gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.VISIBLE, background.getVisibility());
    }

    @Test
    public void BannerGetHeightIsNegativeAtTheTop()
    {
        float height = m_prineRa.BannerGetHeight();
        assertTrue(height > 0);
        // Gravities 0, 2 and 3 place the banner at the top and must give the negative height; 1, 4
        // and 5 place it at the bottom and keep it positive. For example, gravity 2 with height
        // 150 gives -150.
        for (int gravity = 0; gravity < 6; gravity++)
        {
            YBannerView._get().SetGravity(gravity);
            assertEquals("gravity " + gravity, gravity == 0 || gravity == 2 || gravity == 3 ? -height : height, m_prineRa.BannerGetHeight(), 0);
        }
    }

    @Test
    public void RateAppStarsSubmitAndClose() throws Exception
    {
        m_prineRa.RateApp(0);
        Idle();
        ViewGroup content = m_activity.findViewById(android.R.id.content);
        // The rating overlay is the last child of the content view, and its dialog is the
        // overlay's first child.
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup dialog = (ViewGroup) overlay.getChildAt(0);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        View submit = dialog.getChildAt(7);
        // The first tap on child 4 shows the submit button, child 7; a second tap on the same
        // child hides it again.
        dialog.getChildAt(4).performClick();
        assertEquals(View.VISIBLE, submit.getVisibility());
        dialog.getChildAt(4).performClick();
        assertEquals(View.GONE, submit.getVisibility());
        dialog.getChildAt(5).performClick();
        // After child 5, submit closes the overlay and answers 4.
        submit.performClick();
        Idle();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("OnRateApp[4]", Await("OnRateApp"));

        m_calls.clear();
        m_prineRa.RateApp(1);
        Idle();
        overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ((ViewGroup) overlay.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("OnRateApp[0]", Await("OnRateApp"));
    }

    @Test
    public void SharedLinkAndImageLeaveWithTheTexts()
    {
        m_prineRa.SharedLink("https://play.test/app", "Play with me");
        // The started activity is the chooser, and it carries the ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Play with me", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.test/app", share.getStringExtra(Intent.EXTRA_TEXT));

        m_prineRa.SharedImage("https://img.test/result.png", "<b>my result</b>", "My result");
        share = shadowOf(m_activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My result", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://img.test/result.png", share.getStringExtra(Intent.EXTRA_TEXT));
        // The image share carries the subject, the address as text and the HTML text.
        assertEquals("<b>my result</b>", share.getStringExtra(Intent.EXTRA_HTML_TEXT));
    }

    private RequestPermissionView AskCamera()
    {
        m_prineRa.CheckPermissionCamera();
        Intent intent = shadowOf(m_activity).getNextStartedActivity();
        return Robolectric.buildActivity(RequestPermissionView.class, intent).setup().get();
    }

    @Test
    public void CheckPermissionCameraGrantedAndDenied() throws Exception
    {
        m_prineRa.CheckPermissionCamera();
        org.robolectric.android.controller.ActivityController<RequestPermissionView> asking = Robolectric.buildActivity(RequestPermissionView.class, shadowOf(m_activity).getNextStartedActivity()).setup();
        RequestPermissionView view = asking.get();
        Object request = shadowOf(view).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, shadowOf(view).getLastRequestedPermission().requestedPermissions[0]);
        // A full trip through the background and back must not request the permission again while
        // the first request is open.
        asking.pause().stop().restart().start().resume();
        assertTrue("asked once while the request is open", request == shadowOf(view).getLastRequestedPermission());
        // A denied result answers 1 and finishes the activity.
        view.onRequestPermissionsResult(144, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("OnCheckPermissionCamera[1]", Await("OnCheckPermissionCamera"));
        assertTrue(view.isFinishing());

        m_calls.clear();
        view = AskCamera();
        view.onRequestPermissionsResult(144, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("OnCheckPermissionCamera[0]", Await("OnCheckPermissionCamera"));

        m_calls.clear();
        // With the permission already granted, the answer 0 arrives without any result being
        // delivered to the activity.
        shadowOf(m_activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AskCamera();
        assertEquals("OnCheckPermissionCamera[0]", Await("OnCheckPermissionCamera"));
    }

    @Test
    public void AppQuitTryAnswersQuitContinueAndBack() throws Exception
    {
        // The positive button, which reads Exit, answers 0 and the negative button answers 2.
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        String[] answers = {"OnAppTryQuit[0]", "OnAppTryQuit[2]"};
        for (int i = 0; i < buttons.length; i++)
        {
            m_calls.clear();
            m_prineRa.AppQuitTry(10);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(buttons[i]).performClick();
            assertEquals(answers[i], Await("OnAppTryQuit"));
        }
        m_calls.clear();
        m_prineRa.AppQuitTry(10);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Back answers 3 and dismisses the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("OnAppTryQuit[3]", Await("OnAppTryQuit"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void AppQuitStopsTimerAndWorkersAndKillsTheProcess() throws Exception
    {
        TimerThread.Init();
        ShadowProcess.clearKilledProcesses();
        m_prineRa.AppQuit();
        // AppQuit stops the timer and clears its instance, and kills the current process.
        assertEquals(null, TimerThread.getInstance());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Each worker channel's thread, held in m_thread two superclasses up, must end within 2 s;
        // Channels is only cleared.
        for (String channel : new String[]{"Channels", "ChannelImage", "ChannelVideo", "ChannelLoadAdUnitData", "ChannelCrashReport"})
        {
            Class<?> type = Class.forName("com.prinera.yovoplugin.channels." + channel);
            if (!channel.equals("Channels"))
            {
                java.lang.reflect.Field thread = type.getSuperclass().getSuperclass().getDeclaredField("m_thread");
                java.lang.reflect.Field self = type.getDeclaredField("mc_this");
                thread.setAccessible(true);
                self.setAccessible(true);
                Thread worker = (Thread) thread.get(self.get(null));
                worker.join(2000);
                assertFalse(channel, worker.isAlive());
            }
            // Clears every channel singleton, so later tests build fresh channels with live
            // threads.
            Clear(type.getName(), "mc_this");
        }
    }
}
