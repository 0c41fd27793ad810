/*
 * Hands out ARGB_4444 bitmaps of a requested size. It takes one from a shared per-size pool when
 * one is available and clears it first; otherwise it allocates a new bitmap. All pool access is
 * serialized by locking the map.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prinera.yovoplugin.channels.Channels;

import java.util.HashMap;
import java.util.LinkedList;

public class YBitmapCreator {
    // Pool of reusable bitmaps keyed by "width_height"
    static HashMap<String, LinkedList<Bitmap>> map = new HashMap<String, LinkedList<Bitmap>>(10);

    public static Bitmap CreateBitmap(int width, int height)
    {
        try {
            synchronized (map) {

                // The key is width, underscore, height, so a 300 by 200 request looks up
                // "300_200"; a size that was never pooled yields null.
                LinkedList<Bitmap> bitmaps =   map.get(width + "_" + height);
                if(  bitmaps == null)
                    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                if(bitmaps.isEmpty()) {
                    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                }

                // Removing the bitmap from the pool hands ownership to the caller, so no other
                // thread can receive the same instance.
                Bitmap _bitmap = bitmaps.pollFirst();

                if (_bitmap == null)
                    Channels._get().CrashError("YBitmapCreator", "CreateBitmap", "401: ", "_bitmap == null");

                _bitmap = MakeTransparent(_bitmap);

                return _bitmap;
            }
        }
        catch (OutOfMemoryError e)
        {
            // Reports the out-of-memory error through Channels, then retries the allocation once;
            // if the retry also fails, the error propagates to the caller.
            Channels._get().CrashError("YBitmapCreator", "CreateBitmap","402", e.getMessage());
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        }

    }

    /**
     * Writes 0, a fully transparent pixel, into every position, so a reused bitmap keeps none of
     * its previous content.
     */
    private static Bitmap MakeTransparent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[bitmap.getHeight() * bitmap.getWidth()];
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);


        for (int i = 0; i < (bitmap.getHeight() * bitmap.getWidth()); i++) {
            pixels[i] = (Color.alpha(0));
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }
}
