/*
 * Works out a banner size in density-independent pixels from the current screen. GetAdSize turns
 * the screen width into dp and passes it to getBannerSize, which picks a height by width bracket.
 * That height is then clamped between 50 and a cap of 15% of the screen height, at most 90.
 * getScreenDimensionDp supplies the screen height and returns -1 when any needed resource is
 * missing, in which case the size is (0, 0).
 */
package com.prinera.yovoplugin.yovoImplementations;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import com.prinera.yovoplugin.core.DevInfo;

public class GoogleAdmobBannerHeight{
    //Banner Height
    public static Point GetAdSize()
    {
        Display display =  DevInfo._get()._activity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates; e.g. 1080 px at density 2.625 gives 411.43, so 411 dp.
        int adWidth = (int) (widthPixels / density);

        // With orientation 0 the height used for the cap is the one in the current orientation.
        return getBannerSize(DevInfo._get()._activity(), adWidth, 50, 0);
    }

    // Returns a banner size based on the given ad width and maximum ad height in density-independent pixels.
    // If orientation = 0 giving, the device orientation will be used
    private static Point getBannerSize (Context context, int maxAdWidth, int maxAdHeightRequest, int orientation)
    {
        // Both starting values are replaced before use.
        int adHeight = 50;
        int maxAdHeight = 50;

        int maxScreenHeight = getScreenDimensionDp (context, orientation);

        if (maxScreenHeight == -1)
        {
            return new Point(0, 0);
        }

        // E.g. a screen 846 dp high gives round(126.9) = 127, so the cap is 90; a 300 dp high
        // screen gives 45.
        maxAdHeight = Math.min (90, Math.round (maxScreenHeight * 0.15f));

        // Special adSize for tablets
        if (maxAdWidth > 655)
        {
            // Wide screens scale the 728x90 shape to the width; e.g. 800 dp gives round(98.9) = 99
            // before the cap.
            adHeight = Math.round (maxAdWidth / 728f * 90);
        }
        else if (maxAdWidth > 632)
            adHeight = 81;
        else if (maxAdWidth > 526)
        {
            adHeight = Math.round (maxAdWidth / 468f * 60);
        }
        else if (maxAdWidth > 432)
            adHeight = 68;
        else
        {
            // E.g. 411 dp gives round(64.2) = 64, which lies between 50 and the cap, so the result
            // is (411, 64).
            adHeight = Math.round (maxAdWidth / 320f * 50);
        }

        // The floor is applied last, so 50 wins when the cap is below it, as on a 300 dp high
        // screen.
        int finalAdHeight = Math.max (Math.min (adHeight, maxAdHeight), 50);

        return new Point (maxAdWidth, finalAdHeight);
    }

    //=========================================================================================================
    // Return the screen size in dp
    private static int getScreenDimensionDp (Context context, int orientation)
    {
        // ----- Null check -----
        if (context == null) return -1;

        // ----- Get the device configuration Resources -----
        Resources resources = null;

        // Application context resources are preferred, falling back to the given context's own.
        if (context.getApplicationContext() != null)
        {
            resources = context.getApplicationContext().getResources();
        }
        else
        {
            resources = context.getResources();
        }

        if (resources == null) return -1;

        // ----- Get the device metrics -----
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) return -1;

        // ----- Get the current system configuration (for orientation) -----
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) return -1;
        int deviceOrientation = configuration.orientation;

        // ----- Process stuff -----
        int maxScreenHeight = 0;

        // 0 means use the device orientation, which then always takes the height branch below.
        if (orientation == 0) orientation = deviceOrientation;

        if (orientation == deviceOrientation)
        {
            maxScreenHeight = Math.round (displayMetrics.heightPixels / displayMetrics.density);
        }
        else
        {
            // For the other orientation the current width becomes the height that screen would
            // have.
            maxScreenHeight = Math.round (displayMetrics.widthPixels / displayMetrics.density);
        }

        return maxScreenHeight;
    }
}
