// Part of the AppCoins billing stand-in (no class of the SDK): the store that the billing client
// talks to. It lists the products that the host (the example or a test) adds, answers unpaid, and
// holds a purchase only where a test's own call made one: PayNext (the next billing flow for the
// product ends paid) or SetOwned (the user owns it already). No application key is checked.
package com.appcoins.sdk.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppCoinsStore
{
    static int s_setupResponseCode = ResponseCode.OK.getValue();
    static final Map<String, SkuDetails> s_products = new LinkedHashMap<>();
    static final Map<String, Purchase> s_owned = new LinkedHashMap<>();
    private static final Map<String, Integer> s_paidNext = new LinkedHashMap<>();
    private static int s_count = 0;

    public static void SetSetupResponse(int responseCode) { s_setupResponseCode = responseCode; }

    public static void AddProduct(SkuDetails product) { s_products.put(product.getSku(), product); }

    public static void PayNext(String sku, int purchaseState) { s_paidNext.put(sku, purchaseState); }

    public static Purchase SetOwned(String sku, int purchaseState)
    {
        Purchase purchase = New(sku, purchaseState);
        s_owned.put(purchase.getToken(), purchase);
        return purchase;
    }

    public static void Clear()
    {
        s_setupResponseCode = ResponseCode.OK.getValue();
        s_products.clear();
        s_owned.clear();
        s_paidNext.clear();
    }

    private static Purchase New(String sku, int purchaseState)
    {
        s_count++;
        SkuDetails product = s_products.get(sku);
        return new Purchase("catappult-" + s_count, sku, product == null ? "inapp" : product.getItemType(), "appc-token-" + sku + "-" + s_count, purchaseState);
    }

    /** The billing flow's end: already owned, paid where a test made it so, else cancelled by the user. */
    static int Flow(String sku, List<Purchase> purchases)
    {
        for (Purchase owned : s_owned.values())
            if (owned.getSku().equals(sku))
                return ResponseCode.ITEM_ALREADY_OWNED.getValue();
        Integer state = s_paidNext.remove(sku);
        if (state == null)
            return ResponseCode.USER_CANCELED.getValue();
        Purchase purchase = New(sku, state);
        s_owned.put(purchase.getToken(), purchase);
        purchases.add(purchase);
        return ResponseCode.OK.getValue();
    }

    static List<Purchase> Owned(String itemType)
    {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : s_owned.values())
            if (purchase.getItemType().equals(itemType))
                list.add(purchase);
        return list;
    }
}
