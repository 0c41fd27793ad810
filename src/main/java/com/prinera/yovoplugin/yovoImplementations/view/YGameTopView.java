/*
 * Shows a small clickable ad badge pinned to one corner of the activity: a main background, an
 * extra frame and an icon stacked in one frame, with an "Ad" label drawn over them. Init builds
 * the single instance. It sizes everything from the display, then places the badge with
 * SetGravity. Show fills the icon from a BlockInfo and makes the badge visible, and Hide makes it
 * gone. A click on the icon goes to the ad unit stored by the last Show and opens the
 * YGameListView activity. OnClosedGameList clears the stored block, so a later click without a
 * fresh Show is reported as an error.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinera.yovoplugin.R;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

public class YGameTopView extends YFrameMain{

    /**
     * Set by Show and read by OnClick; mc_blockInfo is cleared again by OnClosedGameList.
     */
    private static IOnExampleAdUnit mi_onExampleAdUnit;
    private static BlockInfo mc_blockInfo;

    private FrameLayout m_frameMain                 = null;
    private FrameLayout.LayoutParams m_frameMainLayout = null;
    private ImageView m_imageBgMain                 = null;
    private ImageView m_imageBgExtra                = null;
    private ImageView m_imageIcon                   = null;
    private FrameLayout m_frameTitle               = null;
    private FrameLayout.LayoutParams m_frameTitleLayout = null;
    private TextView m_title                        = null;
    /**
     * Last corner chosen through SetGravity; a value outside the four corner cases leaves the
     * layout as it was.
     */
    private EGravity me_gravity                     = EGravity._BOTTON;

    /**
     * Left inset of the icon in pixels, set by CreateAllUI; SetGravity derives the label margins
     * from it.
     */
    private float m_titleMarginLeft                 = 0;
    /**
     * Priority index passed by Show and forwarded to YGameListView on click; -1 until Show runs.
     */
    private int m_indexPriority                     = -1;

    /**
     * Reference geometry of the badge: the background is 212 wide by 258 high, and the icon square
     * of side 144 sits 27 from its left and 63 from its top. Every on-screen size and offset is
     * one of these ratios scaled to _FRAME_HEIGHT and _FRAME_WIDTH.
     */
    private static float _BG_MAIN_X                 = 212;
    private static float _BG_MAIN_Y                 = 258;
    private static float _OFF_SET_TOP_ICON          = 63;
    private static float _OFF_SET_LEFT_ICON         = 27;
    private static float _BG_SIZE_ICON              = 144;
    /**
     * Badge size in pixels, computed by CreateAllUI from the display; the width keeps the 212:258
     * ratio.
     */
    private static float _FRAME_HEIGHT;
    private static float _FRAME_WIDTH;

    // -----------------------------------------------
    //   Unique Model
    // -----------------------------------------------

    private static YGameTopView mc_this = null;
    public static YGameTopView _get()
    {
        return mc_this;
    }
    /**
     * Only the first call creates the view; later calls ignore the gravity, so use SetGravity to move an
     * existing instance.
     */
    public static void Init(int gravity)
    {
        if(mc_this == null)
            mc_this = new YGameTopView(gravity);
    }
    private YGameTopView(){

    }
    private YGameTopView(int gravity){

        m_frameMain = new FrameLayout(DevInfo._get()._activity());
        m_frameMainLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        m_frameMain.setLayoutParams(m_frameMainLayout);

        AddView(m_frameMain);

        // Even an empty listener marks the frame clickable, so taps on it are consumed by the
        // frame.
        m_frameMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        m_frameTitle = new FrameLayout(DevInfo._get()._activity());
        m_frameTitleLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        m_frameTitle.setLayoutParams(m_frameTitleLayout);

        // The images are added to m_frameMain before the title frame, so the title draws above
        // them. Among the images, the main background is added last and draws above the icon.
        CreateAllUI();

        m_frameMain.addView(m_frameTitle);

        m_frameMain.setVisibility(View.GONE);

        // Needs the sizes, margins and views from CreateAllUI, so it must come after it.
        SetGravity(gravity);

        m_imageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick();
            }
        });
    }

    // --------------------------------------------------------
    // Click
    // --------------------------------------------------------

    private void OnClick(){
        // A click goes through only when Show has stored an ad unit and a block with an icon
        // bitmap. After OnClosedGameList clears the block, a click is reported through CrashError
        // with code 401 and dropped.
        if(mi_onExampleAdUnit == null || mc_blockInfo == null || mc_blockInfo.GetBitmapIcon() == null)
        {
            Channels._get().CrashError(getClass().getName(),"OnClick", "401", "clickData = null");
            return;
        }

        mi_onExampleAdUnit.OnClicked();

        // The list data is set before the activity is started.
        YGameListView.SetAdUnitDataActive(mi_onExampleAdUnit, mi_onExampleAdUnit.GetBlockInfoGameTopAll(),m_indexPriority);
        DevInfo._get()._activity().startActivity(new Intent(DevInfo._get()._activity(), YGameListView.class));
    }

    // --------------------------------------------------------
    // Design UI
    // --------------------------------------------------------

    private void CreateAllUI(){

        // Badge height is 15% of the screen height when the screen is taller than wide, else
        // 23.3%. For example, a 2000-pixel-high portrait screen gives 300, so _FRAME_WIDTH is 300
        // * 212 / 258 ≈ 246.5.
        if(DevInfo._get().mc_displayInfo._HEIGHT > DevInfo._get().mc_displayInfo._WIDTH)
            _FRAME_HEIGHT = DevInfo._get().mc_displayInfo._HEIGHT * 0.15f;
        else
            _FRAME_HEIGHT = DevInfo._get().mc_displayInfo._HEIGHT * 0.233f;

        _FRAME_WIDTH = _FRAME_HEIGHT * (_BG_MAIN_X / _BG_MAIN_Y);

        // With _FRAME_HEIGHT 300: icon side 144 / 258 * 300 ≈ 167 pixels, left offset 246.5 * 27 /
        // 212 ≈ 31.4, top offset 300 * 63 / 258 ≈ 73.3.
        int   _iconSizeZoom         = (int) (_BG_SIZE_ICON / _BG_MAIN_Y * _FRAME_HEIGHT);
        float _iconOffSetLeft       = _FRAME_WIDTH * (_OFF_SET_LEFT_ICON/_BG_MAIN_X);
        float _iconOffSetTop        = _FRAME_HEIGHT * (_OFF_SET_TOP_ICON/_BG_MAIN_Y);

        // The extra background and the icon get the same size and position, so they overlap
        // exactly. The icon gets no drawable here (id 0) and is filled in Show.
        m_imageBgExtra              = CreateUIImages(m_frameMain, R.drawable.glbgextra, _iconSizeZoom, 1f,
                _iconOffSetLeft, _iconOffSetTop);
        m_imageIcon                 = CreateUIImages(m_frameMain, 0, _iconSizeZoom, 1f,
                _iconOffSetLeft, _iconOffSetTop);
        // The main background is _FRAME_HEIGHT high and _FRAME_HEIGHT * 212 / 258 wide, which is
        // _FRAME_WIDTH; its bitmap is set by SetGravity.
        m_imageBgMain               = CreateUIImages(m_frameMain, R.drawable.glbgmain,
                _FRAME_HEIGHT, (_BG_MAIN_X/_BG_MAIN_Y), 0, 0);

        m_title                     = new TextView(DevInfo._get()._activity());
        // Text size is 14.4% of the badge height divided by _DPI, given in dip units.
        m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (_FRAME_HEIGHT * 0.144f / DevInfo._get().mc_displayInfo._DPI));
        m_title.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        m_title.setTextColor(Color.parseColor("#000000"));
        m_title.setVisibility(View.VISIBLE);
        m_title.setText("Ad");
        m_frameTitle.addView(m_title);

        // Equals the icon's left offset (≈ 31.4 in the example); SetGravity scales it for the
        // label margins.
        m_titleMarginLeft           = (_OFF_SET_LEFT_ICON/_BG_MAIN_X * _FRAME_WIDTH);
    }

    /**
     * The width argument is the image height in pixels, and the layout width is width * scalew;
     * both are truncated to int. A resource id of 0 or below leaves the image empty. setX and setY
     * place the image relative to the frame's top-left.
     */
    private ImageView CreateUIImages(FrameLayout viewGroup, int resDrawableId, float width, float scalew,
                                     float offsetX, float offsetY) {
        ImageView image                 = new ImageView(DevInfo._get()._activity());

        if(resDrawableId > 0)
            image.setImageResource(resDrawableId);

        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                (int)(width * scalew),(int) width);
        image.setLayoutParams(layout);

        image.setX(offsetX);
        image.setY(offsetY);
        image.setVisibility(View.VISIBLE);
        viewGroup.addView(image);

        return image;
    }
    /**
     * The corner is stored at once, but the layout change runs through runOnUiThread.
     */
    public void SetGravity(int gravity){

        me_gravity = EGravity.GetName(gravity );

        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int gravityHorizontal      = Gravity.LEFT;
                int gravityVertical      = Gravity.BOTTOM;
                int titleOffSetX    = 0;
                int titleOffSetY    = 0;
                int iconOffSetX     = 0;
                int iconOffSetY     = 0;

                // Top corners flip the background vertically, so the icon's top offset becomes
                // (258 - 63 - 144) / 258 of the height. Right corners flip it horizontally, so its
                // left offset becomes (212 - 27 - 144) / 212 of the width. With height 300 this
                // gives 59 instead of 73, and 47 instead of 31.
                switch (me_gravity)
                {
                    case _TOP:
                    case _TOP_LEFT:

                        // Label margins are multiples of m_titleMarginLeft. With 31.4, x is 40 for
                        // left corners and 56 for right corners, and y is 5 at the top and 17 at
                        // the bottom.
                        titleOffSetX    = (int)(m_titleMarginLeft           * 1.3f);
                        titleOffSetY    = (int)(m_titleMarginLeft           * 0.18f);

                        iconOffSetX     = (int)(_OFF_SET_LEFT_ICON          / _BG_MAIN_X * _FRAME_WIDTH);
                        iconOffSetY     = (int)((_BG_MAIN_Y - _OFF_SET_TOP_ICON - _BG_SIZE_ICON)      /
                                _BG_MAIN_Y * _FRAME_HEIGHT);

                        gravityHorizontal   = Gravity.LEFT;
                        gravityVertical   = Gravity.TOP;

                        break;

                    case _TOP_RIGHT:

                        titleOffSetX    = (int)(m_titleMarginLeft          * 1.8f);
                        titleOffSetY    = (int)(m_titleMarginLeft          * 0.18f);

                        iconOffSetX     = (int)((_BG_MAIN_X - _OFF_SET_LEFT_ICON - _BG_SIZE_ICON)
                                / _BG_MAIN_X * _FRAME_WIDTH);
                        iconOffSetY     = (int)((_BG_MAIN_Y - _OFF_SET_TOP_ICON - _BG_SIZE_ICON)      /
                                _BG_MAIN_Y * _FRAME_HEIGHT);

                        gravityHorizontal  = Gravity.RIGHT;
                        gravityVertical  = Gravity.TOP;

                        break;

                    case _BOTTON:
                    case _BOTTON_LEFT:

                        titleOffSetX    = (int)(m_titleMarginLeft * 1.3f);
                        titleOffSetY    = (int)(m_titleMarginLeft * 0.55f);

                        iconOffSetX     = (int)(_OFF_SET_LEFT_ICON/_BG_MAIN_X * _FRAME_WIDTH);
                        iconOffSetY     = (int)(_OFF_SET_TOP_ICON/_BG_MAIN_Y * _FRAME_HEIGHT);

                        gravityHorizontal   = Gravity.LEFT;
                        gravityVertical   = Gravity.BOTTOM;

                        break;

                    case _BOTTON_RIGHT:

                        titleOffSetX    = (int)(m_titleMarginLeft * 1.8f);
                        titleOffSetY    = (int)(m_titleMarginLeft * 0.55f);

                        iconOffSetX     = (int)((_BG_MAIN_X - _OFF_SET_LEFT_ICON - _BG_SIZE_ICON) /
                                _BG_MAIN_X * _FRAME_WIDTH);
                        iconOffSetY     = (int)(_OFF_SET_TOP_ICON/_BG_MAIN_Y  * _FRAME_HEIGHT);

                        gravityHorizontal  = Gravity.RIGHT;
                        gravityVertical  = Gravity.BOTTOM;

                        break;

                    default:
                        // A gravity outside these cases leaves position and images unchanged,
                        // though me_gravity already holds the new value.
                        return;
                }

                SetGravity(gravityHorizontal, gravityVertical, titleOffSetX, titleOffSetY, iconOffSetX, iconOffSetY);
            }
        });
    }
    private void SetGravity(int gravityHorizontal, int gravityVertical, int titleOffSetX, int titleOffSetY,
                            int iconOffSetX, int iconOffSetY){
        // Horizontal and vertical Gravity constants use separate bits, so their sum equals their
        // bitwise OR.
        m_frameMainLayout.gravity = gravityHorizontal + gravityVertical;
        m_frameMain.setLayoutParams(m_frameMainLayout);

        // The background is decoded fresh from the resource on every call, so flips never stack on
        // an already flipped bitmap.
        Bitmap bitmapX      = BitmapFactory.decodeResource(DevInfo._get()._activity().getResources(), R.drawable.glbgmain);

        // A scale of -1 mirrors that axis: right corners mirror horizontally and top corners
        // vertically, while bottom-left keeps the image as drawn.
        float mirror_x      = (gravityHorizontal == Gravity.LEFT) ? 1.0f : -1.0f;
        float mirror_y      = (gravityVertical == Gravity.BOTTOM) ? 1.0f : -1.0f;

        Bitmap bitmap       = Flip(bitmapX, mirror_x, mirror_y);

        m_imageBgMain.setImageBitmap(bitmap);

        m_frameTitleLayout.leftMargin   = titleOffSetX;
        m_frameTitleLayout.topMargin    = titleOffSetY;

        // Icon and extra background move together, so they stay stacked.
        m_imageIcon.setX(iconOffSetX);
        m_imageIcon.setY(iconOffSetY);

        m_imageBgExtra.setX(iconOffSetX);
        m_imageBgExtra.setY(iconOffSetY);
    }

    /**
     * Returns the input bitmap itself when both scales are 1; otherwise it returns a new, filtered
     * copy mirrored by the matrix. If creating the copy throws, the failure is reported as a
     * warning with code 402 and the unflipped bitmap is returned.
     */
    private static Bitmap Flip(Bitmap bitmap, float scale_x, float scale_y)
    {
        Bitmap result_bitmap    = bitmap;

        try
        {
            Matrix matrix       = new Matrix();

            if(scale_x == 1f && scale_y == 1f)
                return result_bitmap;

            matrix.preScale(scale_x, scale_y);
            result_bitmap       = Bitmap.createBitmap(bitmap,0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        }catch (Exception error){
            Channels._get().CrashWarn("YGameTopView","Flip",  "402", error.getMessage());
        }
        return result_bitmap;
    }

    // --------------------------------------------------------
    // call from other
    // --------------------------------------------------------

    public void Show(IOnExampleAdUnit onExampleAdUnit, BlockInfo blockInfo, int currentIndexPriority) {

        // Held in static fields that OnClick reads; a later Show replaces them.
        mi_onExampleAdUnit              = onExampleAdUnit;
        mc_blockInfo                    = blockInfo;
        m_indexPriority                 = currentIndexPriority;

        // Without an icon bitmap the extra-background drawable is shown in its place, but OnClick
        // still refuses such a block.
        if(mc_blockInfo.GetBitmapIcon() != null)
            m_imageIcon.setImageBitmap(mc_blockInfo.GetBitmapIcon());
        else
            m_imageIcon.setImageResource(R.drawable.glbgextra);

        Show();
        mi_onExampleAdUnit.OnShowing();
    }
    public void Show() {

        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_frameMain.setVisibility(View.VISIBLE);
            }});
    }

    public void Hide(){

        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_frameMain.setVisibility(View.GONE);
            }});
    }

    public void OnClosedGameList() {

        // Only the block is cleared; the ad unit stays, but OnClick rejects any click until Show
        // stores a block again.
        mc_blockInfo = null;
    }
}
