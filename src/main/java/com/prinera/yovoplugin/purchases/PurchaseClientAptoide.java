/*
 * Adapts the AppCoins billing SDK to the plugin's PurchaseClient contract: it connects the billing
 * client, loads product details for three categories (consumable, non-consumable, subscription,
 * coded 0, 1 and 2 throughout), launches purchase flows and restores owned items, reporting every
 * outcome through PurchasesSDK._get().mi_onClientPurchase. Product details arrive asynchronously
 * and are stored in the inherited ml_product lists, which the buy and restore methods later
 * search, so CreateProduct should complete before buying. A buy call records the category and
 * requested id in m_productType and m_idProductBuyNow, and the purchases-updated listener reads
 * those fields to route the result, so only one purchase should be in flight at a time. Each buy
 * fails early with -87 while the client is not ready, so the connection started by Init should
 * finish first.
 */
package com.prinera.yovoplugin.purchases;

import android.util.Log;

import com.appcoins.sdk.billing.AppcoinsBillingClient;
import com.appcoins.sdk.billing.BillingFlowParams;
import com.appcoins.sdk.billing.Purchase;
import com.appcoins.sdk.billing.PurchasesUpdatedListener;
import com.appcoins.sdk.billing.ResponseCode;
import com.appcoins.sdk.billing.SkuDetails;
import com.appcoins.sdk.billing.SkuDetailsParams;
import com.appcoins.sdk.billing.helpers.CatapultBillingAppCoinsFactory;
import com.appcoins.sdk.billing.listeners.AppCoinsBillingStateListener;
import com.appcoins.sdk.billing.listeners.ConsumeResponseListener;
import com.appcoins.sdk.billing.listeners.SkuDetailsResponseListener;
import com.appcoins.sdk.billing.types.SkuType;
import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.PurchasesSDK;
import com.prinera.yovoplugin.core.DevInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * Each SDK callback here hands its result to the shared PurchasesSDK listener, not back to the
 * caller. Because of that, none of the public methods return a status.
 */
public class PurchaseClientAptoide extends PurchaseClient
{
    private static String TAG = "PurCliApto";

    /**
     * Built once in the constructor and possibly null if the factory fails. Init is the only
     * method that checks for null; every other method dereferences it directly and assumes a
     * working client.
     */
    private final AppcoinsBillingClient m_billingClient_cab;

    public PurchaseClientAptoide(String _applicationKey)
    {
        // m_purchasesUpdatedListener is declared further down, but Java runs instance field
        // initializers before the constructor body, so the listener passed here is already
        // assigned rather than null.
        m_billingClient_cab = CatapultBillingAppCoinsFactory.BuildAppcoinsBilling(DevInfo._get()._activity(), _applicationKey, m_purchasesUpdatedListener);
    }

