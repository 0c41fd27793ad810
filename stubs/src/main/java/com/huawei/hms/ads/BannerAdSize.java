// Stand-in for Huawei HMS ads' BannerAdSize: width and height in dp (0 width: the screen's).
package com.huawei.hms.ads;

public class BannerAdSize
{
    public static final BannerAdSize BANNER_SIZE_320_50 = new BannerAdSize(320, 50);
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize(0, 50);

    private final int m_width;
    private final int m_height;

    private BannerAdSize(int width, int height)
    {
        m_width = width;
        m_height = height;
    }

    public int getWidth() { return m_width; }

    public int getHeight() { return m_height; }
}
