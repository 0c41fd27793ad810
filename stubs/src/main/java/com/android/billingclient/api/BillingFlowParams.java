// Stand-in for Google Play Billing's BillingFlowParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams
{
    final List<ProductDetailsParams> m_productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> list) { m_productDetailsParamsList = list; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder
    {
        private List<ProductDetailsParams> m_list = new ArrayList<>();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { m_list = list; return this; }

        /**
         * Accepts an empty list, where the library's build throws.
         */
        public BillingFlowParams build() { return new BillingFlowParams(m_list); }
    }

    public static class ProductDetailsParams
    {
        final ProductDetails m_productDetails;
        final String m_offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken)
        {
            m_productDetails = productDetails;
            m_offerToken = offerToken;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder
        {
            private ProductDetails m_productDetails = null;
            private String m_offerToken = "";

            public Builder setProductDetails(ProductDetails productDetails) { m_productDetails = productDetails; return this; }

            public Builder setOfferToken(String offerToken) { m_offerToken = offerToken; return this; }

            public ProductDetailsParams build() { return new ProductDetailsParams(m_productDetails, m_offerToken); }
        }
    }
}
