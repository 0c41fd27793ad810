// Stand-in for Huawei HMS ads' Reward.
package com.huawei.hms.ads.reward;

public class Reward
{
}
