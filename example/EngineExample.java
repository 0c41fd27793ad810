/*
 * Drives the plugin's public entry points from start to end inside one Robolectric test, and
 * prints each step so the console log reads as a transcript. Run starts a local AdServer, points
 * the JDK's HTTP proxy at it, and builds a host activity with a PrineRa on it. It then calls
 * PrineRa's jobs in a fixed order before handing off to OwnAdUnits, NetworkAdapters and Purchases.
 * Every listener the plugin calls back is a dynamic proxy from Printing, so callbacks appear in
 * the log between the ENGINE lines. Player input comes from performClick, key events and
 * permission results on views found by child position, and activities the plugin starts are built
 * by hand from their recorded intents.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.IOnClientPurchase;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.PurchasesSDK;
import com.prinera.yovoplugin.purchases.PurchaseClient;
import com.prinera.yovoplugin.purchases.PurchaseClientAptoide;
import com.prinera.yovoplugin.purchases.PurchaseClientGoogle;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_FACEBOOK;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_HUADS;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial_FACEBOOK;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial_HUADS;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward_FACEBOOK;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward_HUADS;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_CROSS_PROMOTION;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_EXCHANGE;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_YOVO_ADVERTISING;
import com.prinera.yovoplugin.exampleNetworks.ExampleGameTop_GAME_OFFERS;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial_CROSS_PROMOTION;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial_EXCHANGE;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial_YOVO_ADVERTISING;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward_CROSS_PROMOTION;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward_EXCHANGE;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward_YOVO_ADVERTISING;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.yovoImplementations.view.YGameListView;
import com.prinera.yovoplugin.yovoImplementations.view.YInterstitialView;
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;
import com.prinera.yovoplugin.extra.RequestPermissionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import adserver.AdServer;

/**
 * The engine's part, run under Robolectric: a host activity, PrineRa on it with an IOnClient that
 * prints every callback, and PrineRa's jobs called one after another. Taps and answers stand for
 * the player; the ad server stand-in takes the crash reports.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample
{
    /**
     * Alternates draining the main looper with a 20 ms sleep, so that worker threads such as
     * downloads and the one-second countdown timer can progress; the main looper under Robolectric
     * runs queued tasks only when idled like this. Idle(150) therefore gives background threads
     * about 3 seconds of sleep.
     */
    private static void Idle(int times) throws InterruptedException
    {
        for (int i = 0; i < times; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The "ENGINE  " prefix is eight characters wide, like "CLIENT  ", "UNIT    ", "BUY     ",
     * "SUPPORT " and "SERVER  ", so all log columns line up.
     */
    private static void Say(String text)
    {
        System.out.println("ENGINE  " + text);
    }

    /**
     * Returned by every proxied listener method declared to return String[]; the second entry is
     * also loaded directly into the game offers unit.
     */
    private static final String[] GAMES = {
            "{\"I\":\"game1_96x96.png\",\"T\":\"Game 1\",\"C\":\"?a=51\",\"R\":30}",
            "{\"I\":\"game2_96x96.png\",\"T\":\"Game 2\",\"C\":\"?a=52\",\"R\":45}"};

    /** An engine-side listener of the given type: prints each call behind the prefix. */
    @SuppressWarnings("unchecked")
    private static <T> T Printing(Class<T> type, String prefix)
    {
        // Works for interfaces only. Each call prints the prefix, the method name and its
        // arguments, so a listener with no handling still shows every callback the plugin makes.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
        {
            // A no-argument call receives null args from the proxy, so an empty array is put in
            // its place and the call prints as "[]" rather than "null".
            System.out.println(prefix + method.getName() + Arrays.toString(args == null ? new Object[0] : args));
            // A method returning String[] gets GAMES and every other method gets null. That suits
            // void and object returns, but a primitive return type would throw
            // NullPointerException on unboxing, so proxied interfaces must keep to void and object
            // returns.
            return method.getReturnType() == String[].class ? GAMES : null;
        });
    }

    /** The engine's listener of one ad unit. */
    private static IOnExampleAdUnit Unit(String name)
    {
        // The unit name becomes part of the prefix, so a line reads "UNIT    banner EXCHANGE "
        // followed by the method and its arguments, which tells the units apart in the log.
        return Printing(IOnExampleAdUnit.class, "UNIT    " + name + " ");
    }

    private static void AwaitLoad(int seconds) throws InterruptedException
    {
        // Fifty Idle passes of 20 ms make one second of sleep, so AwaitLoad(2) is 100 passes and
        // about 2 seconds, not counting the time the looper work itself takes.
        Idle(seconds * 50);
    }

    /** The own ad units: banner, interstitial and reward of the three networks, and game offers. */
    private static void OwnAdUnits(Activity activity) throws Exception
    {
        // This payload goes only to the first unit of each loop below; the exchange and
        // advertising units load with an empty string instead.
        String cross = "{\"Y\":\"7\",\"V\":\"clip_320x480.mp4\",\"I\":\"icon_64x64.png\",\"S\":\"screen_320x480.png\",\"C\":\"?r=7\",\"T\":\"Cross\",\"D\":\"Our other game\"}";
        // Each banner gets 1 as its constructor's second argument, and Load later gets the loop
        // index, so the three banners load with 0, 1 and 2.
        ExampleBanner[] banners = {new ExampleBanner_CROSS_PROMOTION(Unit("banner CROSS_PROMOTION"), 1),
                new ExampleBanner_EXCHANGE(Unit("banner EXCHANGE"), 1), new ExampleBanner_YOVO_ADVERTISING(Unit("banner YOVO_ADVERTISING"), 1)};
        for (int i = 0; i < 3; i++)
        {
            Say("banner " + i + ": Load, Show, SetGravity(0), a tap, Hide, OnAdDestroy");
            banners[i].Load(i == 0 ? cross : "", i);
            AwaitLoad(2);
            banners[i].Show(0);
            banners[i].SetGravity(0);
            Idle(1);
            // Assumes the plugin's container is child 0 of the content view and the banner sits at
            // index 1 inside it, after the background at index 0 (read in Run) and before the game
            // offers at index 2.
            ViewGroup banner = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            // Prints true twice only when the banner is visible and SetGravity(0) placed it
            // top-centred; a wrong layout shows as false and does not stop the run.
            Say("banner visible " + (banner.getVisibility() == android.view.View.VISIBLE) + ", at the top " + (((android.widget.FrameLayout.LayoutParams) banner.getLayoutParams()).gravity == (android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL)));
            banner.performClick();
            // Robolectric records started activities instead of launching them, so the browser
            // intent from the tap is read back and its URL printed. getNextStartedActivity also
            // takes the intent off the queue, so later reads see only newer intents.
            Say("browser " + shadowOf(activity).getNextStartedActivity().getDataString());
            banners[i].Hide();
            banners[i].OnAdDestroy();
            Idle(1);
        }

        ExampleInterstitial[] interstitials = {new ExampleInterstitial_CROSS_PROMOTION(Unit("interstitial CROSS_PROMOTION")),
                new ExampleInterstitial_EXCHANGE(Unit("interstitial EXCHANGE")), new ExampleInterstitial_YOVO_ADVERTISING(Unit("interstitial YOVO_ADVERTISING"))};
        for (int i = 0; i < 3; i++)
        {
            Say("interstitial " + i + ": Load, Show(2): back refused while counting down, close when the close button shows");
            // Every interstitial gets 1 as Load's second argument.
            interstitials[i].Load(i == 0 ? cross : "", 1);
            AwaitLoad(2);
            interstitials[i].Show(2);
            Idle(1);
            // The interstitial screen the plugin asked for is built by hand from its recorded
            // intent, and setup() takes it through create, start and resume.
            YInterstitialView screen = Robolectric.buildActivity(YInterstitialView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            // Pressed while the 2-second countdown from Show(2) is still running, so the next line
            // is expected to print false.
            screen.onBackPressed();
            Say("after back: finishing " + screen.isFinishing());
            java.util.ArrayList<android.view.View> closes = new java.util.ArrayList<>();
            // 150 passes give about 3 seconds of sleep, longer than the 2-second countdown, so
            // TimerThread has ticked down to zero and the close button should be showing.
            Idle(150);
            // Searches the children of the screen's inner layout: the content view, its first
            // child, then that child's first child.
            ViewGroup local = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            // A close button is any visible ImageView whose drawable Robolectric reports as
            // created from R.drawable.but_close; other image views are skipped.
            for (int c = 0; c < local.getChildCount(); c++)
                if (local.getChildAt(c) instanceof android.widget.ImageView && local.getChildAt(c).getVisibility() == android.view.View.VISIBLE
                        && shadowOf(((android.widget.ImageView) local.getChildAt(c)).getDrawable()).getCreatedFromResId() == com.prinera.yovoplugin.R.drawable.but_close)
                    closes.add(local.getChildAt(c));
            Say("close button shown after the countdown: " + !closes.isEmpty());
            // If no close button was found, get(0) throws IndexOutOfBoundsException and the test
            // stops here.
            closes.get(0).performClick();
        }

        ExampleReward[] rewards = {new ExampleReward_CROSS_PROMOTION(Unit("reward CROSS_PROMOTION")),
                new ExampleReward_EXCHANGE(Unit("reward EXCHANGE")), new ExampleReward_YOVO_ADVERTISING(Unit("reward YOVO_ADVERTISING"))};
        for (int i = 0; i < 3; i++)
        {
            Say("reward " + i + ": Load (images, then the video is saved), Show, the video plays to its end, back");
            rewards[i].Load(i == 0 ? cross : "", 1);
            // Three seconds here instead of two, because the reward load saves the video file
            // after fetching the images.
            AwaitLoad(3);
            rewards[i].Show(0);
            Idle(1);
            YRewardView screen = Robolectric.buildActivity(YRewardView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            // The VideoView is child 1 of the screen's layout; File.length() prints 0 if the saved
            // file at its path does not exist.
            android.widget.VideoView video = (android.widget.VideoView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            Say("playing " + shadowOf(video).getVideoPath() + " (" + new File(shadowOf(video).getVideoPath()).length() + " bytes)");
            // Robolectric's MediaPlayer shadow rejects a data source that has no registered
            // MediaInfo, so the saved path is first given a 2000 ms duration and no preparation
            // delay.
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(shadowOf(video).getVideoPath()),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
            android.media.MediaPlayer player = new android.media.MediaPlayer();
            player.setDataSource(shadowOf(video).getVideoPath());
            player.prepare();
            // The VideoView shadow plays nothing, so the screen's prepared listener is called by
            // hand with the prepared player.
            shadowOf(video).getOnPreparedListener().onPrepared(player);
            ViewGroup controls = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(5);
            // Clicks the last child of the controls group at index 5 of the layout; which control
            // that is depends only on the screen's child order.
            controls.getChildAt(controls.getChildCount() - 1).performClick();
            // Completion is fired directly, with null in place of the player, to take the video to
            // its end.
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            // Back after completion closes the reward screen, and one Idle pass runs whatever the
            // close posted to the main looper.
            screen.onBackPressed();
            Idle(1);
        }

        Say("game offers: Load, Show, a tap opens the game list, an item tap, close");
        // The constructor gets 4 as its second argument, and the unit loads with GAMES[1] as its
        // payload.
        ExampleGameTop_GAME_OFFERS gameTop = new ExampleGameTop_GAME_OFFERS(Unit("game offers"), 4);
        gameTop.Load(GAMES[1], 1);
        AwaitLoad(1);
        gameTop.Show(0);
        Idle(1);
        // The game offers view is child 2 of the plugin container, and a tap on its child 1 opens
        // the game list.
        ViewGroup top = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        top.getChildAt(1).performClick();
        // The list activity is built from the intent that the tap recorded, then given another
        // second to load its entries.
        YGameListView list = Robolectric.buildActivity(YGameListView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        AwaitLoad(1);
        java.util.ArrayList<android.view.View> plays = new java.util.ArrayList<>();
        // findViewsWithText collects, in view-tree order, every view whose text contains "Game 2",
        // ignoring case.
        list.getWindow().getDecorView().findViewsWithText(plays, "Game 2", android.view.View.FIND_VIEWS_WITH_TEXT);
        Say("first in the list: " + ((android.widget.TextView) plays.get(0)).getText());
        // The title's parent is the list row and its child 1 is tapped; the browser intent is
        // recorded on the list activity, not on the host.
        ViewGroup item = (ViewGroup) plays.get(0).getParent();
        item.getChildAt(1).performClick();
        Say("browser " + shadowOf(list).getNextStartedActivity().getDataString());
        gameTop.Hide();
        Idle(1);
    }

    /** The AdMob, Facebook and Huawei adapters, on their SDK stand-ins. */
    private static void NetworkAdapters(Activity activity) throws Exception
    {
        // The suppliers delay construction, so each adapter is created only when its turn comes,
        // after the one before it was hidden and destroyed.
        java.util.List<java.util.function.Supplier<ExampleBanner>> banners = java.util.List.of(() -> new ExampleBanner_ADMOB(Unit("banner ADMOB"), 0),
                () -> new ExampleBanner_FACEBOOK(Unit("banner FACEBOOK"), "fb-banner", 0), () -> new ExampleBanner_HUADS(Unit("banner HUADS"), 0));
        for (java.util.function.Supplier<ExampleBanner> create : banners)
        {
            ExampleBanner banner = create.get();
            // Every adapter loads the same id "unit-1" and gets 0 as Load's second argument.
            banner.Load("unit-1", 0);
            Idle(1);
            banner.Show(0);
            Idle(1);
            // Uses 4, where the own banners used 0; the printed bounds show where the adapter
            // placed its view within the content area.
            banner.SetGravity(4);
            Idle(1);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The newest view added to the content is taken to be this adapter's banner.
            android.view.View view = content.getChildAt(content.getChildCount() - 1);
            Say(banner.getClass().getSimpleName() + " view visible " + (view.getVisibility() == android.view.View.VISIBLE)
                    + ", laid out at " + view.getLeft() + "," + view.getTop() + "-" + view.getRight() + "," + view.getBottom() + " of " + content.getWidth() + "x" + content.getHeight());
            (view instanceof com.facebook.ads.AdView || !(view instanceof android.widget.FrameLayout) || ((ViewGroup) view).getChildCount() == 0 ? view : ((ViewGroup) view).getChildAt(0)).performClick();
            banner.Hide();
            banner.OnAdDestroy();
            Idle(1);
        }
        // Constructed with 1 instead of 0 and loaded with an empty id; no Show follows, so only
        // what the listener prints for an empty id appears.
        new ExampleBanner_ADMOB(Unit("banner ADMOB, empty id"), 1).Load("", 0);
        Idle(1);

        ExampleInterstitial[] interstitials = {new ExampleInterstitial_ADMOB(Unit("interstitial ADMOB")),
                new ExampleInterstitial_FACEBOOK(Unit("interstitial FACEBOOK")), new ExampleInterstitial_HUADS(Unit("interstitial HUADS"))};
        // Each full-screen adapter gets one Idle pass to load and one after Show; nothing is
        // closed by hand here.
        for (ExampleInterstitial interstitial : interstitials)
        {
            interstitial.Load("unit-1", 0);
            Idle(1);
            interstitial.Show(0);
            Idle(1);
        }
        // The second and third reward adapters take an extra id string in their constructors.
        ExampleReward[] rewards = {new ExampleReward_ADMOB(Unit("reward ADMOB")),
                new ExampleReward_FACEBOOK(Unit("reward FACEBOOK"), "fb-reward"), new ExampleReward_HUADS(Unit("reward HUADS"), "hw-reward")};
        for (ExampleReward reward : rewards)
        {
            reward.Load("unit-1", 0);
            Idle(1);
            reward.Show(0);
            Idle(1);
        }
        // The reward adapter that takes an extra id, here with both ids empty, so the log shows
        // its listener output for empty ids.
        new ExampleReward_HUADS(Unit("reward HUADS, empty id"), "").Load("", 0);
        Idle(1);
    }

    /** Both purchase clients, on the store stand-ins, which answer unpaid. */
    private static void Purchases() throws Exception
    {
        // Creating a PurchasesSDK sets the static instance that _get() returns, so it must come
        // before the clients; its callback prints each purchase event with the "BUY     " prefix.
        new PurchasesSDK(Printing(IOnClientPurchase.class, "BUY     "));
        // "gold" is added to both stores before any client starts; "sword" is never added, so the
        // BuyNonConsumable call takes the unknown-product path.
        com.android.billingclient.api.PlayStore.AddProduct(new com.android.billingclient.api.ProductDetails("gold", "Gold", "100 gold",
                new com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails(990000, "USD", "$0.99")));
        com.appcoins.sdk.billing.AppCoinsStore.AddProduct(new com.appcoins.sdk.billing.SkuDetails("inapp", "gold", "Gold", "100 gold", 990000, "EUR", 4000000));
        // Both clients run the same sequence; only the second one takes a key string in its
        // constructor.
        PurchaseClient[] clients = {new PurchaseClientGoogle(), new PurchaseClientAptoide("application-key")};
        for (PurchaseClient client : clients)
        {
            Say(client.getClass().getSimpleName() + ": Init, CreateProduct, GetProductInfo, BuyConsumable (the player cancels), an unknown product, Restore");
            // The Idle passes after each call let the store's asynchronous answers arrive before
            // the next step; buying and restoring get five passes instead of two.
            client.Init();
            Idle(2);
            client.CreateProduct(new String[]{"gold"}, new String[0], new String[0]);
            Idle(2);
            // Product type 0 is consumable by the purchase callback's codes; the returned info is
            // printed as it is.
            Say("gold: " + client.GetProductInfo(0, "gold"));
            client.BuyConsumable("gold");
            Idle(5);
            client.BuyNonConsumable("sword");
            Idle(2);
            client.Restore();
            Idle(5);
        }
    }

    @Test
    public void Run() throws Exception
    {
        // The server answers from stubs/server. The two proxy properties route the JDK's
        // plain-http URL connections through it, while https requests are not affected by them.
        AdServer server = new AdServer(new File("stubs/server")).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.Port()));

        // The referrer extra is percent-encoded, with %3D for '=' and %26 for '&', and holds two
        // utm_ keys that a later GetInstallRefferer call falls back to.
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("referrer", "utm_source%3Dexample%26utm_medium%3Dbanner")).setup().get();
        IOnClient client = Printing(IOnClient.class, "CLIENT  ");

        PrineRa prineRa = new PrineRa(activity, client);
        prineRa.Init(true, "token-1", "", 21, 2, true, "#202020", 1, 4, 1);
        // The local server's URL is passed last, after the device details.
        prineRa.SetDevInfo("Adreno", "Qualcomm", "OpenGL ES 3.2", 320, 470, 160, "android-id", 35, "device-id", "TAG", "brand", server.Url());
        Say("started; banner height " + prineRa.BannerGetHeight());

        prineRa.GetClientID();
        // Five passes let the client ID answer reach the CLIENT listener.
        Idle(5);

        // Both referrer client classes get a store answer before source 0 and source 1 are asked.
        com.android.installreferrer.api.InstallReferrerClient.SetStoreReferrer("utm_source%3Dplay%26utm_campaign%3Dwinter");
        com.huawei.hms.ads.installreferrer.api.InstallReferrerClient.SetStoreReferrer("hw_channel=7");
        Say("GetInstallRefferer(0) and (1)");
        prineRa.GetInstallRefferer(0);
        prineRa.GetInstallRefferer(1);
        // A null referrer makes the store unsupported, so, as the log line states, the next call
        // is expected to use the host intent's utm_ keys.
        com.android.installreferrer.api.InstallReferrerClient.SetStoreReferrer(null);
        Say("GetInstallRefferer(0), store not supported: the host intent's utm_ keys");
        prineRa.GetInstallRefferer(0);
        Idle(2);

        // Orientation 3 is held only long enough to print the banner height, and orientation 1 is
        // restored before any unit is shown.
        prineRa.ChangeOrientationDevice(3);
        Say("landscape; banner height " + prineRa.BannerGetHeight());
        prineRa.ChangeOrientationDevice(1);
        // Starts with an empty third argument; the call is made again before the own ad units,
        // with the /files/ path in the last two places.
        prineRa.AddUrlDomins(server.Url() + "/click", server.Url() + "/", "");
        // Starts networks 0 to 5, each with an id from "app-0" to "app-5"; two Idle passes follow
        // before the consent status is read.
        for (int network = 0; network < 6; network++)
            prineRa.AddNetworkInit(network, "app-" + network);
        Idle(2);
        Say("networks started; AdMob consent " + com.google.android.ump.UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());

        prineRa.BackgroundSet(true);
        prineRa.BackgroundSetColor("#336699");
        prineRa.BackgroundSetGravity(0);
        // The colour sits on child 0 of the plugin container; with full alpha, "#336699" reads
        // back as 0xFF336699 and prints as "ff336699".
        Say("background " + Integer.toHexString(((android.graphics.drawable.ColorDrawable) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).getBackground()).getColor()));

        Say("RateApp: the player taps star 4, then submit");
        prineRa.RateApp(10);
        Idle(1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The rating panel is child 0 of the last view added to the content; children 5 and 7 are
        // the star and submit taps, found by position only.
        ViewGroup rate = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        rate.getChildAt(5).performClick();
        rate.getChildAt(7).performClick();
        Idle(1);

        prineRa.SharedLink("https://play.example/app", "Play with me");
        // The share goes out as a chooser, so the wrapped intent is read with the typed
        // getParcelableExtra and its extras are printed.
        Say("shared: " + shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getExtras());
        prineRa.SharedImage("https://img.example/score.png", "<b>1000 points</b>", "My score");
        Say("shared: " + shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getExtras());

        Say("CheckPermissionCamera: the player allows");
        prineRa.CheckPermissionCamera();
        // Built from the recorded intent; its shadow keeps the permissions the view requested, and
        // those are printed next.
        RequestPermissionView ask = Robolectric.buildActivity(RequestPermissionView.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Say("asked for " + Arrays.toString(shadowOf(ask).getLastRequestedPermission().requestedPermissions));
        // The result is delivered by hand, with request code 144 and a grant for CAMERA.
        ask.onRequestPermissionsResult(144, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Idle(1);

        Say("AppQuitTry: the player continues");
        prineRa.AppQuitTry(10);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Idle(1);

        // Set again before the own ad units, now with the /files/ path in the last two places
        // instead of "/" and an empty string.
        prineRa.AddUrlDomins(server.Url() + "/click", server.Url() + "/files/", server.Url() + "/files/");
        OwnAdUnits(activity);
        Say("AdMob, Facebook and Huawei adapters: created at the top, Load, Show, SetGravity(4), a tap, Hide, OnAdDestroy; full-screen ads run to their end");
        NetworkAdapters(activity);

        Purchases();

        // Pause, then resume, back to back.
        prineRa.OnApplicationPause(true);
        prineRa.OnApplicationPause(false);

        Say("Extra: toast, a pop-up answered 'Later', the quit dialog left with back, the camera refused");
        com.dravevo.extras.Extra extra = new com.dravevo.extras.Extra(activity, Printing(com.dravevo.extras.IOnSupport.class, "SUPPORT "));
        extra.ToastShow(0, "Saved");
        Say("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Three buttons; "Later" is found by its text and pressed, so SUPPORT prints the index of
        // that answer.
        extra.PopupsShow("Save the game?", "Yes", "No", "Later");
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<android.view.View> later = new java.util.ArrayList<>();
        popup.getWindow().getDecorView().findViewsWithText(later, "Later", android.view.View.FIND_VIEWS_WITH_TEXT);
        later.get(0).performClick();
        // Two buttons; then a back key-up is dispatched straight to the dialog, with no key-down
        // before it.
        extra.AppTryQuitShow(2);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        extra.CheckPermissionCamera();
        com.dravevo.extras.RequestPermission camera = Robolectric.buildActivity(com.dravevo.extras.RequestPermission.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Denied this time, the opposite of the earlier grant.
        camera.onRequestPermissionsResult(144, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        // Sends a crash report with "example" in its text; the loop then runs up to 100 passes,
        // about 2 seconds of sleep, until the server holds a report whose Report field contains
        // "example".
        Channels._get().CrashError("EngineExample", "Run", "1", "example crash report");
        for (int i = 0; i < 100 && server.m_reports.stream().noneMatch(r -> r.get("Report").contains("example")); i++)
            Idle(1);
        server.m_reports.forEach(report -> System.out.println("SERVER  report " + report.get("Details") + " | " + report.get("Report")));

        prineRa.AppQuit();
        // ShadowProcess records killProcess calls, so this prints whether AppQuit asked to kill
        // this process; the JVM keeps running, so server.stop() still executes.
        Say("AppQuit: process kill asked " + org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        server.stop();
    }
}
