// Stand-in for Google Play Billing's QueryProductDetailsParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams
{
    final List<Product> m_productList;

    private QueryProductDetailsParams(List<Product> productList) { m_productList = productList; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder
    {
        private List<Product> m_productList = new ArrayList<>();

        public Builder setProductList(List<Product> productList) { m_productList = productList; return this; }

        /**
         * Accepts an empty or mixed-type list; the library's build throws on either.
         */
        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(m_productList); }
    }

    public static class Product
    {
        final String m_productId;
        final String m_productType;

        private Product(String productId, String productType)
        {
            m_productId = productId;
            m_productType = productType;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder
        {
            private String m_productId = "";
            private String m_productType = BillingClient.ProductType.INAPP;

            public Builder setProductId(String productId) { m_productId = productId; return this; }

            public Builder setProductType(String productType) { m_productType = productType; return this; }

            public Product build() { return new Product(m_productId, m_productType); }
        }
    }
}
