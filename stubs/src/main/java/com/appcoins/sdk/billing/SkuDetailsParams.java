// Stand-in for the AppCoins billing SDK's SkuDetailsParams.
package com.appcoins.sdk.billing;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams
{
    String m_itemType = "inapp";
    List<String> m_skus = new ArrayList<>();

    public void setItemType(String itemType) { m_itemType = itemType; }

    public void setMoreItemSkus(List<String> skus) { m_skus = skus; }
}
