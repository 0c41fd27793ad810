/*
 * Drives the AdMob, Facebook and Huawei banner, interstitial and reward adapters as the engine
 * would. It checks the callbacks recorded in m_calls and the views added under
 * android.R.id.content. BannerJobs is the shared banner sequence: load, show, click, six gravity
 * values checked against both layout params and the laid-out position, then hide and destroy. The
 * interstitial and reward helpers pin the exact callback order after Show, then a failing Load
 * with an empty id. The failure cases also pin the code pair that each SDK reports for an empty
 * id.
 */
package com.prinera.yovoplugin.exampleNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.prinera.yovoplugin.Host;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EContentRating;

import org.junit.Test;

import java.util.List;

/** The AdMob, Facebook and Huawei adapters as the engine drives them, on the SDK stand-ins. */
public class NetworkAdaptersTest extends Host
{
    /** The views that the adapters added over the host's content, newest last. */
    private View Added(int fromEnd)
    {
        ViewGroup content = m_activity.findViewById(android.R.id.content);
        // The index counts from the end, so 0 is the last child added and 1 the one before it.
        return content.getChildAt(content.getChildCount() - 1 - fromEnd);
    }

    /** Calls after the start of the job, for an exact sequence. */
    private List<String> Since(int from)
    {
        // subList is a view of m_calls, so it must be compared before m_calls changes size.
        return m_calls.subList(from, m_calls.size());
    }

    private void BannerJobs(ExampleBanner banner, View view, java.util.function.Supplier<View> clickable) throws Exception
    {
        // Cleared so that each Await matches a callback from this job, not from a load done by the
        // caller.
        m_calls.clear();
        banner.Load("unit-1", 0);
        assertEquals("OnLoaded[]", Await("OnLoaded"));
        banner.Show(0);
        Idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("OnShowing[]", Await("OnShowing"));
        clickable.get().performClick();
        assertEquals("OnClicked[]", Await("OnClicked"));
        // Index i is the value passed to SetGravity: 0 top centre, 1 bottom centre, 2 top left, 3
        // top right, 4 bottom left, 5 bottom right.
        int[] expected = {Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.LEFT,
                Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};
        View parent = (View) view.getParent();
        for (int gravity = 0; gravity < 6; gravity++)
        {
            banner.SetGravity(gravity);
            Idle();
            assertEquals("gravity " + gravity, expected[gravity], ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
            // Where the layout pass placed the banner, not only what its params say.
            Rect place = new Rect();
            // Gravity.apply places a box of the banner's size in the parent's box; for 5, bottom
            // right, left is the parent width minus the view width and top is the parent height
            // minus the view height.
            Gravity.apply(expected[gravity], view.getWidth(), view.getHeight(), new Rect(0, 0, parent.getWidth(), parent.getHeight()), place);
            assertEquals("gravity " + gravity + " laid out", place, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }
        banner.Hide();
        Idle();
        assertEquals(View.GONE, view.getVisibility());
        banner.OnAdDestroy();
        assertEquals("OnDestroy[]", Await("OnDestroy"));
    }

    @Test
    public void AdmobBannerJobs() throws Exception
    {
        // Created with 0, so top-centre gravity is expected before BannerJobs changes it.
        ExampleBanner_ADMOB banner = new ExampleBanner_ADMOB(Client(IOnExampleAdUnit.class), 0);
        banner.Load("unit-1", 0);
        Idle();
        assertEquals("the gravity given at creation", Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) Added(0).getLayoutParams()).gravity);
        BannerJobs(banner, Added(0), () -> Added(0));
    }

    @Test
    public void FacebookBannerJobs() throws Exception
    {
        ExampleBanner_FACEBOOK banner = new ExampleBanner_FACEBOOK(Client(IOnExampleAdUnit.class), "placement-1", 1);
        // The constructor adds this container before any Load; the ad view goes inside it, so the
        // clickable view is its last child.
        ViewGroup container = (ViewGroup) Added(0);
        banner.Load("ignored", 0);
        Idle();
        assertTrue("child-directed for children", com.facebook.ads.AdSettings.isMixedAudience());
        BannerJobs(banner, container, () -> container.getChildAt(container.getChildCount() - 1));
        // The banner was loaded twice, once here and once in BannerJobs, yet one child remains.
        assertEquals("a reload replaces the banner", 1, container.getChildCount());
    }

