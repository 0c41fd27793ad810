/*
 * Runs PurchaseClientGoogle and PurchaseClientAptoide through the same purchase scenarios and
 * checks the callbacks each one sends. The tests read those callbacks from Host's m_calls as
 * strings such as "OnBuyFailed[1, noads, -89]" and fetch them with Await by their leading text.
 * Stores runs before each test: it builds a PurchasesSDK on the IOnClientPurchase from Client and
 * refills PlayStore and AppCoinsStore with the same three products. The Store interface, through
 * its PLAY and APPCOINS instances, lets a loop over isGoogle drive either store with one body.
 * Most tests start from Ready, which takes a client through Init and CreateProduct and then
 * empties m_calls, so only the step under test is asserted.
 */
package com.prinera.yovoplugin.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.ProductDetails;
import com.appcoins.sdk.billing.AppCoinsStore;
import com.appcoins.sdk.billing.SkuDetails;
import com.prinera.yovoplugin.Host;
import com.prinera.yovoplugin.IOnClientPurchase;
import com.prinera.yovoplugin.PurchasesSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

/**
 * Both purchase clients as the engine drives them, on the store stand-ins: products "gold"
 * (consumable), "noads" (non-consumable) and "month1" (subscription) are listed in both stores.
 */
public class PurchasesTest extends Host
{
    @Before
    public void Stores()
    {
        // The new PurchasesSDK is not stored; it is built here, before any client in the test,
        // around the IOnClientPurchase from Client.
        new PurchasesSDK(Client(IOnClientPurchase.class));
        PlayStore.Clear();
        // Prices are in micros: 990000 is the 0.99 that both clients report as m_price 99.
        PlayStore.AddProduct(new ProductDetails("gold", "Gold", "100 gold", new ProductDetails.OneTimePurchaseOfferDetails(990000, "USD", "$0.99")));
        PlayStore.AddProduct(new ProductDetails("noads", "No ads", "Play without ads", new ProductDetails.OneTimePurchaseOfferDetails(2990000, "USD", "$2.99")));
        // month1 has one offer, with base plan "monthly" and a null offer id; both come back
        // verbatim in Google's OnBuyShow and OnBuyDone as "monthly, null".
        PlayStore.AddProduct(new ProductDetails("month1", "VIP", "VIP each month", List.of(
                new ProductDetails.SubscriptionOfferDetails("monthly", null, "offer-token-1", List.of("vip"),
                        List.of(new ProductDetails.PricingPhase("P1M", 4990000, "USD", "$4.99", 0, 1))))));
        AppCoinsStore.Clear();
        // The AppCoins entries use type "inapp" or "subs" and the same micros prices as Play, but
        // with currency "EUR".
        AppCoinsStore.AddProduct(new SkuDetails("inapp", "gold", "Gold", "100 gold", 990000, "EUR", 4000000));
        AppCoinsStore.AddProduct(new SkuDetails("inapp", "noads", "No ads", "Play without ads", 2990000, "EUR", 12000000));
        AppCoinsStore.AddProduct(new SkuDetails("subs", "month1", "VIP", "VIP each month", 4990000, "EUR", 20000000));
    }

    /** The store stand-in's calls for one client, so that one test body serves both. */
    private interface Store
    {
        /**
         * Makes the next buy of id complete with this store purchase state; without it, a buy ends
         * in OnBuyFailed with code 1.
         */
        void PayNext(String id, int state);
        /**
         * Marks id as already owned with this state and returns its purchase token, which the
         * tests look for in OnBuyAllReady and OnRestore.
         */
        String SetOwned(String id, int state);
        int Owned();
    }

    private static final Store PLAY = new Store()
    {
        public void PayNext(String id, int state) { PlayStore.PayNext(id, state); }
        public String SetOwned(String id, int state) { return PlayStore.SetOwned(id, state).getPurchaseToken(); }
        public int Owned() { return Size("com.android.billingclient.api.PlayStore"); }
    };

    private static final Store APPCOINS = new Store()
    {
        public void PayNext(String id, int state) { AppCoinsStore.PayNext(id, state); }
        public String SetOwned(String id, int state) { return AppCoinsStore.SetOwned(id, state).getToken(); }
        public int Owned() { return Size("com.appcoins.sdk.billing.AppCoinsStore"); }
    };

