// Stand-in for Facebook Audience Network's AdSettings: keeps the mixed-audience (child-directed)
// setting for the process.
package com.facebook.ads;

public class AdSettings
{
    private static boolean s_isMixedAudience = false;

    /**
     * Ignores the hash; the SDK registers it as a test device.
     */
    public static void addTestDevice(String deviceIdHash)
    {
    }

    public static void setMixedAudience(boolean isMixedAudience)
    {
        s_isMixedAudience = isMixedAudience;
    }

    public static boolean isMixedAudience()
    {
        return s_isMixedAudience;
    }
}
