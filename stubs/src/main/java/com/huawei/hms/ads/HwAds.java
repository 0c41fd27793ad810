// Stand-in for Huawei HMS ads' HwAds (an ad service, not rebuilt).
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds
{
    private static boolean s_isInitialized = false;

    public static void init(Context context)
    {
        s_isInitialized = true;
    }

    public static boolean isInitialized()
    {
        return s_isInitialized;
    }
}