    /**
     * Returns the size of the static map s_owned in the named class, read by reflection; get(null)
     * works because the field is static.
     */
    private static int Size(String store)
    {
        try
        {
            java.lang.reflect.Field owned = Class.forName(store).getDeclaredField("s_owned");
            owned.setAccessible(true);
            return ((java.util.Map<?, ?>) owned.get(null)).size();
        }
        catch (Exception e)
        {
            // Any reflection failure is rethrown unchecked, so the calling test fails at once and
            // needs no throws clause.
            throw new AssertionError(e);
        }
    }

    private PurchaseClient Ready(boolean isGoogle) throws Exception
    {
        PurchaseClient client = isGoogle ? new PurchaseClientGoogle() : new PurchaseClientAptoide("app-key");
        client.Init();
        Await("OnPurchasesInit");
        // The three arrays fill product types 0, 1 and 2, which lead every callback: gold is 0,
        // noads is 1 and month1 is 2.
        client.CreateProduct(new String[]{"gold"}, new String[]{"noads"}, new String[]{"month1"});
        Await("OnCreateProductFinish");
        m_calls.clear();
        return client;
    }

    @Test
    public void InitConnectsOrReportsTheStoresCode() throws Exception
    {
        new PurchaseClientGoogle().Init();
        // A setup answer of 0 gives OnPurchasesInit[true, false, 0] on both clients.
        assertEquals("OnPurchasesInit[true, false, 0]", Await("OnPurchasesInit"));
        m_calls.clear();
        new PurchaseClientAptoide("app-key").Init();
        assertEquals("OnPurchasesInit[true, false, 0]", Await("OnPurchasesInit"));

        // Google sets the second flag only for code 6. Aptoide leaves it false for both codes,
        // although GetReTry(6) is true on Aptoide too.
        int[] codes = {3, 6};
        String[] google = {"OnPurchasesInit[false, false, 3]", "OnPurchasesInit[false, true, 6]"};
        for (int i = 0; i < codes.length; i++)
        {
            PlayStore.SetSetupResponse(codes[i]);
            AppCoinsStore.SetSetupResponse(codes[i]);
            m_calls.clear();
            new PurchaseClientGoogle().Init();
            assertEquals(google[i], Await("OnPurchasesInit"));
            m_calls.clear();
            new PurchaseClientAptoide("app-key").Init();
            assertEquals("OnPurchasesInit[false, false, " + codes[i] + "]", Await("OnPurchasesInit"));
        }
    }

    @Test
    public void CreateProductFinishesOnceAndListsTheProducts() throws Exception
    {
        for (boolean isGoogle : new boolean[]{true, false})
        {
            PurchaseClient client = isGoogle ? new PurchaseClientGoogle() : new PurchaseClientAptoide("app-key");
            client.Init();
            Await("OnPurchasesInit");
            m_calls.clear();
            // "unknown" is in neither store and the non-consumable array is empty, yet
            // OnCreateProductFinish must still arrive exactly once.
            client.CreateProduct(new String[]{"gold", "unknown"}, new String[0], new String[]{"month1"});
            Await("OnCreateProductFinish");
            // Idle comes before the count, so a duplicate finish that arrives after the awaited
            // one is counted too.
            Idle();
            assertEquals(1, m_calls.stream().filter("OnCreateProductFinish[]"::equals).count());

            JSONObject gold = new JSONObject(client.GetProductInfo(0, "gold"));
            // Google passes the store's "$0.99" through, while Aptoide's expected text is the
            // converted 99 followed by its EUR code.
            assertEquals(99, gold.getInt("m_price"));
            assertEquals(isGoogle ? "USD" : "EUR", gold.getString("m_code"));
            assertEquals(isGoogle ? "$0.99" : "99 EUR", gold.getString("m_formattedPrice"));
            // The AppCoins month1 entry gives no base plan or billing period, yet Aptoide must
            // report "mp" and "P1M". Both clients turn 4990000 into 499.
            JSONObject offer = new JSONObject(client.GetProductInfo(2, "month1")).getJSONArray("mm_offerDetails").getJSONObject(0);
            assertEquals(isGoogle ? "monthly" : "mp", offer.getString("m_basePlanId"));
            assertEquals(499, offer.getJSONArray("mm_phases").getJSONObject(0).getInt("m_price"));
            assertEquals("P1M", offer.getJSONArray("mm_phases").getJSONObject(0).getString("m_billingPeriod"));
            // An id that is not listed, and noads asked for under type 1 (created empty here),
            // both give an empty string instead of JSON.
            assertEquals("", client.GetProductInfo(0, "unknown"));
            assertEquals("", client.GetProductInfo(1, "noads"));
            m_calls.clear();
            client.BuyNonConsumable("noads");
            assertEquals("a type created empty has no product", "OnBuyFailed[1, noads, -89]", Await("OnBuyFailed"));
            m_calls.clear();
        }
    }