    @Test
    public void HuaweiBannerJobs() throws Exception
    {
        ExampleBanner_HUADS banner = new ExampleBanner_HUADS(Client(IOnExampleAdUnit.class), 1);
        BannerJobs(banner, Added(0), () -> Added(0));
    }

    @Test
    public void BannersWithAnEmptyIdFailWithTheSdksCode() throws Exception
    {
        new ExampleBanner_ADMOB(Client(IOnExampleAdUnit.class), 1).Load("", 0);
        // The expected pairs differ by SDK: 1 with invalid request for AdMob and Huawei, 0 with
        // internal error for Facebook.
        assertEquals("OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]", Await("OnFailedToLoad"));
        m_calls.clear();
        new ExampleBanner_FACEBOOK(Client(IOnExampleAdUnit.class), "", 1).Load("", 0);
        assertEquals("OnFailedToLoad[0, _ERROR_CODE_INTERNAL_ERROR]", Await("OnFailedToLoad"));
        m_calls.clear();
        new ExampleBanner_HUADS(Client(IOnExampleAdUnit.class), 1).Load("", 0);
        assertEquals("OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]", Await("OnFailedToLoad"));
    }

    @Test
    public void AdmobBannerKeepsOneViewPerPriority() throws Exception
    {
        ExampleBanner_ADMOB banner = new ExampleBanner_ADMOB(Client(IOnExampleAdUnit.class), 1);
        // The second Load argument picks a slot; slots 0 and 2 each get their own view, added in
        // that order.
        banner.Load("unit-0", 0);
        banner.Load("unit-2", 2);
        Idle();
        View slot0 = Added(1), slot2 = Added(0);
        assertEquals("unit-0", ((com.google.android.gms.ads.AdView) slot0).getAdUnitId());
        assertEquals("unit-2", ((com.google.android.gms.ads.AdView) slot2).getAdUnitId());
        banner.Load("unit-other", 0);
        Idle();
        assertEquals("a slot keeps its first id", "unit-0", ((com.google.android.gms.ads.AdView) Added(1)).getAdUnitId());
        // Showing slot 2 leaves slot 0 GONE.
        banner.Show(2);
        Idle();
        assertEquals(View.VISIBLE, slot2.getVisibility());
        assertEquals(View.GONE, slot0.getVisibility());
        banner.Hide();
        Idle();
        assertEquals(View.GONE, slot2.getVisibility());

        // From the engine's thread: a Load and then a Show of a priority never loaded.
        ExampleBanner_ADMOB other = new ExampleBanner_ADMOB(Client(IOnExampleAdUnit.class), 1);
        // Load and Show run off the main thread; the Idle below runs whatever they posted. Slot 1
        // was never loaded, so no OnShowing may follow.
        Thread engine = new Thread(() -> { other.Load("unit-0", 0); other.Show(1); });
        engine.start();
        engine.join();
        // Cleared after join but before Idle, so only callbacks run by that Idle are checked.
        m_calls.clear();
        Idle();
        assertEquals("unit-0", ((com.google.android.gms.ads.AdView) Added(0)).getAdUnitId());
        assertTrue(m_calls.toString(), m_calls.stream().noneMatch(call -> call.startsWith("OnShowing")));
    }

    private void InterstitialJobs(ExampleInterstitial unit) throws Exception
    {
        // A Show before any Load must record nothing; the caller has cleared m_calls.
        unit.Show(0);
        Idle();
        assertTrue("nothing loaded, nothing shown: " + m_calls, m_calls.isEmpty());
        unit.Load("unit-1", 0);
        assertEquals("OnLoaded[]", Await("OnLoaded"));
        int from = m_calls.size();
        // The recorded sequence after Show must be exactly showing, closed and destroy.
        unit.Show(5);
        Idle();
        assertEquals(List.of("OnShowing[]", "OnClosed[]", "OnDestroy[]"), Since(from));
        m_calls.clear();
        // Reloading the same unit with an empty id fails; the caller checks the SDK's code pair.
        unit.Load("", 0);
        assertTrue(Await("OnFailedToLoad").startsWith("OnFailedToLoad["));
    }

