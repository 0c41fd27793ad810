// Stand-in for the AppCoins billing SDK's BillingFlowParams.
package com.appcoins.sdk.billing;

public class BillingFlowParams
{
    final String m_sku;
    final String m_skuType;

    /**
     * Order reference, payload and origin are dropped; the SDK's params keep them.
     */
    public BillingFlowParams(String sku, String skuType, String orderReference, String developerPayload, String origin)
    {
        m_sku = sku;
        m_skuType = skuType;
    }
}
