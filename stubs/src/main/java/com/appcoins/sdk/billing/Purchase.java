// Stand-in for the AppCoins billing SDK's Purchase.
package com.appcoins.sdk.billing;

public class Purchase
{
    private final String m_orderId;
    private final String m_sku;
    private final String m_itemType;
    private final String m_token;
    private final int m_purchaseState;

    Purchase(String orderId, String sku, String itemType, String token, int purchaseState)
    {
        m_orderId = orderId;
        m_sku = sku;
        m_itemType = itemType;
        m_token = token;
        m_purchaseState = purchaseState;
    }

    public String getOrderId() { return m_orderId; }

    public String getSku() { return m_sku; }

    public String getItemType() { return m_itemType; }

    public String getToken() { return m_token; }

    public int getPurchaseState() { return m_purchaseState; }

    /**
     * Only four fields; the SDK returns the JSON the store sent.
     */
    public String getOriginalJson()
    {
        return "{\"orderId\":\"" + m_orderId + "\",\"productId\":\"" + m_sku + "\",\"purchaseToken\":\"" + m_token + "\",\"purchaseState\":" + m_purchaseState + "}";
    }
}
