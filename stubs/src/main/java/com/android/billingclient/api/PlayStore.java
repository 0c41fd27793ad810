// Part of the Google Play Billing stand-in (no class of the library): the store that the billing
// client talks to. It lists the products that the host (the example or a test) adds, answers
// unpaid, and holds a purchase only where a test's own call made one: PayNext (the next billing
// flow for the product ends paid) or SetOwned (the user owns it already).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayStore
{
    static int s_setupResponseCode = BillingClient.BillingResponseCode.OK;
    static final Map<String, ProductDetails> s_products = new LinkedHashMap<>();
    static final Map<String, Purchase> s_owned = new LinkedHashMap<>();
    private static final Map<String, Integer> s_paidNext = new LinkedHashMap<>();
    private static int s_count = 0;

    public static void SetSetupResponse(int responseCode) { s_setupResponseCode = responseCode; }

    public static void AddProduct(ProductDetails product) { s_products.put(product.getProductId(), product); }

    public static void PayNext(String productId, int purchaseState) { s_paidNext.put(productId, purchaseState); }

    public static Purchase SetOwned(String productId, int purchaseState)
    {
        Purchase purchase = New(productId, purchaseState);
        s_owned.put(purchase.getPurchaseToken(), purchase);
        return purchase;
    }

    public static void Clear()
    {
        s_setupResponseCode = BillingClient.BillingResponseCode.OK;
        s_products.clear();
        s_owned.clear();
        s_paidNext.clear();
    }

    private static Purchase New(String productId, int purchaseState)
    {
        s_count++;
        return new Purchase(productId, "GPA.0000-" + s_count, "token-" + productId + "-" + s_count, purchaseState);
    }

    /** The billing flow's end: already owned, paid where a test made it so, else cancelled by the user. */
    static BillingResult Flow(String productId, List<Purchase> purchases)
    {
        for (Purchase owned : s_owned.values())
            if (owned.getProducts().get(0).equals(productId))
                return new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned");
        Integer state = s_paidNext.remove(productId);
        if (state == null)
            return new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, "User canceled");
        Purchase purchase = New(productId, state);
        s_owned.put(purchase.getPurchaseToken(), purchase);
        purchases.add(purchase);
        return new BillingResult(BillingClient.BillingResponseCode.OK, "");
    }

    static List<Purchase> Owned(String productType)
    {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : s_owned.values())
        {
            ProductDetails product = s_products.get(purchase.getProducts().get(0));
            if (product != null && product.getProductType().equals(productType))
                list.add(purchase);
        }
        return list;
    }
}
