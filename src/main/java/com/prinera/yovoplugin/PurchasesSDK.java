package com.prinera.yovoplugin;

/**
 * Holds the engine's purchase callback for the purchase clients. The engine creates it before a
 * client; the most recently created one is returned by _get().
 */
public class PurchasesSDK
{
    private static PurchasesSDK mc_this = null;

    public IOnClientPurchase mi_onClientPurchase = null;

    public static PurchasesSDK _get()
    {
        return mc_this;
    }

    public PurchasesSDK(IOnClientPurchase _iOnClientPurchase)
    {
        mi_onClientPurchase = _iOnClientPurchase;
        // Each new instance replaces the static one; clients see only the latest callback.
        mc_this = this;
    }
}
