/*
 * Connects the plugin's purchase layer to Google Play Billing. Init opens the billing connection
 * and reports whether it is ready and whether a retry makes sense. CreateProduct loads product
 * details for three product kinds into lists, the Buy methods launch the purchase screen for a
 * product found in those lists, and the update listener finishes each purchase by consuming or
 * acknowledging it. The kinds are coded 0 for consumable, 1 for non-consumable and 2 for
 * subscription; the Buy methods store the chosen kind and product id in shared fields that the
 * asynchronous listener and HandlePurchase read later, so each update is treated as belonging to
 * the most recent Buy call. Every outcome, including restored purchases as a JSON array string, is
 * reported through PurchasesSDK._get().mi_onClientPurchase rather than returned.
 */
package com.prinera.yovoplugin.purchases;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.PurchasesSDK;
import com.prinera.yovoplugin.core.DevInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Instance fields initialise in textual order, so m_purchaseUpdateListener already holds its
 * listener when the m_billingClient builder passes it to setListener; moving the client field
 * above the listener would hand the builder a null listener. Building the client reads the
 * activity from DevInfo, so an instance can only be created once that call returns a usable
 * activity. enablePendingPurchases lets Play deliver PENDING purchases, which is why
 * GetPurchaseState and HandlePurchase deal with that state.
 */
public class PurchaseClientGoogle extends PurchaseClient
{
    /**
     * Offer picked by the latest BuySubscription call; the subscription branch of HandlePurchase
     * reads its base plan id and offer id when reporting the result, so it must be set before a
     * subscription purchase update is handled.
     */
    private ProductDetails.SubscriptionOfferDetails m_subscriptionOfferDetails = null;
    //---

    public PurchaseClientGoogle()
    {
    }
    //---------------------------------------------------------------------------------------------------------------------------

