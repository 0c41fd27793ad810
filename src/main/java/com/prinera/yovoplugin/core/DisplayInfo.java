/*
 * Measures the screen once at construction and derives a usable width, height, density and banner
 * height for an orientation code. The constructor reads the real and app-area pixel sizes and
 * finds the system navigation bar size. It then maps the code to portrait or landscape and adjusts
 * height and width by the bar before choosing the banner height. GetBannerHeightPixel converts
 * that height to pixels, signed by YBannerView's gravity. SetNavigationBarStatus changes only the
 * flag; it does not recompute sizes already derived.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.yovoImplementations.GoogleAdmobBannerHeight;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;

public class DisplayInfo implements Cloneable
{
    /**
     * Real sizes include the system bars. The plain sizes start as the app area and are then
     * replaced by GetHeight and GetWidth.
     */
    private int _WIDTH_REAL = 0; //Ширина реальная
    public int _WIDTH = 0; //Ширина

    private int _HEIGHT_REAL = 0; //Высота реальная
    public int _HEIGHT = 0; //Высота

    /**
     * Stays landscape when the orientation code is outside 1 to 4.
     */
    public int _ORIENTATION = Configuration.ORIENTATION_LANDSCAPE;

    public float _DPI = 1.0f;

    /**
     * Banner height in dp; GetBannerHeight_float multiplies it by _DPI.
     */
    public int _BANNER_HEIGHT = 50;

    public boolean _IS_NAVIGATION_BAR_SHOW = false;

    private int _NAVIGATION_BAR_LENGTH = 0;

    private DisplayInfo()
    {

    }


    public DisplayInfo(Activity _activity, int _unityOrientation)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = _activity.getWindowManager().getDefaultDisplay();
        // From API 17 the real size comes from getRealMetrics, and the same object is then
        // refilled by getMetrics for the app area. Older versions use getMetrics for both, so the
        // real and app sizes are equal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            display.getRealMetrics(displayMetrics);

            _WIDTH_REAL = displayMetrics.widthPixels;
            _HEIGHT_REAL = displayMetrics.heightPixels;

            display.getMetrics(displayMetrics);
        }
        else
        {
            display.getMetrics(displayMetrics);

            _WIDTH_REAL = displayMetrics.widthPixels;
            _HEIGHT_REAL = displayMetrics.heightPixels;
        }

        _WIDTH = displayMetrics.widthPixels;
        _HEIGHT = displayMetrics.heightPixels;

        _DPI = _activity.getResources().getDisplayMetrics().density;
        // A zero density is replaced by 1, which keeps the dp division below from dividing by
        // zero.
        if (_DPI == 0)
            _DPI = 1;

        // Must run after the real sizes are set, since it picks the portrait or landscape resource
        // by comparing them.
        _NAVIGATION_BAR_LENGTH = GetNavigationBarHeight(_activity);//нижняя панель

        if (_unityOrientation == 1 || _unityOrientation == 2)
        {
            _ORIENTATION = Configuration.ORIENTATION_PORTRAIT;
        }
        if (_unityOrientation == 3 || _unityOrientation == 4)
        {
            _ORIENTATION = Configuration.ORIENTATION_LANDSCAPE;
        }

        // Both read the orientation chosen just above, so that choice must come first.
        _HEIGHT = GetHeight();
        _WIDTH = GetWidth();

        if(_ORIENTATION == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Landscape banners are 90 dp when the adjusted height is at least 720 dp, and 50
            // otherwise. For example, 1440 px at density 2.0 is 720 dp and gets 90.
            int heightDp = (int)(_HEIGHT / _DPI);
            if (heightDp >= 720)
            {
                _BANNER_HEIGHT = 90;
            }
            else
            {
                _BANNER_HEIGHT = 50;
            }
        }
        else
        {
            _BANNER_HEIGHT = GoogleAdmobBannerHeight.GetAdSize().y;
        }
    }

    public void SetNavigationBarStatus(boolean _isShow)
    {
        _IS_NAVIGATION_BAR_SHOW = _isShow;
    }

    /**
     * Only landscape widens. The bar length is added when the real width exceeds the app width and
     * the sum stays within the real width. Real 2340, app 2214 and bar 126 return 2340.
     */
    private int GetWidth()
    {
        if(_ORIENTATION == Configuration.ORIENTATION_PORTRAIT)return _WIDTH;

        if (_WIDTH_REAL > _WIDTH)//если размер экрана больше отображаемого
        {
            if (_WIDTH + _NAVIGATION_BAR_LENGTH > _WIDTH_REAL)
            {
                return _WIDTH;
            }
            return _WIDTH + _NAVIGATION_BAR_LENGTH;
        }
        return _WIDTH;
    }

    /**
     * Landscape returns the real height, or app height plus bar when the show flag is set.
     * Portrait returns the real height when the app area equals it or is exactly one bar shorter;
     * otherwise it returns app height plus bar. Real 2400, app 2200 and bar 126 give 2326.
     */
    private int GetHeight()
    {
        if(_ORIENTATION == Configuration.ORIENTATION_LANDSCAPE)
        {
            if(_IS_NAVIGATION_BAR_SHOW)
            {
                return _HEIGHT + _NAVIGATION_BAR_LENGTH;
            }
            return _HEIGHT_REAL;
        }

        if (_HEIGHT_REAL == _HEIGHT)
        {
            return _HEIGHT_REAL;
        }
        if(_HEIGHT + _NAVIGATION_BAR_LENGTH == _HEIGHT_REAL)
        {
            return _HEIGHT_REAL;
        }

        return _HEIGHT + _NAVIGATION_BAR_LENGTH;
    }

    /**
     * getIdentifier returns 0 for a missing resource, and the result then stays 0.
     */
    private int GetNavigationBarHeight(Activity _activity)
    {
        int position;

        if (_HEIGHT_REAL >= _WIDTH_REAL)
        {
            position = _activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        }
        else
        {
            position = _activity.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        }

        int result = 0;
        if (position > 0)
        {
            result = _activity.getResources().getDimensionPixelSize(position);
        }
        return result;
    }

    // Negative when the banner is anchored to the top of the screen.
    public float GetBannerHeightPixel()
    {
        float multiplier = 1.0f;
        // Needs YBannerView._get() to exist. For 50 dp at density 3.0 with top gravity, this
        // returns -150.
        if (YBannerView._get().GetGravity() == EGravity._TOP || YBannerView._get().GetGravity() == EGravity._TOP_LEFT || YBannerView._get().GetGravity() == EGravity._TOP_RIGHT)
        {
            multiplier = -1.0f;
        }

        return GetBannerHeight_float() * multiplier;
    }

    public float GetBannerHeight_float()
    {
        return (_BANNER_HEIGHT * _DPI);
    }



}
