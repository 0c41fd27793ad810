// Stand-in for Huawei HMS ads' BannerAdSize: the banner height in dp.
package com.huawei.hms.ads;

public class BannerAdSize
{
    public static final BannerAdSize BANNER_SIZE_320_50 = new BannerAdSize(50);
    /**
     * Fixed at 50 dp here, while Huawei's smart size follows the screen.
     */
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize(50);

    private final int m_height;

    private BannerAdSize(int height)
    {
        m_height = height;
    }

    public int getHeight() { return m_height; }
}
