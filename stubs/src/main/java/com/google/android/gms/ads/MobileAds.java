// Stand-in for Google Mobile Ads' MobileAds (an ad service, not rebuilt): holds the request
// configuration.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    private static RequestConfiguration s_configuration = new RequestConfiguration.Builder().build();

    /**
     * Does nothing here, unlike the SDK, which starts its initialization.
     */
    public static void initialize(Context context)
    {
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