    @Test
    public void BuyingAnswersUnpaid() throws Exception
    {
        for (boolean isGoogle : new boolean[]{true, false})
        {
            PurchaseClient client = Ready(isGoogle);
            client.BuyConsumable("gold");
            // With no PayNext, the buy is shown and then fails with 1. The two empty fields of a
            // one-time product are the ones Google fills as "monthly, null" for month1.
            assertEquals("OnBuyShow[0, gold, , ]", Await("OnBuyShow"));
            assertEquals("OnBuyFailed[0, gold, 1]", Await("OnBuyFailed"));
            m_calls.clear();
            client.BuyNonConsumable("noads");
            assertEquals("OnBuyFailed[1, noads, 1]", Await("OnBuyFailed"));
            m_calls.clear();
            client.BuySubscription("month1", 0);
            assertEquals(isGoogle ? "OnBuyShow[2, month1, monthly, null]" : "OnBuyShow[2, month1, , ]", Await("OnBuyShow"));
            assertEquals("OnBuyFailed[2, month1, 1]", Await("OnBuyFailed"));
            m_calls.clear();
            client.BuyConsumable("unknown");
            assertEquals("OnBuyFailed[0, unknown, -89]", Await("OnBuyFailed"));
            // The unknown id fails with -89 without ever sending OnBuyShow.
            assertFalse(m_calls.toString(), m_calls.stream().anyMatch(call -> call.startsWith("OnBuyShow")));
            m_calls.clear();
        }
    }

    @Test
    public void AnOwnedItemIsAllReady() throws Exception
    {
        for (boolean isGoogle : new boolean[]{true, false})
        {
            PurchaseClient client = Ready(isGoogle);
            // Google gets owned state 1 and AppCoins state 0. Buying noads again must then report
            // OnBuyAllReady with the token SetOwned returned.
            String token = (isGoogle ? PLAY : APPCOINS).SetOwned("noads", isGoogle ? 1 : 0);
            client.BuyNonConsumable("noads");
            assertEquals("OnBuyAllReady[1, noads, " + token + "]", Await("OnBuyAllReady"));
            m_calls.clear();
        }
    }

    @Test
    public void APaidPurchaseIsHandled() throws Exception
    {
        PurchaseClient google = Ready(true);
        PlayStore.PayNext("gold", 1);
        google.BuyConsumable("gold");
        String done = Await("OnBuyDone");
        // The fields are type, a generated id, product, token, base plan, offer id and state. The
        // ids vary, so the check matches a pattern. Google's store state 1 ends as 0, as
        // GetPurchaseState(1) gives.
        assertTrue(done, done.matches("OnBuyDone\\[0, GPA\\.0000-\\d+, gold, token-gold-\\d+, , , 0\\]"));
        assertEquals("a consumable is consumed", 0, PLAY.Owned());
        m_calls.clear();
        PlayStore.PayNext("month1", 1);
        google.BuySubscription("month1", 0);
        assertTrue(Await("OnBuyDone").matches("OnBuyDone\\[2, GPA\\.0000-\\d+, month1, token-month1-\\d+, monthly, null, 0\\]"));
        m_calls.clear();
        // Store state 2 stays 2 in the last field.
        PlayStore.PayNext("noads", 2);
        google.BuyNonConsumable("noads");
        assertTrue("a pending purchase is not acknowledged", Await("OnBuyDone").endsWith(", , , 2]"));

        m_calls.clear();
        PurchaseClient aptoide = Ready(false);
        AppCoinsStore.PayNext("gold", 0);
        aptoide.BuyConsumable("gold");
        // AppCoins store state 0 ends as 4, matching GetPurchaseState(0).
        assertTrue(Await("OnBuyDone").matches("OnBuyDone\\[0, catappult-\\d+, gold, appc-token-gold-\\d+, , , 4\\]"));
        assertEquals("the engine consumes it with ProductConsumeClear", 1, APPCOINS.Owned());
    }

