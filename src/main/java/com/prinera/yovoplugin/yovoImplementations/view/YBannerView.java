/*
 * Shows the plugin's own banner as one strip on the shared frame. Init creates the single instance
 * and builds its views, hidden, at the given gravity. Show keeps the ad unit listener and the
 * block, then on the UI thread sizes the strip to the image, fills the image, icon and title,
 * makes the strip visible and reports OnShowing. A tap uses the listener and block kept by the
 * most recent Show. SetGravity and Show both change the one LayoutParams object, each on the UI
 * thread.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

/**
 * The own banner on the shared frame: one banner-high strip at the given gravity showing the
 * block's screen image, with its icon and title over the left end when the block has an icon. A
 * tap reports OnClicked and opens the block's click URL.
 */
public class YBannerView extends YFrameMain
{
    /**
     * The single instance; it stays null until Init, so callers of _get must run after Init.
     */
    private static YBannerView mc_this = null;
    public static YBannerView _get() { return mc_this; }

    /**
     * Both stay null until the first Show and are not cleared by Hide; OnClick relies on them
     * being set.
     */
    private IOnExampleAdUnit mi_onExampleAdUnit = null;
    private BlockInfo mc_blockInfo = null;

    private FrameLayout m_frameMain = null;
    /**
     * Shared by SetGravity, which sets its gravity, and by Show, which sets its width; each change
     * is applied again through setLayoutParams so that the layout picks it up.
     */
    private FrameLayout.LayoutParams m_frameMainLayout = null;
    private ImageView m_screen = null;
    private ImageView m_icon = null;
    private TextView m_title = null;
    private EGravity me_gravity = EGravity._BOTTON;

    /**
     * Only the first call creates the view; it must run on the UI thread.
     */
    public static void Init(int gravity)
    {
        if (mc_this == null)
            mc_this = new YBannerView(gravity);
    }

    private YBannerView(int gravity)
    {
        // The banner height in pixels, truncated to an int; it also sizes the icon, the title text
        // and the title's margin.
        int height = (int) DevInfo._get().mc_displayInfo.GetBannerHeight_float();

        m_frameMain = new FrameLayout(DevInfo._get()._activity());
        m_frameMainLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        m_frameMain.setLayoutParams(m_frameMainLayout);
        // The strip stays hidden until Show.
        m_frameMain.setVisibility(View.GONE);
        AddView(m_frameMain);

        m_screen = new ImageView(DevInfo._get()._activity());
        // FIT_XY stretches the block image over the whole strip without keeping its proportions.
        m_screen.setScaleType(ImageView.ScaleType.FIT_XY);
        m_frameMain.addView(m_screen, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        m_icon = new ImageView(DevInfo._get()._activity());
        // The icon is a square as tall as the strip and sits at the strip's left end.
        m_frameMain.addView(m_icon, new FrameLayout.LayoutParams(height, height));

        m_title = new TextView(DevInfo._get()._activity());
        m_title.setTextColor(Color.WHITE);
        m_title.setShadowLayer(2, 1, 1, Color.BLACK);
        m_title.setGravity(Gravity.CENTER_VERTICAL);
        // The text size is 35% of the strip height; for a 150 px banner that gives 52.5 px.
        m_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.35f);
        FrameLayout.LayoutParams titleLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        // The title starts 1.2 heights from the left, past the icon and a gap; for a 150 px banner
        // that is 180 px.
        titleLayout.leftMargin = (int) (height * 1.2f);
        m_frameMain.addView(m_title, titleLayout);

        m_frameMain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OnClick();
            }
        });

        // Because SetGravity posts its layout change, the gravity takes effect only when the UI
        // queue runs, not before the constructor returns.
        SetGravity(gravity);
    }

    public EGravity GetGravity()
    {
        return me_gravity;
    }

    /**
     * An unknown value keeps the current gravity.
     */
    public void SetGravity(int gravity)
    {
        EGravity e_gravity = EGravity.GetName(gravity);
        if (e_gravity == EGravity.__ERROR)
            return;
        me_gravity = e_gravity;

        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // me_gravity is read when the Runnable runs rather than when it is posted, so
                // after two quick calls both posts apply the later value; _BOTTON has no case of
                // its own and takes the default.
                switch (me_gravity)
                {
                    case _TOP:          m_frameMainLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;       break;
                    case _TOP_LEFT:     m_frameMainLayout.gravity = Gravity.TOP | Gravity.LEFT;                    break;
                    case _TOP_RIGHT:    m_frameMainLayout.gravity = Gravity.TOP | Gravity.RIGHT;                   break;
                    case _BOTTON_LEFT:  m_frameMainLayout.gravity = Gravity.BOTTOM | Gravity.LEFT;                 break;
                    case _BOTTON_RIGHT: m_frameMainLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;                break;
                    default:            m_frameMainLayout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;    break;
                }
                m_frameMain.setLayoutParams(m_frameMainLayout);
            }
        });
    }

    /**
     * The banner is as wide as the block's screen image at banner height, and never wider than
     * the screen.
     */
    public void Show(IOnExampleAdUnit onExampleAdUnit, BlockInfo blockInfo)
    {
        mi_onExampleAdUnit = onExampleAdUnit;
        mc_blockInfo = blockInfo;

        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                int displayWidth = DevInfo._get().mc_displayInfo._WIDTH;
                // Keeps the image's aspect ratio at banner height, and the integer multiplication
                // comes before the division; for example, height 150 with a 640×100 image gives
                // 150*640/100 = 960, capped at the display width. A screen height of 0 avoids the
                // division and uses the full display width.
                m_frameMainLayout.width = mc_blockInfo.GetScreenHeight() > 0
                        ? Math.min(displayWidth, m_frameMainLayout.height * mc_blockInfo.GetScreenWidth() / mc_blockInfo.GetScreenHeight())
                        : displayWidth;
                m_frameMain.setLayoutParams(m_frameMainLayout);

                m_screen.setImageBitmap(mc_blockInfo.GetBitmapScreen());
                // The icon and title are shown only when the block has an icon bitmap; otherwise
                // only the stretched screen image is visible.
                boolean isIcon = mc_blockInfo.GetBitmapIcon() != null;
                m_icon.setImageBitmap(mc_blockInfo.GetBitmapIcon());
                m_icon.setVisibility(isIcon ? View.VISIBLE : View.GONE);
                m_title.setText(mc_blockInfo.GetTitle());
                m_title.setVisibility(isIcon ? View.VISIBLE : View.GONE);

                m_frameMain.setVisibility(View.VISIBLE);
                // OnShowing is called on the UI thread after the strip has been made visible.
                mi_onExampleAdUnit.OnShowing();
            }
        });
    }

    /**
     * Hide only hides the strip; the listener and block from the last Show remain for the next
     * Show to replace.
     */
    public void Hide()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_frameMain.setVisibility(View.GONE);
            }
        });
    }

    private void OnClick()
    {
        // Guards a tap made before any Show.
        if (mi_onExampleAdUnit == null || mc_blockInfo == null)
            return;

        // The click is reported before the URL is opened, so it is counted even when no activity
        // can open the URL; that failure is reported as 401.
        mi_onExampleAdUnit.OnClicked();
        try
        {
            DevInfo._get()._activity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mc_blockInfo.GetUrlClick())));
        }
        catch (Exception ex)
        {
            Channels._get().CrashError(getClass().getName(), "OnClick", "401", ex.getMessage());
        }
    }
}
