// Stand-in for Google Play Billing's QueryPurchasesParams.
package com.android.billingclient.api;

public class QueryPurchasesParams
{
    final String m_productType;

    private QueryPurchasesParams(String productType) { m_productType = productType; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder
    {
        /**
         * INAPP by default; the library's build throws without a set type.
         */
        private String m_productType = BillingClient.ProductType.INAPP;

        public Builder setProductType(String productType) { m_productType = productType; return this; }

        public QueryPurchasesParams build() { return new QueryPurchasesParams(m_productType); }
    }
}
