// Stand-in for Google Play Billing's BillingClient (a billing service, not rebuilt): talks to
// PlayStore and answers on the main thread, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient
{
    public static class BillingResponseCode
    {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class ProductType
    {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private final PurchasesUpdatedListener m_listener;
    private boolean m_isReady = false;

    private BillingClient(PurchasesUpdatedListener listener)
    {
        m_listener = listener;
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static class Builder
    {
        private PurchasesUpdatedListener m_listener = null;

        public Builder setListener(PurchasesUpdatedListener listener) { m_listener = listener; return this; }

        public Builder enablePendingPurchases() { return this; }

        /**
         * Builds with no listener and without enablePendingPurchases; the library's build throws
         * on either.
         */
        public BillingClient build() { return new BillingClient(m_listener); }
    }

    private static void Post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static BillingResult Result(int responseCode)
    {
        return new BillingResult(responseCode, "");
    }

    public boolean isReady() { return m_isReady; }

    public void startConnection(final BillingClientStateListener listener)
    {
        final int responseCode = PlayStore.s_setupResponseCode;
        m_isReady = responseCode == BillingResponseCode.OK;
        // The connection never drops here, so onBillingServiceDisconnected is never called.
        Post(() -> listener.onBillingSetupFinished(Result(responseCode)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener)
    {
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.m_productList)
        {
            ProductDetails details = PlayStore.s_products.get(product.m_productId);
            if (details != null && details.getProductType().equals(product.m_productType))
                found.add(details);
        }
        final int responseCode = m_isReady ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        Post(() -> listener.onProductDetailsResponse(Result(responseCode), m_isReady ? found : new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
    {
        if (!m_isReady)
            return Result(BillingResponseCode.SERVICE_DISCONNECTED);
        final List<Purchase> purchases = new ArrayList<>();
        final BillingResult result = PlayStore.Flow(params.m_productDetailsParamsList.get(0).m_productDetails.getProductId(), purchases);
        Post(() -> m_listener.onPurchasesUpdated(result, purchases.isEmpty() ? null : purchases));
        return Result(BillingResponseCode.OK);
    }

    /**
     * Like consumeAsync and acknowledgePurchase, this ignores m_isReady; the library answers
     * SERVICE_DISCONNECTED when not connected.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener)
    {
        final List<Purchase> owned = PlayStore.Owned(params.m_productType);
        Post(() -> listener.onQueryPurchasesResponse(Result(BillingResponseCode.OK), owned));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener)
    {
        final boolean isOwned = PlayStore.s_owned.remove(params.m_purchaseToken) != null;
        Post(() -> listener.onConsumeResponse(Result(isOwned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.m_purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener)
    {
        final Purchase purchase = PlayStore.s_owned.get(params.m_purchaseToken);
        if (purchase != null)
            purchase.m_isAcknowledged = true;
        Post(() -> listener.onAcknowledgePurchaseResponse(Result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }
}
