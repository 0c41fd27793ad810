package com.prinera.yovoplugin.yovoImplementations.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinera.yovoplugin.core.DisplayInfo;
import com.prinera.yovoplugin.enums.EPivot;

/**
 * An ImageView placed on the screen: sizes are in pixels, positions are fractions of the screen,
 * and the pivot is the point of the image that a position places (and that scaling keeps).
 */
public class YImageView
{
    public ImageView m_image = null;
    public float m_posX = 0;
    public int m_width = 0;
    public int m_height = 0;

    /**
     * A resource id of 0 or less leaves the image empty.
     */
    public YImageView(Activity activity, int resImage)
    {
        m_image = new ImageView(activity);
        if (resImage > 0)
            m_image.setImageResource(resImage);
    }

    /**
     * SetPivot uses the stored size, so call this first.
     */
    public void SetSize(int width, int height)
    {
        m_width = width;
        m_height = height;
        SetSize(m_image, width, height);
    }

    public void SetPivot(EPivot pivotX, EPivot pivotY)
    {
        SetPivot(m_image, pivotX, pivotY, m_width, m_height);
    }

    public void SetPos(DisplayInfo displayInfo, float posX, float posY)
    {
        SetPos(displayInfo, m_image, posX, posY);
        // m_posX keeps the resulting left edge in pixels, not the fraction passed in.
        m_posX = m_image.getX();
    }

    public static void SetSize(ImageView image, int width, int height)
    {
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    /**
     * _LEFT and _TOP are the near edge, _RIGHT and _BOTTON the far edge, _CENTER the middle; on X,
     * _TOP and _BOTTON count as the middle, and on Y, _LEFT and _RIGHT do.
     */
    public static void SetPivot(ImageView image, EPivot pivotX, EPivot pivotY, float width, float height)
    {
        image.setPivotX(pivotX == EPivot._LEFT ? 0 : pivotX == EPivot._RIGHT ? width : width / 2);
        image.setPivotY(pivotY == EPivot._TOP ? 0 : pivotY == EPivot._BOTTON ? height : height / 2);
    }

    public static void SetPos(DisplayInfo displayInfo, ImageView image, float posX, float posY)
    {
        // The pivot must be set first. On a 1080 px wide screen, posX 0.5 with a centered 200 px
        // image gives x = 540 - 100 = 440.
        image.setX(posX * displayInfo._WIDTH - image.getPivotX());
        image.setY(posY * displayInfo._HEIGHT - image.getPivotY());
    }
}
