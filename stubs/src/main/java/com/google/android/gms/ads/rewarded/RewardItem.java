// Stand-in for Google Mobile Ads' RewardItem.
package com.google.android.gms.ads.rewarded;

public class RewardItem
{
    private final int m_amount;
    private final String m_type;

    public RewardItem(int amount, String type)
    {
        m_amount = amount;
        m_type = type;
    }

    public int getAmount() { return m_amount; }

    public String getType() { return m_type; }
}