    @Override
    public void Init()
    {
        // A null client cannot connect, so this path reports an init failure synchronously instead
        // of waiting for a callback.
        if(m_billingClient_cab != null)
        {
            m_billingClient_cab.startConnection(new AppCoinsBillingStateListener()
            {
                @Override
                public void onBillingSetupFinished(int billingResponseCode) {
                    if (billingResponseCode == ResponseCode.OK.getValue()) {
                        // A successful setup reports retry as false, since there is nothing to
                        // retry.
                        Log.e(TAG, "Billing = OK " + billingResponseCode);
                        m_isBillingConnected = true;
                        PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(m_isBillingConnected, false, billingResponseCode);
                    } else {
                        Log.e(TAG, "Problem setting up in-app billing: " + billingResponseCode);
                        m_isBillingConnected = false;
                        // The retry flag is computed from SERVICE_UNAVAILABLE, which is one of the
                        // codes GetReTry rejects, so this branch always tells the caller not to
                        // retry, whatever code setup actually returned; that actual code is still
                        // passed as the third argument.
                        PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(m_isBillingConnected, GetReTry(ResponseCode.SERVICE_UNAVAILABLE.getValue()), billingResponseCode);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.e(TAG, "appCoinsBillingStateListener = Disconnected");
                    m_isBillingConnected = false;
                    // ERROR is not among GetReTry's rejected codes, so a disconnect reports retry
                    // as true with the ERROR code.
                    PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(m_isBillingConnected, GetReTry(ResponseCode.ERROR.getValue()), ResponseCode.ERROR.getValue());
                }
            });
        }
        else
        {
            Log.e(TAG, "Init 20");
            m_isBillingConnected = false;
            // FEATURE_NOT_SUPPORTED makes GetReTry return false, so a missing client is reported
            // as a permanent failure.
            PurchasesSDK._get().mi_onClientPurchase.OnPurchasesInit(false, GetReTry(ResponseCode.FEATURE_NOT_SUPPORTED.getValue()), ResponseCode.FEATURE_NOT_SUPPORTED.getValue());
            Stat.CrashError(getClass().getName(), "Init: ","401", "m_billingClient == null");
        }
    }

    @Override
    protected boolean GetReTry(int _responseCode) {
        return !(_responseCode == ResponseCode.SERVICE_UNAVAILABLE.getValue() ||
                _responseCode == ResponseCode.BILLING_UNAVAILABLE.getValue() ||
                _responseCode == ResponseCode.DEVELOPER_ERROR.getValue() ||
                _responseCode == ResponseCode.FEATURE_NOT_SUPPORTED.getValue());
    }

    @Override
    public void CreateProduct(String[] _idProductsConsumable, String[] _idProductsNonConsumable, String[] _idProductsSubscription)
    {
        // The count is set to 3 because each of the three categories below reaches
        // CreateProductFinish once on its normal path. An empty array calls it directly, a query
        // calls it from its callback, and a thrown exception calls it from the catch. The arrays
        // must be non-null, since .length is read on each.
        m_createProductCount = 3;

        if(_idProductsConsumable.length > 0)
        {
            // The queries are asynchronous, so the three categories may finish in any order and
            // the last CreateProductFinish can arrive long after this method returns.
            CreateConsumable(_idProductsConsumable);
        }
        else
        {
            CreateProductFinish();
        }

        if(_idProductsNonConsumable.length > 0)
        {
            CreateNonConsumable(_idProductsNonConsumable);
        }
        else
        {
            CreateProductFinish();
        }

        if(_idProductsSubscription.length > 0)
        {
            CreateSubscription(_idProductsSubscription);
        }
        else
        {
            CreateProductFinish();
        }
    }

    @Override
    protected void CreateConsumable(String[] _idProductsConsumable)
    {
        try
        {
            // The base class method runs first, before the query is built, so whatever it does
            // always happens even if the query later fails.
            super.CreateConsumable(_idProductsConsumable);
            List<String> _skuList = new ArrayList<>();
            Collections.addAll(_skuList, _idProductsConsumable);

            SkuDetailsParams _params_cab = new SkuDetailsParams();
            // Consumables are queried as the inapp item type.
            _params_cab.setItemType(SkuType.inapp.toString());
            _params_cab.setMoreItemSkus(_skuList);

            m_billingClient_cab.querySkuDetailsAsync(_params_cab, new SkuDetailsResponseListener()
            {
                @Override
                public void onSkuDetailsResponse(int _responseCode, List<SkuDetails> _skuDetailsList)
                {
                    if(_responseCode == ResponseCode.OK.getValue())
                    {
                        // An OK response with an empty list adds nothing but still falls through
                        // to CreateProductFinish, so an unknown SKU does not stall the count.
                        if(!_skuDetailsList.isEmpty())
                        {
                            for (SkuDetails _skuDetails : _skuDetailsList)
                            {
                                // The second argument 0 tags the product as consumable, matching
                                // the category codes used by the buy and restore methods.
                                ml_productConsumable.add(new ProductAptoide().SetProduct(_skuDetails, 0));
                            }
                        }
                    }
                    else
                    {
                        Log.e(TAG, "CreateConsumable: _responseCode != ResponseCode.OK");
                        Stat.CrashWarn(getClass().getName(), "CreateConsumable", String.valueOf(_responseCode),  "CreateConsumable: onSkuDetailsResponse: _responseCode = " + String.valueOf(_responseCode));
                    }
                    Log.e(TAG, "CreateConsumable: CreateProductFinish");
                    // Runs on both the OK and the error path, so every answered query counts
                    // toward m_createProductCount.
                    CreateProductFinish();
                }
            });
        }
        catch (Exception _exception)
        {
            Log.e(TAG, "CreateConsumable: _exception = " + _exception.getMessage());
            Stat.CrashError(getClass().getName(), "CreateConsumable: ","405", "_exception = " + _exception.getMessage());
            // Still counts this category as finished so that a failure here cannot leave the
            // remaining count stuck above zero.
            CreateProductFinish();
        }
    }

    @Override
    public void CreateNonConsumable(String[] _idProductsNonConsumable)
    {
        try
        {
            super.CreateNonConsumable(_idProductsNonConsumable);

            List<String> _skuList = new ArrayList<>();
            Collections.addAll(_skuList, _idProductsNonConsumable);

            SkuDetailsParams _params_cab = new SkuDetailsParams();
            // Non-consumables use the same inapp item type as consumables. They are told apart
            // only by which list they land in and by the tag 1 passed to SetProduct.
            _params_cab.setItemType(SkuType.inapp.toString());
            _params_cab.setMoreItemSkus(_skuList);

            m_billingClient_cab.querySkuDetailsAsync(_params_cab, new SkuDetailsResponseListener()
            {
                @Override
                public void onSkuDetailsResponse(int _responseCode, List<SkuDetails> _skuDetailsList)
                {
                    if(_responseCode == ResponseCode.OK.getValue())
                    {
                        if(!_skuDetailsList.isEmpty())
                        {
                            for (SkuDetails _skuDetails : _skuDetailsList)
                            {
                                // Tag 1 marks a non-consumable product.
                                ml_productNonConsumable.add(new ProductAptoide().SetProduct(_skuDetails, 1));
                            }
                        }
                    }
                    else
                    {
                        Log.e(TAG, "CreateNonConsumable: _responseCode != ResponseCode.OK");
                        Stat.CrashWarn(getClass().getName(), "CreateNonConsumable", String.valueOf(_responseCode),  "CreateNonConsumable: onSkuDetailsResponse: _responseCode = " + String.valueOf(_responseCode));
                    }
                    Log.e(TAG, "CreateNonConsumable: CreateProductFinish");
                    // Called whether or not the query succeeded, keeping the three-step count
                    // balanced.
                    CreateProductFinish();
                }
            });
        }
        catch (Exception _exception)
        {
            Log.e(TAG, "CreateNonConsumable: _exception = " + _exception.getMessage());
            Stat.CrashError(getClass().getName(), "CreateNonConsumable: ","405", "_exception = " + _exception.getMessage());
            // The exception path also finishes this category so that the remaining count still
            // reaches zero.
            CreateProductFinish();
        }
    }

    @Override
    public void CreateSubscription(String[] _idProductsSubscription)
    {
        try
        {
            super.CreateSubscription(_idProductsSubscription);
            Log.e(TAG, "CreateSubscription = _idProducts.length = " + _idProductsSubscription.length);
            List<String> _subs = new ArrayList<>();
            Collections.addAll(_subs, _idProductsSubscription);
            Log.e(TAG, "CreateSubscription: _subs.size = " + _subs.size());
            SkuDetailsParams _params_cab = new SkuDetailsParams();
            // Subscriptions are the only category queried with the subs item type; the buy and
            // restore paths for category 2 use the same type.
            _params_cab.setItemType(SkuType.subs.toString());
            _params_cab.setMoreItemSkus(_subs);

            m_billingClient_cab.querySkuDetailsAsync(_params_cab, new SkuDetailsResponseListener()
            {
                @Override
                public void onSkuDetailsResponse(int _responseCode, List<SkuDetails> _skuDetailsList)
                {
                    if(_responseCode == ResponseCode.OK.getValue())
                    {
                        Log.e(TAG, "CreateSubscription: _responseCode == ResponseCode.OK: _skuDetailsList.size = " + _skuDetailsList.size());
                        if(!_skuDetailsList.isEmpty())
                        {
                            Log.e(TAG, "CreateSubscription: !_skuDetailsList.isEmpty()");
                            for (SkuDetails _skuDetails : _skuDetailsList)
                            {
                                Log.e(TAG, "CreateSubscription: _skuDetails.getSkugetSku = " + _skuDetails.getSku());
                                // Tag 2 marks a subscription.
                                ml_productSubscription.add(new ProductAptoide().SetProduct(_skuDetails, 2));
                            }
                        }
                    }
                    else
                    {
                        Log.e(TAG, "CreateSubscription: _responseCode != ResponseCode.OK");
                        Stat.CrashWarn(getClass().getName(), "CreateSubscription", String.valueOf(_responseCode),  "CreateSubscription: onSkuDetailsResponse: _responseCode = " + String.valueOf(_responseCode));
                    }
                    Log.e(TAG, "CreateSubscription: CreateProductFinish");
                    // Finishes the subscription category regardless of the response code.
                    CreateProductFinish();
                }
            });
        }
        catch (Exception _exception)
        {
            Log.e(TAG, "CreateSubscription: _exception = " + _exception.getMessage());
            Stat.CrashError(getClass().getName(), "CreateSubscription: ","405", "_exception = " + _exception.getMessage());
            // The exception path still counts the subscription step as finished.
            CreateProductFinish();
        }
    }

    @Override
    public void ProductConsumeClear(String purchaseToken, boolean searchGoogle)
    {
        // The consume result is only logged: nothing is reported to PurchasesSDK on either success
        // or failure. A caller therefore cannot learn from here whether the token was consumed.
        m_billingClient_cab.consumeAsync(purchaseToken, new ConsumeResponseListener()
        {
            @Override
            public void onConsumeResponse(int _responseCode, String _purchaseToken)
            {
                Log.e(TAG, "ProductConsumeClear: onConsumeResponse: purchaseToken = " + _purchaseToken +  ", responseCode = " + _responseCode);
                if (_responseCode == ResponseCode.OK.getValue())
                {
                    Log.e(TAG, "Consumption successful. Provisioning.");
                }
            }
        });
    }

    @Override
    public void BuyConsumable(final String _idProduct)
    {
        // The lookup runs on the UI thread, so reads of ml_productConsumable happen there. The
        // flow itself is launched on a separate worker thread below.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                if(m_billingClient_cab.isReady() == false)
                {
                    // -87 is the code this class reports for a client that is not ready.
                    PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(0, _idProduct, -87);
                    return;
                }

                // Cleared first so that an empty value after the loop means no product matched.
                m_idProductBuyNow = "";
                SkuDetails _skuDetails = null;

                for (ProductBase _product : ml_productConsumable)
                {
                    _skuDetails = ((ProductAptoide) _product).GetProductDetails();

                    // Matching is by substring, not equality: a request for gem selects the first
                    // listed SKU that contains it, such as gem_pack. m_idProductBuyNow keeps the
                    // requested id, while the billing flow gets the full SKU.
                    if (_skuDetails.getSku().contains(_idProduct))
                    {
                        // m_productType and m_idProductBuyNow are read later by the
                        // purchases-updated listener, CheckItemAllReady and HandlePurchase to
                        // decide which category and id to report. A second buy before the result
                        // arrives overwrites them.
                        m_productType = 0;
                        m_idProductBuyNow = _idProduct;
                        break;
                    }
                }

                // With an empty list or no match, _skuDetails may be null or point at a
                // non-matching product, but that case never reaches the SKU dereference below.
                if(m_idProductBuyNow.isEmpty() == false)
                {
                    final BillingFlowParams _billingFlowParams = new BillingFlowParams(_skuDetails.getSku(), SkuType.inapp.toString(), null, "", "BDS");

                    final Thread _thread = new Thread(() ->
                    {
                        m_billingClient_cab.launchBillingFlow(DevInfo._get()._activity(), _billingFlowParams);
                        // OnBuyShow is sent from the worker thread after launchBillingFlow
                        // returns; the purchase result itself arrives later through
                        // m_purchasesUpdatedListener.
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyShow(0, _idProduct, "", "");

                        DevInfo._get()._activity().runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                            }
                        });
                    });
                    _thread.start();
                }
                else
                {
                    // -89 is the code this class reports when the id is not in the loaded list,
                    // for example when CreateProduct has not loaded it.
                    PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(0, _idProduct, -89);
                }
            }
        });
    }

    @Override
    public void BuyNonConsumable(final String _idProduct)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // Same readiness check and -87 code as BuyConsumable, tagged with category 1.
                if(m_billingClient_cab.isReady() == false)
                {
                    PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(1, _idProduct, -87);
                    return;
                }

                m_idProductBuyNow = "";
                SkuDetails _skuDetails = null;

                for (ProductBase _product : ml_productNonConsumable)
                {
                    _skuDetails = ((ProductAptoide) _product).GetProductDetails();

                    // The same substring match as for consumables, searched only among
                    // non-consumables.
                    if (_skuDetails.getSku().contains(_idProduct))
                    {
                        // Type 1 tells HandlePurchase and CheckItemAllReady to use the
                        // non-consumable list.
                        m_productType = 1;
                        m_idProductBuyNow = _idProduct;
                        break;
                    }
                }

                if(m_idProductBuyNow.isEmpty() == false)
                {
                    // The inapp item type is used, matching how non-consumables were queried.
                    final BillingFlowParams _billingFlowParams = new BillingFlowParams(_skuDetails.getSku(), SkuType.inapp.toString(), null, "", "BDS");

                    final Thread _thread = new Thread(() ->
                    {
                        m_billingClient_cab.launchBillingFlow(DevInfo._get()._activity(), _billingFlowParams);
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyShow(1, _idProduct, "", "");

                        DevInfo._get()._activity().runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                            }
                        });
                    });
                    _thread.start();
                }
                else
                {
                    // Reported when no loaded non-consumable SKU contains the requested id.
                    PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(1, _idProduct, -89);
                }
            }
        });
    }

    @Override
    public void BuySubscription(final String _idProduct, final int _offer)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // Readiness check for subscriptions; -87 is reported with category 2.
                if(m_billingClient_cab.isReady() == false)
                {
                    PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(2, _idProduct, -87);
                    return;
                }

                m_idProductBuyNow = "";
                SkuDetails _skuDetails = null;

                // The _offer argument is not used in this lookup or in the flow parameters.
                for(ProductBase _product : ml_productSubscription)
                {
                    _skuDetails = ((ProductAptoide) _product).GetProductDetails();

                    if (_skuDetails.getSku().contains(_idProduct))
                    {
                        // Type 2 routes the later result to the subscription list and makes
                        // CheckItemAllReady query the subs type.
                        m_productType = 2;
                        m_idProductBuyNow = _idProduct;
                        break;
                    }
                }

                if(m_idProductBuyNow.isEmpty() == false)
                {
                    // The subs item type here must match the type used when the subscription
                    // details were loaded.
                    final BillingFlowParams _billingFlowParams = new BillingFlowParams(_skuDetails.getSku(), SkuType.subs.toString(), null, "", "BDS");

                    final Thread _thread = new Thread(() ->
                    {
                        m_billingClient_cab.launchBillingFlow(DevInfo._get()._activity(), _billingFlowParams);
                        PurchasesSDK._get().mi_onClientPurchase.OnBuyShow(2, _idProduct, "", "");

                        DevInfo._get()._activity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                            }
                        });
                    });
                    _thread.start();
                }
                else
                {
                    // No loaded subscription SKU contains the requested id.
                    PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(2, _idProduct, -89);
                }
            }
        });
    }

    /**
     * Handles ITEM_ALREADY_OWNED by asking the client which items it owns and reporting each
     * match. It runs on a new thread, and it relies on m_productType still holding the category of
     * the buy that triggered it.
     */
    private void CheckItemAllReady()
    {
        final Thread _thread = new Thread(() ->
        {
            String _item_type;
            List<Purchase> _purchases;
            List<ProductBase> _productList;
            // Types 0 and 1 both map to inapp and 2 maps to subs. Example: m_productType 1 queries
            // inapp purchases.
            _item_type = (m_productType < 2) ? SkuType.inapp.toString() : SkuType.subs.toString();
            _purchases = m_billingClient_cab.queryPurchases(_item_type).getPurchases();
            if(_purchases == null || _purchases.isEmpty())
            {
                // 344321 is the code this class reports when the owned item cannot be found among
                // queried purchases.
                PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(m_productType, m_idProductBuyNow, 344321);
            }
            else
            {
                if (m_productType == 0)
                {
                    _productList = ml_productConsumable;
                }
                else if (m_productType == 1)
                {
                    _productList = ml_productNonConsumable;
                }
                else
                {
                    _productList = ml_productSubscription;
                }
                // Every owned purchase whose SKU exactly equals a loaded id of the current
                // category is reported, not only the one being bought. Equality is used here,
                // unlike the substring match in the buy methods. An inapp query can return items
                // of both inapp categories, but only those in the chosen list are reported.
                for (Purchase _purchase : _purchases)
                {
                    for (int i = 0; i < _productList.size(); i++)
                    {
                        if (_productList.get(i).m_idProduct.equals(_purchase.getSku()))
                        {
                            PurchasesSDK._get().mi_onClientPurchase.OnBuyAllReady(m_productType, _purchase.getSku(), _purchase.getToken());
                            break;
                        }
                    }
                }
            }
        });
        _thread.start();
    }

    /**
     * Receives every purchase result from the billing client. OK with a null list falls to the
     * failure branch. Failures are reported against the stored m_productType and
     * m_idProductBuyNow, because the callback does not say which request it answers.
     */
    private final PurchasesUpdatedListener m_purchasesUpdatedListener = (_responseCode, _purchases) ->
    {
        Log.e(TAG, "m_purchasesUpdatedListener: _responseCode = " + _responseCode);

        if(_responseCode == ResponseCode.ITEM_ALREADY_OWNED.getValue())
        {
            CheckItemAllReady();
        }
        else if (_purchases != null && _responseCode == ResponseCode.OK.getValue())
        {
            for (Purchase _purchase : _purchases)
            {
                // Each purchase in the batch is routed by the same m_productType, so all of them
                // are reported under the category of the last buy call.
                HandlePurchase(_purchase);
            }
        }
        else
        {
            PurchasesSDK._get().mi_onClientPurchase.OnBuyFailed(m_productType, m_idProductBuyNow, _responseCode);
        }
    };

    /**
     * Reports a finished purchase under the category in m_productType; a value outside 0, 1 and 2
     * reports nothing. A purchase state of 0 passes through GetPurchaseState, which maps 0 to 4.
     * Any other state is logged as an error and reported with 2.
     */
    private void HandlePurchase(Purchase _purchase)
    {
        Stat.PrintLog(getClass().getName(), "handlePurchase: ", _purchase.getOriginalJson());

        if(m_productType == 0)
        {
            // Example: state 0 reaches OnBuyDone as GetPurchaseState(0), which is 4. A state of 1
            // instead takes the else branch and is sent as 2.
            if(_purchase.getPurchaseState() == 0)
            {
                PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(0, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", GetPurchaseState(_purchase.getPurchaseState()));
            }
            else
            {
                Stat.CrashError(getClass().getName(), "handlePurchase: _CONSUMABLE:", "411",  "_purchase.getPurchaseState() = " + _purchase.getPurchaseState());
                PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(0, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", 2);
            }
        }
        else if(m_productType == 1)
        {
            // Same mapping for non-consumables: state 0 becomes 4, anything else is sent as 2.
            if(_purchase.getPurchaseState() == 0)
            {
                PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(1, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", GetPurchaseState(_purchase.getPurchaseState()));
            }
            else
            {
                Stat.CrashError(getClass().getName(), "handlePurchase: _NON_CONSUMABLE:", "411",  "_purchase.getPurchaseState() = " + _purchase.getPurchaseState());
                PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(1, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", 2);
            }
        }
        else if(m_productType == 2)
        {
            // Same mapping for subscriptions: state 0 becomes 4, anything else is sent as 2.
            if(_purchase.getPurchaseState() == 0)
            {
                PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(2, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", GetPurchaseState(_purchase.getPurchaseState()));
            }
            else
            {
                Stat.CrashError(getClass().getName(), "handlePurchase: _SUBSCRIPTION:", "411",  "_purchase.getPurchaseState() = " + _purchase.getPurchaseState());
                PurchasesSDK._get().mi_onClientPurchase.OnBuyDone(2, _purchase.getOrderId(), _purchase.getSku(), _purchase.getToken(), "", "", 2);
            }
        }
    }

    @Override
    protected void RestoreConsumable()
    {
        // Consumables are not looked up at all: category 0 is answered at once with an empty
        // string.
        PurchasesSDK._get().mi_onClientPurchase.OnRestore(0, "");
    }

    @Override
    protected void RestoreNonConsumable()
    {
        // The purchase query runs off the calling thread. OnRestore(1, ...) is sent exactly once,
        // whether the query returned null, an empty list or matches.
        final Thread _thread = new Thread(() ->
        {
            Log.e(TAG, "RestoreNonConsumable: 1");
            List<Purchase> _purchases = m_billingClient_cab.queryPurchases(SkuType.inapp.toString()).getPurchases();
            JSONArray _restore = new JSONArray();

            // A null result is logged as an error but still falls through to report an empty
            // restore.
            if (_purchases == null)
            {
                Log.e(TAG, "RestoreNonConsumable: 21");
                Stat.CrashError(getClass().getName(), "RestoreNonConsumable", "415",  "_purchases == null");
            }
            else if(_purchases.isEmpty() == false)
            {
                Log.e(TAG, "RestoreNonConsumable: 2");
                for (Purchase _purchase : _purchases)
                {
                    Log.e(TAG, "RestoreNonConsumable: 3");
                    // The try is per purchase, so an exception on one purchase is logged and the
                    // loop moves on to the next.
                    try
                    {
                        for (int i = 0; i < ml_productNonConsumable.size(); i++)
                        {
                            // Only inapp purchases whose SKU exactly equals a loaded
                            // non-consumable id are restored, so owned consumables in the same
                            // query are skipped.
                            if (ml_productNonConsumable.get(i).m_idProduct.equals(_purchase.getSku()))
                            {
                                _restore.put(RestoreAddProduct(_purchase.getSku(), _purchase.getToken()));
                                Log.e(TAG, "RestoreNonConsumable: 4");
                                break;
                            }
                        }
                    }
                    catch (Exception _exception)
                    {
                        Log.e(TAG, "RestoreNonConsumable: 11");
                        Stat.CrashError(getClass().getName(), "RestoreNonConsumable", "414",  _exception.getMessage());
                    }
                }
            }

            Log.e(TAG, "RestoreNonConsumable: 5");
            // An empty JSON array is sent as an empty string rather than "[]".
            PurchasesSDK._get().mi_onClientPurchase.OnRestore(1, (_restore.length() > 0) ? _restore.toString() : "");
        });
        _thread.start();
    }

    @Override
    protected void RestoreSubscription()
    {
        // Mirrors RestoreNonConsumable for subscriptions: it queries the subs type and reports
        // category 2 exactly once.
        final Thread _thread = new Thread(() ->
        {
            Log.e(TAG, "RestoreSubscription: 1");
            List<Purchase> _purchases = m_billingClient_cab.queryPurchases(SkuType.subs.toString()).getPurchases();
            JSONArray _restore = new JSONArray();

            if (_purchases == null)
            {
                Log.e(TAG, "RestoreSubscription: 21");
                // A null result is logged but still ends in OnRestore(2, "").
                Stat.CrashError(getClass().getName(), "RestoreSubscription", "415",  "_purchases == null");
            }
            else if(_purchases.isEmpty() == false)
            {
                Log.e(TAG, "RestoreSubscription: 2");

                for (Purchase _purchase : _purchases)
                {
                    Log.e(TAG, "RestoreSubscription: 3");
                    try
                    {
                        for (int i = 0; i < ml_productSubscription.size(); i++)
                        {
                            // A subscription is restored only when its SKU equals a loaded
                            // subscription id exactly.
                            if (ml_productSubscription.get(i).m_idProduct.equals(_purchase.getSku()))
                            {
                                _restore.put(RestoreAddProduct(_purchase.getSku(), _purchase.getToken()));
                                Log.e(TAG, "RestoreSubscription: 4");
                                break;
                            }
                        }
                    }
                    catch (Exception _exception)
                    {
                        Log.e(TAG, "RestoreSubscription: 11");
                        Stat.CrashError(getClass().getName(), "RestoreSubscription", "414",  _exception.getMessage());
                    }
                }
            }

            Log.e(TAG, "RestoreSubscription: 5");
            // Example: two matching subscriptions send a two-element JSON array string, while none
            // sends "".
            PurchasesSDK._get().mi_onClientPurchase.OnRestore(2, (_restore.length() > 0) ? _restore.toString() : "");
        });

        _thread.start();
    }

    @Override
    protected int GetPurchaseState(int _purchaseState)
    {
        int _productPurchaseState = 4;

        switch (_purchaseState)
        {
            case 2:
                _productPurchaseState = 2;
                break;

            case 1:
                _productPurchaseState = 0;
                break;
        }

        return _productPurchaseState;
    }
}
