// Stand-in for the AppCoins billing SDK's PurchasesResult.
package com.appcoins.sdk.billing;

import java.util.List;

public class PurchasesResult
{
    private final List<Purchase> m_purchases;
    private final int m_responseCode;

    PurchasesResult(List<Purchase> purchases, int responseCode)
    {
        m_purchases = purchases;
        m_responseCode = responseCode;
    }

    public List<Purchase> getPurchases() { return m_purchases; }

    public int getResponseCode() { return m_responseCode; }
}
