// Stand-in for the AppCoins billing SDK's PurchasesResult.
package com.appcoins.sdk.billing;

import java.util.List;

public class PurchasesResult
{
    private final List<Purchase> m_purchases;
    PurchasesResult(List<Purchase> purchases)
    {
        m_purchases = purchases;
    }

    public List<Purchase> getPurchases() { return m_purchases; }
}
