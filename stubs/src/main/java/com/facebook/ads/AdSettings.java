// Stand-in for Facebook Audience Network's AdSettings: the test devices added.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings
{
    private static final List<String> s_testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceIdHash)
    {
        s_testDevices.add(deviceIdHash);
    }

    public static boolean isTestMode(android.content.Context context)
    {
        return !s_testDevices.isEmpty();
    }
}