    @Test
    public void ProductConsumeClearAndRestore() throws Exception
    {
        for (boolean isGoogle : new boolean[]{true, false})
        {
            Store store = isGoogle ? PLAY : APPCOINS;
            PurchaseClient client = Ready(isGoogle);
            String gold = store.SetOwned("gold", 1);
            String noads = store.SetOwned("noads", 1);
            String month = store.SetOwned("month1", 1);
            // Three items are owned; consuming gold by its token leaves 2.
            client.ProductConsumeClear(gold, false);
            Idle();
            assertEquals(2, store.Owned());

            client.Restore();
            // Types 2 and 1 are awaited before the contains checks read m_calls. Type 0 must show
            // an empty list now that gold is consumed.
            Await("OnRestore[2");
            Await("OnRestore[1");
            assertTrue(m_calls.contains("OnRestore[0, ]"));
            assertTrue(m_calls.contains("OnRestore[1, [{\"ProductId\":\"noads\",\"PurchaseToken\":\"" + noads + "\"}]]"));
            assertTrue(m_calls.contains("OnRestore[2, [{\"ProductId\":\"month1\",\"PurchaseToken\":\"" + month + "\"}]]"));
            // Resets and refills both stores, and builds a new PurchasesSDK, so the next pass
            // starts as a new test would.
            PlayStore.Clear();
            AppCoinsStore.Clear();
            Stores();
            m_calls.clear();
        }
    }

    @Test
    public void PriceStateAndRetryRules()
    {
        ProductBase product = new ProductBase();
        // Per these asserts, 10000 and above divide by 10000 (4990000 → 499, 10000 → 1), but 9999
        // comes back unchanged.
        assertEquals(499, product.GetPriceLongToInt(4990000));
        assertEquals(1, product.GetPriceLongToInt(10000));
        assertEquals(9999, product.GetPriceLongToInt(9999));

        PurchaseClient google = new PurchaseClientGoogle(), aptoide = new PurchaseClientAptoide("app-key");
        // Each pair is a store state and the state both clients report: 1 → 0, 2 → 2, and both 0
        // and 3 → 4.
        int[][] states = {{1, 0}, {2, 2}, {0, 4}, {3, 4}};
        for (int[] state : states)
        {
            assertEquals(state[1], google.GetPurchaseState(state[0]));
            assertEquals(state[1], aptoide.GetPurchaseState(state[0]));
        }
        // Neither client retries these codes; both must retry -1, 6 and 12.
        for (int code : new int[]{-2, 2, 3, 5})
            assertFalse(google.GetReTry(code) || aptoide.GetReTry(code));
        for (int code : new int[]{-1, 6, 12})
            assertTrue(google.GetReTry(code) && aptoide.GetReTry(code));
    }

    @Test
    public void CreateProductCountsThreeFinishes() throws Exception
    {
        PurchaseClient client = new PurchaseClientGoogle();
        // The count is set directly to 3, so no Init or store is needed. Only the third finish
        // reports, and later ones stay silent.
        client.m_createProductCount = 3;
        client.CreateProductFinish();
        client.CreateProductFinish();
        assertTrue(m_calls.isEmpty());
        client.CreateProductFinish();
        assertEquals(List.of("OnCreateProductFinish[]"), m_calls);
        client.CreateProductFinish();
        assertEquals("a finish past the count fires nothing", 1, m_calls.size());
    }
}
