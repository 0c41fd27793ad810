/*
 * Callbacks that the Channels main-thread handler calls with a request's result: the ad-unit pair
 * for web requests and crash reports, and the image pair for images and video.
 */
package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.enums.EAdUnitTypeMode;

public interface IChannelLoader
{
    void OnLoadAdUnitError(String am_message);
    void OnLoadAdUnitDone(String am_json);
    void OnLoadImageError(EAdUnitTypeMode ae_adUnitTypeMode, String am_error, int am_code);
    void OnLoadImageDone(EAdUnitTypeMode ae_adUnitTypeMode, Bitmap am_bitmap);
}