    @Override
    public void Init()
    {
        // The connection is asynchronous: Init returns at once and the result arrives in one of
        // the two listener methods below, each of which reports through OnPurchasesInit.
        if( m_billingClient != null ) {
            m_billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // On success the retry flag passed is false, since there is nothing to retry.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        m_isBillingConnected = true;
                        PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(m_isBillingConnected, false, billingResult.getResponseCode());
                    } else {
                        m_isBillingConnected = false;
                        // BILLING_UNAVAILABLE is still reported to the caller but is not logged as
                        // a crash error; any other failing code is logged with the code in its
                        // message.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                            Stat.CrashError(this.getClass().getName(), "Init: onBillingSetupFinished", "401", "BillingResponseCode = " + billingResult.getResponseCode());
                        }
                        // GetReTry decides whether the caller should try Init again; for example
                        // BILLING_UNAVAILABLE gives false, while ERROR, which is not in its list,
                        // gives true.
                        PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(m_isBillingConnected, GetReTry(billingResult.getResponseCode()), billingResult.getResponseCode());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A dropped connection is reported with code -1, which GetReTry does not list,
                    // so the caller receives retry as true.
                    m_isBillingConnected = false;
                    PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(m_isBillingConnected, GetReTry(-1), -1);
                }
            });
        } else {
            // Without a client the code -2 is used; GetReTry lists -2 among the no-retry codes, so
            // the caller receives false.
            m_isBillingConnected = false;
            PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(m_isBillingConnected, GetReTry(-2), -2);
        }
    }
    //------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void CreateProduct(String[] _arrayInApp, String[] _arrayNonAds, String[] _arraySubscription)
    {
        // Each of the three branches below ends in one CreateProductFinish call: directly when its
        // id array is empty, otherwise from the query callback or the catch block of the matching
        // Create method. The counter must be set before the first branch because an empty array
        // calls CreateProductFinish synchronously. All three arrays must be non-null; a null array
        // throws here on length.
        m_createProductCount = 3;       //  3 - количество вызовов CreateProductFinish

        // For example, with only consumable ids, the two empty arrays call CreateProductFinish
        // straight away and the third call arrives later from the consumable query callback.
        if( _arrayInApp.length > 0 )
            CreateConsumable(_arrayInApp);
        else
            CreateProductFinish();

        if( _arrayNonAds.length > 0 )
            CreateNonConsumable(_arrayNonAds);
        else
            CreateProductFinish();

        if( _arraySubscription.length > 0 )
            CreateSubscription(_arraySubscription);
        else
            CreateProductFinish();
    }
    //---

    @Override
    protected void CreateConsumable(String[] _ids)
    {
        try
        {
            super.CreateConsumable(_ids);

            // One query entry per id, all typed INAPP; ids are passed through as given, duplicates
            // included.
            List<QueryProductDetailsParams.Product> _productList = new ArrayList<>();
            for( String _id  : _ids ) {
                _productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(_id)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
            }

            QueryProductDetailsParams _queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(_productList)
                .build();

            // Details come back asynchronously; an OK result with an empty list adds nothing to
            // the list but still counts this branch as finished.
            m_billingClient.queryProductDetailsAsync(_queryProductDetailsParams,
                    new ProductDetailsResponseListener()
                    {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList)
                        {
                            if( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                                if (!productDetailsList.isEmpty()) {
                                    // Each product is wrapped with kind 0 and stored in the
                                    // consumable list that BuyConsumable searches by id.
                                    for (ProductDetails _productDetails : productDetailsList)
                                        ml_productConsumable.add(new ProductGoogle().SetProduct(_productDetails, 0));
                                }
                            } else {
                                // A failed query is only logged as a warning with the library's
                                // code and debug message; the list stays as it was and loading
                                // still completes.
                                Stat.CrashWarn(this.getClass().getName(), "CreateConsumable", String.valueOf( billingResult.getResponseCode() ), billingResult.getDebugMessage());
                            }

                            // Called on success and failure alike so this branch always counts
                            // once toward the total set in CreateProduct.
                            CreateProductFinish();
                        }
                    }
            );
        }
        catch (Exception _exception)
        {
            // An exception while building or sending the query is logged and the branch is still
            // counted as finished, so the remaining count keeps matching the three expected calls.
            Stat.CrashError(this.getClass().getName(), "CreateConsumable: ", "405", "_exception = " + _exception.getMessage());
            CreateProductFinish();
        }
    }
    //---

    @Override
    public void CreateNonConsumable(String[] _ids)
    {
        try
        {
            super.CreateNonConsumable(_ids);

            // Non-consumables are also queried as INAPP, since Play has only INAPP and SUBS types;
            // the split into kinds comes only from which id array the caller put each id in.
            List<QueryProductDetailsParams.Product> _productList = new ArrayList<>();
            for( String _id  : _ids ) {
                _productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(_id)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());
            }

            QueryProductDetailsParams _queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(_productList)
                    .build();

            m_billingClient.queryProductDetailsAsync(_queryProductDetailsParams,
                    new ProductDetailsResponseListener()
                    {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList)
                        {
                            if( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                                if (!productDetailsList.isEmpty()) {
                                    // Stored with kind 1 in the non-consumable list that
                                    // BuyNonConsumable searches.
                                    for (ProductDetails _productDetails : productDetailsList)
                                        ml_productNonConsumable.add(new ProductGoogle().SetProduct(_productDetails, 1));
                                }
                            } else {
                                Stat.CrashWarn(this.getClass().getName(), "CreateNonConsumable", String.valueOf( billingResult.getResponseCode() ), billingResult.getDebugMessage());
                            }

                            // Same rule as the consumable branch: success or failure, the branch
                            // counts as finished here.
                            CreateProductFinish();
                        }
                    }
            );
        }
        catch (Exception _exception)
        {
            Stat.CrashError(this.getClass().getName(), "CreateNonConsumable: ", "405", "_exception = " + _exception.getMessage());
            CreateProductFinish();
        }
    }
    //---

    @Override
    public void CreateSubscription(String[] _ids)
    {
        try
        {
            super.CreateSubscription(_ids);

            // Subscriptions use the SUBS type, which is what gives the product the subscription
            // offer list that BuySubscription later indexes.
            List<QueryProductDetailsParams.Product> _productList = new ArrayList<>();
            for( String _id  : _ids ) {
                _productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(_id)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build());
            }

            QueryProductDetailsParams _queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(_productList)
                    .build();

            m_billingClient.queryProductDetailsAsync(_queryProductDetailsParams,
                    new ProductDetailsResponseListener()
                    {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList)
                        {
                            if( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                                if (!productDetailsList.isEmpty()) {
                                    // Stored with kind 2 in the subscription list that
                                    // BuySubscription searches.
                                    for (ProductDetails _productDetails : productDetailsList)
                                        ml_productSubscription.add(new ProductGoogle().SetProduct(_productDetails, 2));
                                }
                            } else {
                                Stat.CrashWarn(this.getClass().getName(), "CreateSubscription", String.valueOf( billingResult.getResponseCode() ), billingResult.getDebugMessage());
                            }

                            // Counts the subscription branch as finished whatever the query result
                            // was.
                            CreateProductFinish();
                        }
                    }
            );
        }
        catch (Exception _exception)
        {
            Stat.CrashError(this.getClass().getName(), "CreateSubscription: ", "405", "_exception = " + _exception.getMessage());
            CreateProductFinish();
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void ProductConsumeClear(String _purchaseToken, boolean _purchaseConsumed)
    {
        // Sends a consume request for the given token, which lets Play sell that product again;
        // the response callback is empty, so no result reaches the caller.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(_purchaseToken)
                .build();

        ConsumeResponseListener _listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
            }
        };

        m_billingClient.consumeAsync(consumeParams, _listener);
    }
    //------------------------------------------------------------------------------------------------------------------------------------------------

    public PurchasesUpdatedListener m_purchaseUpdateListener = new PurchasesUpdatedListener()
    {
        // Play calls this after each purchase flow launched by this client. The update carries no
        // kind of its own, so the m_productType and m_idProductBuyNow left by the latest Buy call
        // decide how it is handled.
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
        {
            // ITEM_ALREADY_OWNED means the user already holds the product, so the owned purchases
            // are fetched instead: INAPP for kinds 0 and 1, SUBS for kind 2.
            if ( billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
            {
                m_billingClient.queryPurchasesAsync(
                        ((m_productType < 2) ? QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build() : QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build())
                        , new PurchasesResponseListener()
                        {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult _billingResult, List<Purchase> _purchaseList)
                            {
                                if ( _billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                                {
                                    for (Purchase _purchase : _purchaseList)
                                    {
                                        // Only the first product id of each owned purchase is
                                        // compared; the first match is reported through
                                        // OnBuyAllReady with its token and the loop stops.
                                        if( _purchase.getProducts().get(0).equals(m_idProductBuyNow) ) {
                                            PurchasesSDK._get().mi_onClientPurchase.OnBuyAllReady(m_productType, _purchase.getProducts().get(0), _purchase.getPurchaseToken() );
                                            break;
                                        }
                                    }
                                } else {
                                    Stat.CrashError(this.getClass().getName(), "RestoreNonConsumable", "415", "_billingResult.getResponseCode() = " + _billingResult.getResponseCode());
                                    // A failed lookup is reported as a buy failure with the fixed
                                    // code 344321; the library's own code only goes to the log.
                                    PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(m_productType, m_idProductBuyNow, 344321);
                                }
                            }
                        }
                );
            } else if( purchases != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                // Only an OK result with a non-null list reaches here; each purchase goes through
                // HandlePurchase, which chooses consume or acknowledge by m_productType.
                for( Purchase purchase : purchases ) {
                    HandlePurchase(purchase);
                }
            } else {
                // Every other case, including a user cancellation and an OK result with a null
                // list, ends as a buy failure carrying the library's response code.
                PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(m_productType, m_idProductBuyNow, billingResult.getResponseCode());
            }
        }
    };
    //---

    private final BillingClient m_billingClient = BillingClient.newBuilder(DevInfo._get()._activity())
                                                    .setListener(m_purchaseUpdateListener)
                                                    .enablePendingPurchases()
                                                    .build();
    //---------------------------------------------------------------------------------------------------------------------------
    @Override
    public void BuyConsumable(final String _idProduct)
    {
        // The flow is launched on the UI thread because launchBillingFlow needs the activity and
        // must run on the main thread; this method returns before any of it runs.
        DevInfo._get()._activity().runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                // The id is cleared first so an id left from an earlier purchase cannot pass the
                // empty check below; it is only set again if the product is found in the
                // consumable list.
                m_idProductBuyNow = "";
                ProductGoogle _productGoogle = null;
                // Linear search by id in the list filled by CreateConsumable; if products have not
                // loaded yet, nothing matches and the request fails with -89.
                for( ProductBase _productBase : ml_productConsumable ) {
                    if( _productBase.GetIdProduct().equals(_idProduct) ) {
                        _productGoogle = ((ProductGoogle) _productBase);
                        m_productType = 0;
                        m_idProductBuyNow = _idProduct;
                        break;
                    }
                }

                if( !m_idProductBuyNow.isEmpty() ) {
                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    // The stored ProductDetails from the query is passed as it is; consumables
                    // need no offer token.
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(_productGoogle.GetProductDetails()).build());

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                    BillingResult _billingResult = m_billingClient.launchBillingFlow(DevInfo._get()._activity(), billingFlowParams);
                    // A non-null result makes OnBuyShow report that the purchase screen was
                    // requested; the purchase itself finishes later in m_purchaseUpdateListener.
                    if( _billingResult != null ) {
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyShow(0, _idProduct, "", "");
                    } else {
                        Stat.CrashError(this.getClass().getName(), "BuyConsumable", "403", "_idProduct = " + _idProduct);
                        // -99 is the code this class sends when launchBillingFlow returns null.
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(0, _idProduct, -99);
                    }
                } else {
                    // -89 is the code this class sends when the id is not in the loaded consumable
                    // list.
                    PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(0, _idProduct, -89);
                }
            }
        });
    }
    //---

    @Override
    public void BuyNonConsumable(final String _idProduct)
    {
        DevInfo._get()._activity().runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                // Same steps as BuyConsumable, but searching the non-consumable list and storing
                // kind 1, so the update listener acknowledges rather than consumes.
                m_idProductBuyNow = "";
                ProductGoogle _productGoogle = null;
                for( ProductBase _productBase : ml_productNonConsumable ) {
                    if( _productBase.GetIdProduct().equals(_idProduct) ) {
                        _productGoogle = ((ProductGoogle) _productBase);
                        m_productType = 1;
                        m_idProductBuyNow = _idProduct;
                        break;
                    }
                }

                if( !m_idProductBuyNow.isEmpty() ) {
                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(_productGoogle.GetProductDetails()).build());

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                    BillingResult _billingResult = m_billingClient.launchBillingFlow(DevInfo._get()._activity(), billingFlowParams);
                    if( _billingResult != null ) {
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyShow(1, _idProduct, "", "");
                    } else {
                        Stat.CrashError(this.getClass().getName(), "BuyNonConsumable", "403", "_idProduct = " + _idProduct);
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(1, _idProduct, -99);
                    }
                } else {
                    // -89 here means the id was not in the loaded non-consumable list.
                    PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(1, _idProduct, -89);
                }
            }
        });
    }
    //---

    @Override
    public void BuySubscription(final String _idProduct, final int _indexSubOffer)
    {
        DevInfo._get()._activity().runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                // Same reset and search as the other Buy methods, against the subscription list
                // and with kind 2.
                m_idProductBuyNow = "";
                ProductGoogle _productGoogle = null;
                for( ProductBase _productBase : ml_productSubscription ) {
                    if( _productBase.GetIdProduct().equals(_idProduct) ) {
                        _productGoogle = ((ProductGoogle) _productBase);
                        m_productType = 2;
                        m_idProductBuyNow = _idProduct;
                        break;
                    }
                }

                if( !m_idProductBuyNow.isEmpty() ) {
                    // _indexSubOffer picks one of the product's offers by position and must be in
                    // the range of that list; for example index 0 takes the first offer the query
                    // returned, and an index past the end throws inside this Runnable on the UI
                    // thread. The chosen offer is kept in the field so HandlePurchase can report
                    // it.
                    m_subscriptionOfferDetails = _productGoogle.GetProductDetails().getSubscriptionOfferDetails().get(_indexSubOffer);

                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    // Subscriptions need the offer token of the chosen offer alongside the same
                    // ProductDetails.
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(_productGoogle.GetProductDetails())
                            .setOfferToken(m_subscriptionOfferDetails.getOfferToken())
                            .build());

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();

                    BillingResult _billingResult = m_billingClient.launchBillingFlow(DevInfo._get()._activity(), billingFlowParams);
                    if (_billingResult != null) {
                        // OnBuyShow for subscriptions also carries the chosen base plan id and
                        // offer id.
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyShow(2, _idProduct, m_subscriptionOfferDetails.getBasePlanId(), m_subscriptionOfferDetails.getOfferId());
                    } else {
                        Stat.CrashError(this.getClass().getName(), "BuySubscription", "403", "_idProduct = " + _idProduct);
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(2, _idProduct, -99);
                    }
                } else {
                    PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(2, _idProduct, -89);
                }
            }
        });
    }
    //---------------------------------------------------------------------------------------------------------------------------

    private void HandlePurchase(final Purchase _purchase)
    {
        // Runs for each purchase in an OK update, with the kind taken from the latest Buy call
        // rather than from the purchase. The last argument of OnBuyDone is GetPurchaseState's code
        // on success and a fixed 2 on any failure.
        if (m_productType == 0)   // Consumable
        {
            // Consumables are consumed at once, which confirms the purchase to Play and lets it be
            // bought again; there is no separate acknowledge step for them.
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(_purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener _listener = new ConsumeResponseListener()
            {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken)
                {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // A consumed PURCHASED item reports state 0 through GetPurchaseState.
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(0, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), "", "", GetPurchaseState(_purchase.getPurchaseState()));
                    } else {
                        Stat.CrashError(this.getClass().getName(), "handlePurchase: _CONSUMABLE: onAcknowledgePurchaseResponse PurchaseState._PURCHASED_TEMP", "411", "billingResult.getResponseCode() = " + billingResult.getResponseCode());
                        // A failed consume still reports OnBuyDone, with state 2, the same value
                        // GetPurchaseState gives PENDING, and logs the library code.
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(0, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), "", "", 2 );
                    }
                }
            };

            m_billingClient.consumeAsync(consumeParams, _listener);
        }
        else if (m_productType == 1) // Non Consumable
        {
            // The listener is built up front but only used when the purchase needs acknowledging
            // below.
            AcknowledgePurchaseResponseListener _listener = new AcknowledgePurchaseResponseListener()
            {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(1, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), "", "", GetPurchaseState(_purchase.getPurchaseState()));
                    } else {
                        Stat.CrashError(this.getClass().getName(), "handlePurchase: _NON_CONSUMABLE: onAcknowledgePurchaseResponse PurchaseState._PURCHASED_TEMP", "411", "billingResult.getResponseCode() = " + billingResult.getResponseCode());
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(1, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), "", "", 2 );
                    }
                }
            };

            // Only a PURCHASED item is acknowledged; Play refunds purchases left unacknowledged
            // for three days, so this step has to follow a successful non-consumable buy.
            if (_purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
            {
                if (!_purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(_purchase.getPurchaseToken())
                            .build();

                    m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, _listener);
                }
            } else {
                // Any other state, such as PENDING, is logged and reported through OnBuyDone with
                // state 2 without being acknowledged.
                Stat.CrashError(this.getClass().getName(), "handlePurchase: _NON_CONSUMABLE:", "412", "_purchase.getPurchaseState() = " + _purchase.getPurchaseState());
                PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(1, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), "", "", 2 );
            }
        }
        else   // Subscription
        {
            // Same flow as the non-consumable branch, but each report also carries the base plan
            // id and offer id from m_subscriptionOfferDetails, set by BuySubscription.
            AcknowledgePurchaseResponseListener _listener = new AcknowledgePurchaseResponseListener()
            {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(2, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), m_subscriptionOfferDetails.getBasePlanId(), m_subscriptionOfferDetails.getOfferId(), GetPurchaseState(_purchase.getPurchaseState()));
                    } else {
                        Stat.CrashError(this.getClass().getName(), "handlePurchase: _SUBSCRIPTION: onAcknowledgePurchaseResponse PurchaseState._PURCHASED_TEMP", "411", "billingResult.getResponseCode() = " + billingResult.getResponseCode());
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(2, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(),  m_subscriptionOfferDetails.getBasePlanId(), m_subscriptionOfferDetails.getOfferId(), 2 );
                    }
                }
            };

            // As with non-consumables, only a PURCHASED subscription that is not yet acknowledged
            // is sent for acknowledgement.
            if (_purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
            {
                if (!_purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(_purchase.getPurchaseToken())
                            .build();
                    m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, _listener);
                }
            } else {
                Stat.CrashError(this.getClass().getName(), "handlePurchase: _SUBSCRIPTION:", "412", "_purchase.getPurchaseState() = " + _purchase.getPurchaseState());
                // A non-PURCHASED subscription is logged and reported with state 2, still with the
                // stored offer's ids.
                PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(2, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(),  m_subscriptionOfferDetails.getBasePlanId(), m_subscriptionOfferDetails.getOfferId(), 2 );
            }
        }
    }
    //------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    protected void RestoreConsumable()
    {
        // Consumables are not restored: kind 0 is reported at once with an empty string and no
        // query is made.
        PurchasesSDK._get().mi_onClientPurchase.OnRestore(0, "");
    }
    //---

    @Override
    protected void RestoreNonConsumable()
    {
        // Fetches the INAPP purchases the user still owns and turns each into one
        // RestoreAddProduct entry in a JSON array.
        m_billingClient.queryPurchasesAsync( QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                , new PurchasesResponseListener()
                {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult _billingResult, List<Purchase> _purchaseList)
                    {
                        JSONArray _jsonArray = new JSONArray();
                        if ( _billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                        {
                            if(!_purchaseList.isEmpty()) {
                                for (Purchase _purchase : _purchaseList) {
                                    try {
                                        // Only the first product id of each purchase is used; an
                                        // entry that throws is logged and skipped so the remaining
                                        // purchases still go in.
                                        _jsonArray.put(RestoreAddProduct(_purchase.getProducts().get(0), _purchase.getPurchaseToken()));
                                    } catch (Exception e) {
                                        Stat.CrashError(this.getClass().getName(), "RestoreNonConsumable", "414", e.getMessage());
                                    }
                                }
                            }
                        } else {
                            Stat.CrashError(this.getClass().getName(), "RestoreNonConsumable", "415", "_billingResult.getResponseCode() = " + _billingResult.getResponseCode());
                        }
                        // An empty array, whether from no purchases or a failed query, is sent as
                        // an empty string; otherwise the array's JSON text is sent with kind 1.
                        PurchasesSDK._get().mi_onClientPurchase.OnRestore(1, _jsonArray.length() > 0 ? _jsonArray.toString() : "");
                    }
                }
        );
    }
    //---

    @Override
    protected void RestoreSubscription()
    {
        // Same as RestoreNonConsumable, but for SUBS purchases and reported with kind 2.
        m_billingClient.queryPurchasesAsync( QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                , new PurchasesResponseListener()
                {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult _billingResult, List<Purchase> _purchaseList)
                    {
                        JSONArray _jsonArray = new JSONArray();
                        if( _billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                        {
                            if(!_purchaseList.isEmpty()) {
                                for (Purchase _purchase : _purchaseList) {
                                    try {
                                        // As above, a failing entry is logged and skipped while
                                        // the loop goes on.
                                        _jsonArray.put(RestoreAddProduct(_purchase.getProducts().get(0), _purchase.getPurchaseToken()));
                                    } catch (Exception e) {
                                        Stat.CrashError(this.getClass().getName(), "RestoreSubscription", "414", e.getMessage());
                                    }
                                }
                            }
                        }
                        else
                        {
                            Stat.CrashError(this.getClass().getName(), "RestoreSubscription", "415", "_billingResult.getResponseCode() = " + _billingResult.getResponseCode());
                        }
                        // An empty or failed result becomes an empty string, so the caller can
                        // test for emptiness without parsing.
                        PurchasesSDK._get().mi_onClientPurchase.OnRestore(2, _jsonArray.length() > 0 ? _jsonArray.toString() : "");
                    }
                }
        );
    }
    //---------------------------------------------------------------------------------------------------------------------------

    @Override
    protected int GetPurchaseState(int _purchaseState)
    {
        // Turns Play's purchase state into this plugin's codes: PURCHASED gives 0, PENDING gives
        // 2, and anything else, such as UNSPECIFIED_STATE, gives 4.
        switch (_purchaseState) {
            case Purchase.PurchaseState.PURCHASED:
                return 0;

            case Purchase.PurchaseState.PENDING:
                return 2;

            default:
                return 4;
        }
    }
    //---

    @Override
    protected boolean GetReTry(int _billingResponseCode)
    {
        // Says whether OnPurchasesInit should suggest another connection attempt: the four listed
        // codes give false, where -2 is the code Init uses when there is no client; every other
        // code gives true, for example -1 from a dropped connection or SERVICE_TIMEOUT.
        switch (_billingResponseCode) {
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case -2:
                return false;

            default:
                return true;
        }
    }
    //===========================================================================================================================
}
