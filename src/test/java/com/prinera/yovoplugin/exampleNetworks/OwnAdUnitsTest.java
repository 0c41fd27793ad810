/*
 * Drives the plugin's own banner, interstitial, reward and game-offers units against the server
 * s_server. It checks the callbacks in m_calls, the views placed in the first child of the host's
 * content, and the activities that the units start. CROSS_PROMOTION units get their block as the
 * Load argument, while EXCHANGE and YOVO_ADVERTISING units pass an empty string and a rule number.
 * Interstitial, reward and game-list screens are opened by building the started intent's activity
 * with Robolectric. They are then driven through views found by drawable resource or class with
 * the look-up helpers. The @Before step points all three URL domains at the server and shortens
 * the Task wait.
 */
package com.prinera.yovoplugin.exampleNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.prinera.yovoplugin.Host;
import com.prinera.yovoplugin.yovoImplementations.view.YGameListView;
import com.prinera.yovoplugin.yovoImplementations.view.YInterstitialView;
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The own ad units as the engine drives them, against the ad server stand-in: CROSS_PROMOTION
 * gets its block from the engine, EXCHANGE and YOVO_ADVERTISING from the server by rule.
 */
public class OwnAdUnitsTest extends Host
{
    /**
     * A block in the BlockInfo form; its C holds r=7, which leads to the click URL expected for
     * the first banner.
     */
    private static final String CROSS_BLOCK = "{\"Y\":\"7\",\"V\":\"clip_320x480.mp4\",\"I\":\"icon_64x64.png\",\"S\":\"screen_320x480.png\",\"C\":\"?r=7\",\"T\":\"Cross\",\"D\":\"Our other game\"}";

    @Before
    public void Domains() throws Exception
    {
        // Click, image and video domains all point at the server, so clicks open server URLs and
        // files are fetched from its /files/ path.
        m_prineRa.AddUrlDomins(s_server.Url() + "/click", s_server.Url() + "/files/", s_server.Url() + "/files/");
        // The static m_waiting of that Task class is set to 300 through reflection on the class
        // name; the failure tests below rely on the shorter wait.
        java.lang.reflect.Field waiting = Class.forName("com.prinera.yovoplugin.yovoImplementations.AdUnits.Task").getField("m_waiting");
        waiting.setAccessible(true);
        waiting.setLong(null, 300);
    }

    /** Waits for the calls, in order, among the recorded ones. */
    private void AwaitAll(String... prefixes) throws InterruptedException
    {
        for (String prefix : prefixes)
            Await(prefix);
    }

