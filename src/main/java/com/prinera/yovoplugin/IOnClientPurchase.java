package com.prinera.yovoplugin;

/**
 * The engine's purchase callback: what the purchase clients report. Product types are 0
 * consumable, 1 non-consumable, 2 subscription; purchase states as PurchaseClient.PurchaseState.
 */
public interface IOnClientPurchase
{
    void OnPurchasesInit(boolean isConnected, boolean isReTry, int responseCode);
    void OnCreateProductFinish();
    void OnBuyShow(int productType, String idProduct, String basePlanId, String offerId);
    void OnBuyFailed(int productType, String idProduct, int responseCode);
    void OnBuyAllReady(int productType, String idProduct, String purchaseToken);
    void OnBuyDone(int productType, String orderId, String idProduct, String purchaseToken, String basePlanId, String offerId, int purchaseState);
    void OnRestore(int productType, String jsonProducts);
}
