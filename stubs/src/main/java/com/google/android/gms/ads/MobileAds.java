// Stand-in for Google Mobile Ads' MobileAds (an ad service, not rebuilt): holds the request
// configuration and whether initialize ran.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    private static RequestConfiguration s_configuration = new RequestConfiguration.Builder().build();
    private static boolean s_isInitialized = false;

    public static void initialize(Context context)
    {
        s_isInitialized = true;
    }

    public static boolean isInitialized()
    {
        return s_isInitialized;
    }

    public static RequestConfiguration getRequestConfiguration()
    {
        return s_configuration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration)
    {
        s_configuration = configuration;
    }
}