    @Test
    public void InterstitialOfEachNetworkLoadsShowsAndCloses() throws Exception
    {
        InterstitialJobs(new ExampleInterstitial_ADMOB(Client(IOnExampleAdUnit.class)));
        m_calls.clear();
        InterstitialJobs(new ExampleInterstitial_FACEBOOK(Client(IOnExampleAdUnit.class)));
        // InterstitialJobs checks only the prefix; the full Facebook pair is asserted here.
        assertEquals("OnFailedToLoad[0, _ERROR_CODE_INTERNAL_ERROR]", Await("OnFailedToLoad"));
        m_calls.clear();
        InterstitialJobs(new ExampleInterstitial_HUADS(Client(IOnExampleAdUnit.class)));
        assertEquals("OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]", Await("OnFailedToLoad"));
    }

    private void RewardJobs(ExampleReward unit, ExampleReward failing) throws Exception
    {
        unit.Load("unit-1", 0);
        assertEquals("OnLoaded[]", Await("OnLoaded"));
        int from = m_calls.size();
        unit.Show(0);
        Idle();
        assertEquals(List.of("OnShowing[]", "OnRewarded[]", "OnClosed[]", "OnDestroy[]"), Since(from));
        m_calls.clear();
        failing.Load("", 0);
        assertTrue(Await("OnFailedToLoad").startsWith("OnFailedToLoad["));
    }

    @Test
    public void RewardOfEachNetworkLoadsShowsRewardsAndCloses() throws Exception
    {
        RewardJobs(new ExampleReward_ADMOB(Client(IOnExampleAdUnit.class)), new ExampleReward_ADMOB(Client(IOnExampleAdUnit.class)));
        m_calls.clear();
        RewardJobs(new ExampleReward_FACEBOOK(Client(IOnExampleAdUnit.class), "placement-1"), new ExampleReward_FACEBOOK(Client(IOnExampleAdUnit.class), ""));
        assertEquals("OnFailedToLoad[0, _ERROR_CODE_INTERNAL_ERROR]", Await("OnFailedToLoad"));
        m_calls.clear();
        RewardJobs(new ExampleReward_HUADS(Client(IOnExampleAdUnit.class), "unit-1"), new ExampleReward_HUADS(Client(IOnExampleAdUnit.class), ""));
        assertEquals("OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]", Await("OnFailedToLoad"));
        // Two empty-id loads on one unit must give two failures, not one.
        ExampleReward_HUADS twice = new ExampleReward_HUADS(Client(IOnExampleAdUnit.class), "");
        m_calls.clear();
        twice.Load("", 0);
        twice.Load("", 0);
        Idle();
        // Compared with all of m_calls, so no other callback may be recorded.
        assertEquals(List.of("OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]", "OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]"), m_calls);
    }

    @Test
    public void AdmobRequestsCarryNpaOnlyForAdults() throws Exception
    {
        new ExampleInterstitial_ADMOB(Client(IOnExampleAdUnit.class)).Load("unit-1", 0);
        Idle();
        // Before the rating is set to adult and the network is initialised again, the AdMob extras
        // carry no npa.
        assertNull(AdRequest.s_last.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // After these two steps, later AdMob requests of both the reward and the banner unit carry
        // npa "0".
        DevInfo._get().me_contentRating = EContentRating._ADULT;
        m_prineRa.AddNetworkInit(0, "admob-app");
        Idle();
        new ExampleReward_ADMOB(Client(IOnExampleAdUnit.class)).Load("unit-1", 0);
        Idle();
        assertEquals("0", AdRequest.s_last.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        new ExampleBanner_ADMOB(Client(IOnExampleAdUnit.class), 1).Load("unit-1", 0);
        Idle();
        assertEquals("0", AdRequest.s_last.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void FacebookCodesConvert()
    {
        // Each pair is a Facebook error code and the value ConvertionFB must return; an unlisted
        // code such as 1011 gives -99, whose name is _ERROR.
        int[][] pairs = {{1000, 2}, {1001, 3}, {1002, 4}, {2000, 5}, {2001, 0}, {1011, -99}};
        for (int[] pair : pairs)
            assertEquals(pair[1], EAdUnitLoadFailed.ConvertionFB(pair[0]));
        assertEquals("_ERROR", EAdUnitLoadFailed.GetString(-99));
    }
}
