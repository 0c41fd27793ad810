// Stand-in for Google Play Billing's Purchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase
{
    public static class PurchaseState
    {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String m_productId;
    private final String m_orderId;
    private final String m_purchaseToken;
    private final int m_purchaseState;
    /**
     * Changed in place by acknowledgePurchase; a library Purchase never changes.
     */
    boolean m_isAcknowledged = false;

    Purchase(String productId, String orderId, String purchaseToken, int purchaseState)
    {
        m_productId = productId;
        m_orderId = orderId;
        m_purchaseToken = purchaseToken;
        m_purchaseState = purchaseState;
    }

    public List<String> getProducts() { return Collections.singletonList(m_productId); }

    public String getOrderId() { return m_orderId; }

    public String getPurchaseToken() { return m_purchaseToken; }

    public int getPurchaseState() { return m_purchaseState; }

    public boolean isAcknowledged() { return m_isAcknowledged; }
}
