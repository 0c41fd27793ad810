// Stand-in for Google Mobile Ads' AdSize: width and height in dp. The anchored adaptive size is
// the SDK's rule of thumb: 15% of the screen height, between 50 and 90 dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize
{
    private final int m_width;
    private final int m_height;

    public AdSize(int width, int height)
    {
        m_width = width;
        m_height = height;
    }

    public int getWidth() { return m_width; }

    public int getHeight() { return m_height; }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int heightDp = (int) (metrics.heightPixels / metrics.density);
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(heightDp * 0.15f))));
    }
}