    private ViewGroup Frame()
    {
        // The units place their views in this frame; the banner is its child 1 and the game top
        // its child 2.
        return (ViewGroup) ((ViewGroup) m_activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void BannerOfEachNetworkLoadsShowsTakesATapHidesAndDestroys() throws Exception
    {
        ExampleBanner[] banners = {new ExampleBanner_CROSS_PROMOTION(Client(IOnExampleAdUnit.class), 1),
                new ExampleBanner_EXCHANGE(Client(IOnExampleAdUnit.class), 1), new ExampleBanner_YOVO_ADVERTISING(Client(IOnExampleAdUnit.class), 1)};
        // Only the cross-promotion unit gets a block; the two server units load empty and depend
        // on rules 1 and 2.
        String[] loads = {CROSS_BLOCK, "", ""};
        int[] rules = {0, 1, 2};
        // Each URL is the server URL, /click, the block's C, then t=tok and a= with its id; the
        // server blocks carry ids 101 and 102.
        String[] clicks = {"/click?r=7&t=tok&a=7", "/click?r=101&t=tok&a=101", "/click?r=102&t=tok&a=102"};
        // One banner view serves all three units, so each unit is hidden and destroyed before the
        // next one loads.
        ViewGroup banner = (ViewGroup) Frame().getChildAt(1);
        for (int i = 0; i < banners.length; i++)
        {
            m_calls.clear();
            banners[i].Load(loads[i], rules[i]);
            // The OnCrossData callback starts with the rule, so its prefix includes the rule
            // number.
            AwaitAll("OnCrossData[" + rules[i], "OnLoaded");
            banners[i].Show(0);
            Idle();
            assertEquals("OnShowing[]", Await("OnShowing"));
            assertEquals(View.VISIBLE, banner.getVisibility());
            // Child 1 is the icon; only the third unit's block has none, so only there it is GONE.
            assertEquals("icon shown for a block with an icon", i < 2 ? View.VISIBLE : View.GONE, banner.getChildAt(1).getVisibility());
            assertNotNull(((ImageView) banner.getChildAt(0)).getDrawable());

            banner.performClick();
            Await("OnClicked");
            // The tap starts an ACTION_VIEW activity with the click URL.
            Intent browser = shadowOf(m_activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(s_server.Url() + clicks[i], browser.getDataString());

            banners[i].Hide();
            Idle();
            assertEquals(View.GONE, banner.getVisibility());
            banners[i].OnAdDestroy();
            assertEquals("OnDestroy[]", Await("OnDestroy"));
        }
    }

    @Test
    public void BannerSetGravityPlacesEachValue()
    {
        ExampleBanner banner = new ExampleBanner_EXCHANGE(Client(IOnExampleAdUnit.class), 1);
        int[] expected = {Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.LEFT,
                Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};
        for (int gravity = 0; gravity < 6; gravity++)
        {
            banner.SetGravity(gravity);
            Idle();
            assertEquals("gravity " + gravity, expected[gravity], ((FrameLayout.LayoutParams) Frame().getChildAt(1).getLayoutParams()).gravity);
        }
    }

    private ActivityController<YInterstitialView> OpenInterstitial()
    {
        // setup takes the activity through create, start and resume, using the intent the unit
        // started last.
        return Robolectric.buildActivity(YInterstitialView.class, shadowOf(m_activity).getNextStartedActivity()).setup();
    }

    @Test
    public void InterstitialOfEachNetworkShowsCountsDownAndCloses() throws Exception
    {
        ExampleInterstitial[] units = {new ExampleInterstitial_CROSS_PROMOTION(Client(IOnExampleAdUnit.class)),
                new ExampleInterstitial_EXCHANGE(Client(IOnExampleAdUnit.class)), new ExampleInterstitial_YOVO_ADVERTISING(Client(IOnExampleAdUnit.class))};
        String[] loads = {CROSS_BLOCK, "", ""};
        for (int i = 0; i < units.length; i++)
        {
            m_calls.clear();
            units[i].Load(loads[i], 1);
            Await("OnLoaded");
            // The cross-promotion unit is shown with 2 and starts with its close button GONE; the
            // others are shown with 0 and closed at once.
            units[i].Show(i == 0 ? 2 : 0);
            Idle();
            assertEquals("OnShowing[]", Await("OnShowing"));
            YInterstitialView view = OpenInterstitial().get();
            List<String> texts = Texts(view.getWindow().getDecorView());
            // The cross-promotion screen shows the block's title; the server units must show Space
            // Miner.
            assertTrue(texts.toString(), texts.contains(i == 0 ? "Cross" : "Space Miner"));
            View close = Find(view.getWindow().getDecorView(), com.prinera.yovoplugin.R.drawable.but_close);
            if (i == 0)
            {
                assertEquals(View.GONE, close.getVisibility());
                // While the close button is hidden, back does not finish the activity.
                view.onBackPressed();
                assertFalse(view.isFinishing());
                // The button must turn visible by itself once the countdown ends.
                WaitFor(() -> close.getVisibility() == View.VISIBLE);
                assertEquals(View.VISIBLE, close.getVisibility());
            }
            close.performClick();
            assertTrue(view.isFinishing());
            assertTrue(m_calls.toString(), m_calls.containsAll(List.of("OnClosed[]", "OnDestroy[]")));
            assertTrue(m_calls.indexOf("OnClosed[]") < m_calls.indexOf("OnDestroy[]"));
        }
    }

    @Test
    public void InterstitialTapOpensTheClickAndReportsItOnClose() throws Exception
    {
        ExampleInterstitial unit = new ExampleInterstitial_EXCHANGE(Client(IOnExampleAdUnit.class));
        unit.Load("", 1);
        Await("OnLoaded");
        unit.Show(0);
        Idle();
        ActivityController<YInterstitialView> controller = OpenInterstitial();
        controller.get().findViewById(android.R.id.content);
        // -1 finds the image view that shows the block's bitmap, here the screen image.
        View screen = Find(controller.get().getWindow().getDecorView(), -1);
        android.content.pm.ResolveInfo browserApp = new android.content.pm.ResolveInfo();
        browserApp.activityInfo = new android.content.pm.ActivityInfo();
        browserApp.activityInfo.packageName = "com.browser";
        browserApp.activityInfo.name = "Browser";
        // The browser entry gives the click URL an activity that can handle it when the tap is
        // tested.
        shadowOf(m_activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(s_server.Url() + "/click?r=201&t=tok&a=201")), browserApp);
        screen.performClick();
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(s_server.Url() + "/click?r=201&t=tok&a=201", browser.getDataString());
        // A second start would show up here; none may exist.
        assertNull("the browser is started once", shadowOf(controller.get()).getNextStartedActivity());
        // The tap alone reports no click yet.
        assertFalse(m_calls.contains("OnClicked[]"));
        // A pause and a resume finish the screen, and only then are clicked, closed and destroy
        // recorded in that order.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(List.of("OnClicked[]", "OnClosed[]", "OnDestroy[]"), m_calls.subList(m_calls.indexOf("OnClicked[]"), m_calls.size()));
    }

    @Test
    public void RewardOfEachNetworkPlaysRewardsAndCloses() throws Exception
    {
        ExampleReward[] units = {new ExampleReward_CROSS_PROMOTION(Client(IOnExampleAdUnit.class)),
                new ExampleReward_EXCHANGE(Client(IOnExampleAdUnit.class)), new ExampleReward_YOVO_ADVERTISING(Client(IOnExampleAdUnit.class))};
        String[] loads = {CROSS_BLOCK, "", ""};
        for (int i = 0; i < units.length; i++)
        {
            m_calls.clear();
            units[i].Load(loads[i], 1);
            Await("OnLoaded");
            // The saved video is named 6 + i, so 6, 7 and 8 for the three units, in the app's
            // yovoadsvideopath directory.
            java.io.File saved = new java.io.File(m_activity.getDir("yovoadsvideopath", 0), String.valueOf(6 + i));
            // The saved file must have the byte size of the local clip_320x480.mp4.
            assertEquals(java.nio.file.Files.size(new java.io.File("stubs/server/files/clip_320x480.mp4").toPath()), saved.length());

            units[i].Show(0);
            Idle();
            assertEquals("OnShowing[]", Await("OnShowing"));
            YRewardView view = Robolectric.buildActivity(YRewardView.class, shadowOf(m_activity).getNextStartedActivity()).setup().get();
            VideoView video = Find(view.getWindow().getDecorView(), VideoView.class);
            assertEquals(saved.getPath(), shadowOf(video).getVideoPath());
            org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(saved.getPath());
            // MediaInfo(2000, 0) registers a 2000 ms clip with no preparation delay; Robolectric
            // needs it before prepare.
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(saved.getPath());
            player.prepare();
            // The prepared callback is fired by hand, and the view must start playback in it.
            shadowOf(video).getOnPreparedListener().onPrepared(player);
            assertTrue(player.isPlaying());

            ImageView volume = (ImageView) Find(view.getWindow().getDecorView(), com.prinera.yovoplugin.R.drawable.sound_1);
            // Two taps must report one volume of 55 and one of 100.
            volume.performClick();
            volume.performClick();
            assertEquals("OnSetVideoVolume[100]", Await("OnSetVideoVolume[100"));
            assertTrue(m_calls.contains("OnSetVideoVolume[55]"));

            view.onBackPressed();
            assertFalse(view.isFinishing());
            // Completion is fired by hand; it must reward and hide the video, after which back
            // finishes the screen.
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            assertEquals("OnRewarded[]", Await("OnRewarded"));
            assertEquals(View.GONE, video.getVisibility());
            view.onBackPressed();
            assertTrue(view.isFinishing());
            assertEquals(List.of("OnClosed[]", "OnDestroy[]"), m_calls.subList(m_calls.size() - 2, m_calls.size()));
            // Taps on the volume after the screen has finished must not throw.
            volume.performClick();
            volume.performClick();
        }
    }

    @Test
    public void RewardCloseButtonAppearsWhenTheCountdownEnds() throws Exception
    {
        ExampleReward unit = new ExampleReward_EXCHANGE(Client(IOnExampleAdUnit.class));
        unit.Load("", 1);
        Await("OnLoaded");
        unit.Show(1);
        Idle();
        YRewardView view = Robolectric.buildActivity(YRewardView.class, shadowOf(m_activity).getNextStartedActivity()).setup().get();
        VideoView video = Find(view.getWindow().getDecorView(), VideoView.class);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(shadowOf(video).getVideoPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadowOf(video).getVideoPath());
        player.prepare();
        // The VideoView's duration is set to match the player's.
        shadowOf(video).setDuration(10000);
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        List<View> closes = new ArrayList<>();
        Collect(view.getWindow().getDecorView(), com.prinera.yovoplugin.R.drawable.but_close, closes);
        // Several close buttons exist; the one that is GONE at the start is the one the countdown
        // must reveal.
        View close = closes.stream().filter(v -> v.getVisibility() == View.GONE).findFirst().get();
        WaitFor(() -> close.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, close.getVisibility());
        java.lang.reflect.Field timer = YRewardView.class.getDeclaredField("m_yRewardTimer");
        timer.setAccessible(true);
        // The progress task is read by reflection from m_yRewardTimer.
        android.os.AsyncTask<?, ?, ?> progress = (android.os.AsyncTask<?, ?, ?>) timer.get(view);
        // Seeking to the end must let the progress task finish.
        video.seekTo(10000);
        WaitFor(() -> progress.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertEquals("the progress ends with the video", android.os.AsyncTask.Status.FINISHED, progress.getStatus());
        close.performClick();
        assertTrue(view.isFinishing());
        assertEquals(List.of("OnClosed[]", "OnDestroy[]"), m_calls.subList(m_calls.size() - 2, m_calls.size()));
    }

    @Test
    public void GameOffersShowTheIconAndTheGameList() throws Exception
    {
        String[] games = new String[3];
        for (int i = 0; i < 3; i++)
            games[i] = "{\"I\":\"game" + (i + 1) + "_96x96.png\",\"T\":\"Game " + (i + 1) + "\",\"C\":\"a=" + (50 + i) + "&x=1\",\"R\":" + (20 + 10 * i) + "}";
        // m_gameList is set before the unit is created, and the list screen later shows these
        // three games.
        m_gameList = games;
        ExampleGameTop_GAME_OFFERS gameTop = new ExampleGameTop_GAME_OFFERS(Client(IOnExampleAdUnit.class), 4);
        // The third game is loaded with rule 2, and the list later opens with it first.
        gameTop.Load(games[2], 2);
        Await("OnLoaded");
        gameTop.Show(0);
        Idle();
        assertEquals("OnShowing[]", Await("OnShowing"));
        ViewGroup top = (ViewGroup) Frame().getChildAt(2);
        assertEquals(View.VISIBLE, top.getVisibility());
        gameTop.SetGravity(3);
        Idle();
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);

        // Child 1 of the game top takes the tap that opens the list.
        top.getChildAt(1).performClick();
        Await("OnClicked");
        ActivityController<YGameListView> list = Robolectric.buildActivity(YGameListView.class, shadowOf(m_activity).getNextStartedActivity()).setup();
        // The loaded game comes first, then the rest in list order, each row a title and PLAY.
        assertEquals(List.of("Game 3", "PLAY", "Game 1", "PLAY", "Game 2", "PLAY"), Texts(list.get().getWindow().getDecorView()));
        // Icons counts image views that show a bitmap, so all three game icons must load.
        WaitFor(() -> Icons(list.get()) == 3);
        assertEquals(3, Icons(list.get()));

        // A drag moves the list on every move; the release past the top snaps it back.
        java.lang.reflect.Field local = com.prinera.yovoplugin.yovoImplementations.view.YActivity.class.getDeclaredField("m_frameLocal");
        local.setAccessible(true);
        View rows = (View) local.get(list.get());
        long now = android.os.SystemClock.uptimeMillis();
        // A down at y 300, then two moves to y 400: the first move shifts the rows, and the second
        // must shift them further even at the same point.
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        float first = rows.getY();
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertTrue(first + " then " + rows.getY(), first > 1 && rows.getY() - first > 1);
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        // After the release the rows must come back to y 0.
        WaitFor(() -> rows.getY() == 0);
        assertEquals(0, rows.getY(), 0);

        List<View> plays = new ArrayList<>();
        Collect(list.get().getWindow().getDecorView(), com.prinera.yovoplugin.R.drawable.glbtn, plays);
        // Rows run game 3, 1, 2, so the second PLAY belongs to game 1, a=50.
        plays.get(1).performClick();
        assertEquals("OnClickedGameList[50]", Await("OnClickedGameList"));
        // The opened URL is the game's C with t=tok appended.
        assertTrue(shadowOf(list.get()).getNextStartedActivity().getDataString().endsWith("a=50&x=1&t=tok"));

        Find(list.get().getWindow().getDecorView(), com.prinera.yovoplugin.R.drawable.but_close).performClick();
        assertTrue(list.get().isFinishing());
        // After this call, a list built with no intent shows the games in their given order, game
        // 1 first.
        YGameListView.SetAdUnitDataActive(Client(IOnExampleAdUnit.class), games, 0);
        ActivityController<YGameListView> again = Robolectric.buildActivity(YGameListView.class).setup();
        assertEquals(List.of("Game 1", "PLAY", "Game 2", "PLAY", "Game 3", "PLAY"), Texts(again.get().getWindow().getDecorView()));

        gameTop.Hide();
        Idle();
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void ServerErrorsAndBrokenBlocksFailTheLoad() throws Exception
    {
        // Rule 9 has no block for ad type 0, and the load fails with that message.
        new ExampleBanner_EXCHANGE(Client(IOnExampleAdUnit.class), 1).Load("", 9);
        assertTrue(Await("OnFailedToLoad").contains("no block for ad type 0 and rule 9"));
        m_calls.clear();
        new ExampleReward_YOVO_ADVERTISING(Client(IOnExampleAdUnit.class)).Load("", 4);
        // Rule 4 gives a block that the parser rejects with this code.
        assertTrue(Await("OnFailedToLoad").contains("ERROR CODE : 10009854"));
        m_calls.clear();
        // A cross-promotion block that is not valid JSON gives the same code.
        new ExampleInterstitial_CROSS_PROMOTION(Client(IOnExampleAdUnit.class)).Load("{broken", 0);
        assertTrue(Await("OnFailedToLoad").contains("ERROR CODE : 10009854"));
    }

    @Test
    public void AnImageThatCannotLoadIsRetriedThenFailsAndTheNextLoadWaits() throws Exception
    {
        ExampleBanner banner = new ExampleBanner_EXCHANGE(Client(IOnExampleAdUnit.class), 1);
        s_server.m_requests.clear();
        // Rule 3 gives a block whose gone_320x50.png is missing on the server; the failure text
        // may name the file, the status or the exception.
        banner.Load("", 3);
        String failed = Await("OnFailedToLoad");
        assertTrue(failed, failed.contains("gone_320x50.png") || failed.contains("404") || failed.contains("FileNotFound"));
        assertEquals("the first try and two retries ask the server", 3, s_server.m_requests.size());

        m_calls.clear();
        s_server.m_requests.clear();
        banner.Load("", 3);
        // 100 ms is less than the 300 wait, so no request may have reached the server yet.
        Thread.sleep(100);
        assertEquals("a load after a failure waits first", 0, s_server.m_requests.size());
        Await("OnFailedToLoad");
        assertEquals("one retry after a failure", 2, s_server.m_requests.size());
    }

    @Test
    public void ShowOfAUnitWhoseBlockFailedClosesIt() throws Exception
    {
        ExampleInterstitial interstitial = new ExampleInterstitial_EXCHANGE(Client(IOnExampleAdUnit.class));
        // Rule 4 fails the load, and a later Show must close the unit at once.
        interstitial.Load("", 4);
        Await("OnFailedToLoad");
        interstitial.Show(0);
        Idle();
        ExampleReward reward = new ExampleReward_EXCHANGE(Client(IOnExampleAdUnit.class));
        reward.Load("", 4);
        // Waits for both failures before the reward is shown.
        WaitFor(() -> m_calls.stream().filter(call -> call.startsWith("OnFailedToLoad")).count() == 2);
        reward.Show(0);
        Idle();
        assertEquals(2, m_calls.stream().filter("OnClosed[]"::equals).count());
        assertEquals(2, m_calls.stream().filter("OnDestroy[]"::equals).count());
        // A failed unit starts no activity.
        assertEquals(null, shadowOf(m_activity).getNextStartedActivity());
    }

    @Test
    public void AdDataRequestReachesTheServerWithItsKeys() throws Exception
    {
        // These dev values supply the Bundle and GAID that the request must carry.
        m_prineRa.SetDevInfo("com.game.test", "6.0.3", "11", 470, 320, 1, "client-1", 1, "en", "Make", "Model", s_server.Url());
        s_server.m_requests.clear();
        new ExampleInterstitial_YOVO_ADVERTISING(Client(IOnExampleAdUnit.class)).Load("", 1);
        // Takes the first request the server gets, within 15 seconds; AdTypeId 1 comes with the
        // interstitial and RuleId 1 from Load.
        Map<String, String> request = s_server.m_requests.poll(15, TimeUnit.SECONDS);
        assertEquals("1", request.get("AdTypeId"));
        assertEquals("1", request.get("RuleId"));
        assertEquals("com.game.test", request.get("Bundle"));
        assertEquals("client-1", request.get("GAID"));
        assertEquals("0", request.get("Test"));
    }

    // ---- view look-ups -------------------------------------------------------------------------

    private static List<String> Texts(View view)
    {
        // Depth-first, so texts come in view order; hidden and empty text views are skipped.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(Texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Image views by the drawable resource they show; -1 for one that shows a bitmap from the block. */
    private static void Collect(View view, int resource, List<View> found)
    {
        // A null drawable is swapped for an empty ColorDrawable only so that the shadow can be
        // read, and such a view never matches. For -1 the drawable must also be a BitmapDrawable,
        // one not built from a resource.
        if (view instanceof ImageView && shadowOf(((ImageView) view).getDrawable() == null ? new android.graphics.drawable.ColorDrawable() : ((ImageView) view).getDrawable()).getCreatedFromResId() == resource
                && (resource != -1 || ((ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable))
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                Collect(((ViewGroup) view).getChildAt(i), resource, found);
    }

    private static View Find(View view, int resource)
    {
        List<View> found = new ArrayList<>();
        Collect(view, resource, found);
        // Throws when nothing matches, since get(0) on an empty list does.
        return found.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T Find(View view, Class<T> type)
    {
        // Depth-first search that returns the first view of the type, or null.
        if (type.isInstance(view))
            return (T) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                T found = Find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static int Icons(YGameListView list)
    {
        List<View> icons = new ArrayList<>();
        // Counts each image view that shows a bitmap not built from a resource.
        Collect(list.getWindow().getDecorView(), -1, icons);
        return icons.size();
    }
}
