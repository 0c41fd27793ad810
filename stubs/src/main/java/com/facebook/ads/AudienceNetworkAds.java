// Stand-in for Facebook Audience Network's AudienceNetworkAds (an ad service, not rebuilt).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds
{
    private static boolean s_isInitialized = false;

    public static void initialize(Context context)
    {
        s_isInitialized = true;
    }

    public static boolean isInitialized(Context context)
    {
        return s_isInitialized;
    }
}
