// Stand-in for Huawei HMS ads' Reward.
package com.huawei.hms.ads.reward;

public class Reward
{
    private final String m_name;
    private final int m_amount;

    public Reward(String name, int amount)
    {
        m_name = name;
        m_amount = amount;
    }

    public String getName() { return m_name; }

    public int getAmount() { return m_amount; }
}
