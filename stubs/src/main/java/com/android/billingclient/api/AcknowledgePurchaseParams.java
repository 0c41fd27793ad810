// Stand-in for Google Play Billing's AcknowledgePurchaseParams.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams
{
    final String m_purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) { m_purchaseToken = purchaseToken; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder
    {
        private String m_purchaseToken = "";

        public Builder setPurchaseToken(String purchaseToken) { m_purchaseToken = purchaseToken; return this; }

        /**
         * build without setPurchaseToken gives an empty token in this stub, while Play Billing's
         * builder throws IllegalArgumentException.
         */
        public AcknowledgePurchaseParams build() { return new AcknowledgePurchaseParams(m_purchaseToken); }
    }
}
