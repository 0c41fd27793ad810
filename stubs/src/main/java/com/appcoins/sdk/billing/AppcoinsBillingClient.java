// Stand-in for the AppCoins billing SDK's AppcoinsBillingClient (a billing service, not rebuilt):
// talks to AppCoinsStore. Set-up, product details and consumption answer on the main thread;
// the purchase flow's end reaches the listener on the main thread; queryPurchases answers at once.
package com.appcoins.sdk.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.appcoins.sdk.billing.listeners.AppCoinsBillingStateListener;
import com.appcoins.sdk.billing.listeners.ConsumeResponseListener;
import com.appcoins.sdk.billing.listeners.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is ignored; no purchase screen opens, and the result comes straight from
 * AppCoinsStore.Flow.
 */
public class AppcoinsBillingClient
{
    private final PurchasesUpdatedListener m_listener;
    private boolean m_isReady = false;

    public AppcoinsBillingClient(PurchasesUpdatedListener listener)
    {
        m_listener = listener;
    }

    private static void Post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public boolean isReady() { return m_isReady; }

    public void startConnection(final AppCoinsBillingStateListener listener)
    {
        final int responseCode = AppCoinsStore.s_setupResponseCode;
        m_isReady = responseCode == ResponseCode.OK.getValue();
        Post(() -> listener.onBillingSetupFinished(responseCode));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener)
    {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.m_skus)
        {
            SkuDetails details = AppCoinsStore.s_products.get(sku);
            if (details != null && details.getItemType().equals(params.m_itemType))
                found.add(details);
        }
        final int responseCode = m_isReady ? ResponseCode.OK.getValue() : ResponseCode.SERVICE_DISCONNECTED.getValue();
        Post(() -> listener.onSkuDetailsResponse(responseCode, m_isReady ? found : new ArrayList<>()));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params)
    {
        if (!m_isReady)
            return ResponseCode.SERVICE_DISCONNECTED.getValue();
        final List<Purchase> purchases = new ArrayList<>();
        final int responseCode = AppCoinsStore.Flow(params.m_sku, purchases);
        Post(() -> m_listener.onPurchasesUpdated(responseCode, purchases.isEmpty() ? null : purchases));
        return ResponseCode.OK.getValue();
    }

    public PurchasesResult queryPurchases(String skuType)
    {
        return new PurchasesResult(AppCoinsStore.Owned(skuType));
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener)
    {
        final boolean isOwned = AppCoinsStore.s_owned.remove(purchaseToken) != null;
        Post(() -> listener.onConsumeResponse(isOwned ? ResponseCode.OK.getValue() : ResponseCode.ITEM_NOT_OWNED.getValue(), purchaseToken));
    }
}
