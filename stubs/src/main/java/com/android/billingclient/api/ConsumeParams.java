// Stand-in for Google Play Billing's ConsumeParams.
package com.android.billingclient.api;

public class ConsumeParams
{
    final String m_purchaseToken;

    private ConsumeParams(String purchaseToken) { m_purchaseToken = purchaseToken; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder
    {
        private String m_purchaseToken = "";

        public Builder setPurchaseToken(String purchaseToken) { m_purchaseToken = purchaseToken; return this; }

        public ConsumeParams build() { return new ConsumeParams(m_purchaseToken); }
    }
}
