/*
 * Shows a full-screen scrollable list of game offers, each with an icon, title, PLAY button and a
 * five-star rating. Data enters through the static SetAdUnitDataActive, which fills a static list
 * that outlives each activity instance. The UI is built from whatever that list holds on the first
 * onResume. Portrait uses one column and landscape two, with all sizes derived from screen height.
 * A touch listener drags the list frame, and background threads animate a snap-back at the edges.
 * Icons are then fetched one at a time through Channels, and Quit restores the list order, stops
 * the effect thread and notifies YGameTopView.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinera.yovoplugin.R;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.channels.IChannelLoader;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EPivot;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

import java.util.ArrayList;

public class YGameListView extends YActivity
{
    /**
     * Static handle to the live instance: set in onCreate and cleared to null in Quit.
     */
    public static YGameListView mc_this = null;

    /**
     * Thread running the current snap-back animation; Quit interrupts it, and each effect runnable
     * interrupts it when done.
     */
    private Thread m_threadEffect = null;

    /*
     * Fills the list once from the json blocks and moves the priority block to the top
     */
    public static synchronized void SetAdUnitDataActive(IOnExampleAdUnit i_onExampleAdUnit, String[] s_jsonGameList, int u_indexBlock)
    {
        // Replaced on every call, even when the list below is already filled.
        mi_onExampleAdUnit = i_onExampleAdUnit;
        // The list is filled only while empty, so later calls keep the first set of blocks and
        // ignore new json.
        if(ml_listRules.size() == 0 && s_jsonGameList.length > 0)
            for(int i=0; i < s_jsonGameList.length; i++)
            {
                BlockInfo c_blockInfo = new BlockInfo();
                // A block is kept only when ParseJsonGameTop returns an empty string and the block
                // has an icon URL, so list indexes count kept blocks only.
                if(c_blockInfo.ParseJsonGameTop(s_jsonGameList[i]).isEmpty() && !c_blockInfo.GetUrlIcon().isEmpty())
                    ml_listRules.add(new ListRule(c_blockInfo.GetYovoAdId(), c_blockInfo.GetTitle(), c_blockInfo.GetUrlClick(), c_blockInfo.GetUrlIcon(), c_blockInfo.GetStarProgress()));

            }
        // The block at u_indexBlock moves to index 0 and blocks before it shift down one place,
        // e.g. [A,B,C,D] with index 2 becomes [C,A,B,D]. The index must be below the list size, or
        // get throws IndexOutOfBoundsException; it is kept so ListRulesReset can undo the move.
        if(u_indexBlock > 0)
        {
            m_indexPriority = u_indexBlock;
            ListRule c_listRuleLast = ml_listRules.get(m_indexPriority);
            for(int i = m_indexPriority; i > 0; i--)
                ml_listRules.set(i, ml_listRules.get(i-1));
            ml_listRules.set(0, c_listRuleLast);
        }
    }

    /*
     * Moves the priority block back to its original place
     */
    private void ListRulesReset()
    {
        // Inverse of the rotation in SetAdUnitDataActive: [C,A,B,D] with index 2 shifts A and B up
        // to [A,B,B,D], then C returns to index 2 for [A,B,C,D]. Zeroing the index makes a second
        // call do nothing.
        if(m_indexPriority > 0)
        {
            ListRule c_listRuleLast = ml_listRules.get(0);
            for(int i = 0; i < m_indexPriority; i++)
                ml_listRules.set(i, ml_listRules.get(i+1));
            ml_listRules.set(m_indexPriority, c_listRuleLast);
            m_indexPriority = 0;
        }
    }

    @Override
    protected void onCreate(Bundle b_savedInstanceState)
    {
        super.onCreate(b_savedInstanceState);
        setContentView(m_frameMain);
        m_frameMain.setBackgroundColor(Color.parseColor("#f1f1f1"));
        mc_this = this;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // CreateUI sets this intent extra, so later resumes of the same intent skip rebuilding and
        // only reapply the navigation bar state.
        if(!getIntent().getBooleanExtra(mk_isDrawUI, false)) CreateUI();
        SetNavigationBarStatus(mc_displayInfo._IS_NAVIGATION_BAR_SHOW);
    }
    
    private void CreateUI()
    {
        getIntent().putExtra(mk_isDrawUI, true);
        // Only portrait and landscape are handled; any other orientation value builds no views.
        switch (mc_displayInfo._ORIENTATION)
        {
            case Configuration.ORIENTATION_PORTRAIT:
            {
                SetNavigationBarStatus(false);
                SetOrientationPortrait();
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE:
            {
                SetNavigationBarStatus(false);
                SetOrientationLandscape();
                break;
            }
        }
    }

    @Override protected void OnClickView(ImageView i_imageView){}

    /**
     * Back press is ignored; the close button, which calls Quit, closes the screen.
     */
    @Override public void onBackPressed(){}

    @Override protected void OnShowing(){}

    /**
     * Static, so it outlives each activity instance; the order set by SetAdUnitDataActive is
     * undone by Quit through ListRulesReset.
     */
    private static ArrayList<ListRule> ml_listRules = new ArrayList<>();

    @Override
    protected void SetOrientationPortrait()
    {
        /*
         * Create Background
         */
        CreateImageView(m_frameMain, R.drawable.glbg, 16.0f, 16.0f, 1.0f, 0.5f, 1.0f, EPivot._CENTER, EPivot._BOTTON);
        CreateFrameLocal(0);
        m_frameLocal.setOnTouchListener(m_ViewOnTouchListener);
        /*
         * Create Sizes For Clicks
         */
        m_itemHeight = mc_displayInfo._HEIGHT * 0.21f;
        // Width keeps a fixed 2.0756302 ratio to height, e.g. on a 1000 px tall screen items are
        // 210 by 435 px.
        m_itemWidth = m_itemHeight * 2.0756302f;
        m_itemOffsetTop = mc_displayInfo._HEIGHT * 0.03f;
        // The negative gap makes consecutive items overlap by 0.55% of screen height.
        m_itemOffsetTopBetween = mc_displayInfo._HEIGHT * -0.0055f;
        m_itemOffsetBotton = mc_displayInfo._HEIGHT * 0.061f;
        /*
         * Create Clicks
         */
        int idx = 0;
        for(ListRule c_listRule : ml_listRules)
            CreateItemForList(c_listRule, 0, (int)(((float)idx++) * (m_itemHeight + m_itemOffsetTopBetween)), 1.0f, 1.0f, 1.0f, 1.0f);
        /*
         * FrameLocal Size
         */
        m_scrollHeight = m_itemHeight * ml_listRules.size() + m_itemOffsetTopBetween * (ml_listRules.size()-1.0f) + m_itemOffsetTop + m_itemOffsetBotton;
        m_frameLocal.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)m_scrollHeight));
        /*
         * Create Button Close
         */
        m_close = CreateImageView(m_frameMain, R.drawable.but_close, 128.0f, 128.0f, 0.034f, 0.980f, 0.013f, EPivot._RIGHT, EPivot._TOP);
        m_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Quit();
            }
        });
        // Icon loading starts only after every ListRule has received its icon view through
        // SetImageIcon.
        LoadImageStarting();
    }
    
    @Override
    protected void SetOrientationLandscape()
    {
        /*
         * Create Background
         */
        CreateImageView(m_frameMain, R.drawable.glbg, 800.0f, 1330.0f, 1.6625f, 0.5f, 0.5f, EPivot._CENTER, EPivot._CENTER).setRotation(90.0f);
        CreateFrameLocal(0);
        m_frameLocal.setOnTouchListener(m_ViewOnTouchListener);
        /*
         * Create Sizes For Clicks
         */
        m_itemHeight = mc_displayInfo._HEIGHT * 0.31f;
        m_itemWidth = m_itemHeight * 2.0756302f;
        m_itemOffsetTop = mc_displayInfo._HEIGHT * 0.021f;
        m_itemOffsetTopBetween = mc_displayInfo._HEIGHT * -0.0055f;
        m_itemOffsetBotton = mc_displayInfo._HEIGHT * 0.061f;

        // two items per row: left, then right
        int idx = 0;
        boolean isLeft = true;
        for(ListRule c_listRule : ml_listRules)
        {
            // Left items sit half an item width left of center and right items half a width right;
            // idx advances only after a right item, so each pair shares one row.
            if(isLeft) CreateItemForList(c_listRule, -m_itemWidth * 0.5f, (int)(((float)idx  ) * (m_itemHeight + m_itemOffsetTopBetween)), 1.1f, 1.1f, 1.1f, 1.05f);
            else CreateItemForList(c_listRule, m_itemWidth * 0.5f, (int)(((float)idx++) * (m_itemHeight + m_itemOffsetTopBetween)), 1.1f, 1.1f, 1.1f, 1.05f);
            isLeft = !isLeft;
        }
        /*
         * FrameLocal Size
         */
        float m_itemCount = (ml_listRules.size()/2) + ml_listRules.size()%2;
        // E.g. 3 rows on a 720 px tall screen: 3*223.2 + 2*(-3.96) + 15.12 + 43.92 = 720.72 px.
        m_scrollHeight = m_itemHeight * m_itemCount + m_itemOffsetTopBetween * (m_itemCount-1.0f) + m_itemOffsetTop + m_itemOffsetBotton;
        m_frameLocal.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)m_scrollHeight));
        /*
         * Create Button Close
         */
        m_close = CreateImageView(m_frameMain, R.drawable.but_close, 128.0f, 128.0f, 0.05f, 0.02f, 0.0155f, EPivot._LEFT, EPivot._TOP);
        m_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Quit();
            }
        });
        LoadImageStarting();
    }

    /*
     * Builds one list item: icon, play button, title, button text and rating stars
     */
    private void CreateItemForList(ListRule i_listRule, float i_posX, float i_posY, float i_scaleText, float i_scaleTextY, float i_scaleButText, float i_scaleButTextY)
    {
        FrameLayout c_frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lp_frameLayout = new FrameLayout.LayoutParams((int)m_itemWidth, (int)m_itemHeight);
        // Horizontal gravity centers the item; the left margin then shifts it by i_posX, and the
        // top margin adds the shared top offset to the row position.
        lp_frameLayout.setMargins((int)i_posX, (int)(m_itemOffsetTop+i_posY), 0, 0);
        lp_frameLayout.gravity = Gravity.CENTER_HORIZONTAL;
        c_frameLayout.setLayoutParams(lp_frameLayout);
        c_frameLayout.setBackgroundResource(R.drawable.glblock);
        m_frameLocal.addView(c_frameLayout);

        // CreateImageView multiplies locationY by screen height, so dividing by _HEIGHT here makes
        // the icon 0.60119045 of the item height; the 16x16 sprite keeps it square.
        float f_locationY = m_itemHeight * 0.60119045f / ((float)mc_displayInfo._HEIGHT);
        // Position fractions are relative to the item and are scaled by item size over screen size
        // before being passed on.
        i_listRule.SetImageIcon(CreateImageView(c_frameLayout, R.drawable.glbgextra, 16.0f, 16.0f, f_locationY, m_itemWidth / mc_displayInfo._WIDTH * 0.055f, m_itemHeight / mc_displayInfo._HEIGHT * 0.9f, EPivot._LEFT, EPivot._BOTTON));
        // The 300x100 button is about 0.367 item heights tall (a third times 1.1) and three times
        // that wide; clicks go to the ListRule's listener.
        CreateImageView(c_frameLayout, R.drawable.glbtn, 300.0f, 100.0f, m_itemHeight * 0.33333334f / ((float)mc_displayInfo._HEIGHT) * 1.1f, m_itemWidth / mc_displayInfo._WIDTH * 0.66f, m_itemHeight / mc_displayInfo._HEIGHT * 0.9f, EPivot._CENTER, EPivot._BOTTON).setOnClickListener(i_listRule.m_onClickListener);
        // The caller's factors scale the fonts and vertical text positions, e.g. by 1.1 and 1.05
        // in landscape.
        AddTextToFrameLocalItem(c_frameLayout, 0.034f * i_scaleText, 0.000f, 0.05f * i_scaleTextY, i_listRule.GetTitle(), Color.parseColor("#00a0d5"));
        AddTextToFrameLocalItem(c_frameLayout, 0.034f * i_scaleButText, 0.32f, 0.61f * i_scaleButTextY, "PLAY", Color.WHITE);
        /*
         * Stars: full, one partial, then empty
         */
        int idx = 0;
        boolean isLess = true;
        float star_size = m_itemHeight * 0.21f;
        float star_offset = m_itemHeight * 0.021f;
        while(idx < 5)
        {
            int current = idx+1;
            // Star x is an item fraction: 0.44 plus idx steps of star size and a 2.1% item-height
            // gap, each divided by item width.
            if((current)*10 <= i_listRule.GetStarProgress()) CreateFrameStar(R.drawable.glstar1, 1.0f, c_frameLayout, star_size, 0.440f + (star_size * (float)idx) / m_itemWidth + (star_offset * (float)idx) / m_itemWidth, 0.405f);
            else if(isLess && (current+1)*10 > i_listRule.GetStarProgress())
            {
                isLess = false;
                CreateFrameStar(R.drawable.glstar0, 1.0f, c_frameLayout, star_size, 0.440f + (star_size * (float)idx) / m_itemWidth + (star_offset * (float)idx) / m_itemWidth, 0.405f);
                // The visible fraction is (progress - idx*10)/10, e.g. (37-30)/10 = 0.7.
                CreateFrameStar(R.drawable.glstar1, ((((float)idx)*10.0f - ((float)i_listRule.GetStarProgress()))/-10.0f), c_frameLayout, star_size, 0.440f + (star_size * (float)idx) / m_itemWidth + (star_offset * (float)idx) / m_itemWidth, 0.405f);
            }else CreateFrameStar(R.drawable.glstar0, 1.0f, c_frameLayout, star_size, 0.440f + (star_size * (float)idx) / m_itemWidth + (star_offset * (float)idx) / m_itemWidth, 0.405f);
            idx++;
        }
    }

    private void AddTextToFrameLocalItem(FrameLayout i_frameLayout, float i_fontSize, float i_marginLeft, float i_marginTop, String i_text, int i_color)
    {
        // Margins arrive as item fractions and are scaled by item size over screen size before
        // CreateTextView gets them.
        TextView c_textView = CreateTextView(i_frameLayout, i_fontSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL, i_marginLeft * (m_itemWidth/mc_displayInfo._WIDTH), i_marginTop * (m_itemHeight/mc_displayInfo._HEIGHT));
        c_textView.setTextColor(i_color);
        c_textView.setText(i_text);
        c_textView.setTypeface(null, Typeface.BOLD);
    }

    /*
     * i_width is the visible part of the star (0..1), the frame clips the image
     */
    private void CreateFrameStar(int i_image, float i_width, FrameLayout i_frameLayout, float i_size, float i_posX, float i_posY)
    {
        /*
         * Calculate Position
         */
        i_posX *= m_itemWidth;
        i_posY *= m_itemHeight;
        /*
         * Create FrameLayout
         */
        FrameLayout c_frameLayout = new FrameLayout(this);
        // The frame is only i_width of a star wide while the image inside stays full size and
        // left-aligned, so the frame clips it to its left part.
        c_frameLayout.setLayoutParams(new FrameLayout.LayoutParams((int)(i_size*i_width), (int)i_size));
        c_frameLayout.setX(i_posX-(i_size * 0.5f));
        c_frameLayout.setY(i_posY-(i_size * 0.5f));
        i_frameLayout.addView(c_frameLayout);
        /*
         * Create ImageView
         */
        ImageView c_imageView = new ImageView(this);
        FrameLayout.LayoutParams lp_imageView = new FrameLayout.LayoutParams((int)i_size, (int)i_size);
        lp_imageView.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        c_imageView.setLayoutParams(lp_imageView);
        c_imageView.setImageResource(i_image);
        c_frameLayout.addView(c_imageView);
    }


    @Override
    protected ImageView CreateImageView(FrameLayout i_frameLayout, int i_idRess, float i_spritX, float i_spritY, float i_locationY, float i_posX, float i_posY, EPivot i_pivotX, EPivot i_pivotY)
    {
        ImageView c_imageView = new ImageView(this);
        // A resource id of 0 or less leaves the view without an image.
        if(i_idRess > 0) c_imageView.setImageResource(i_idRess);
        float f_ratio = i_spritX/i_spritY;
        // i_spritY/i_spritY is 1, so height is i_locationY screen heights and width follows the
        // sprite ratio; e.g. the 128x128 close button at 0.034 on a 1000 px screen is 34x34.
        float f_sizeY = mc_displayInfo._HEIGHT*i_spritY/i_spritY*i_locationY;
        float f_sizeX = f_ratio*f_sizeY;
        YImageView.SetSize(c_imageView, (int)f_sizeX, (int)f_sizeY);
        YImageView.SetPivot(c_imageView, i_pivotX, i_pivotY, f_sizeX, f_sizeY);
        YImageView.SetPos(mc_displayInfo, c_imageView, i_posX, i_posY);
        i_frameLayout.addView(c_imageView);
        return c_imageView;
    }

    @Override
    protected void Quit()
    {
        // Restored first because the static list is reused by the next instance.
        ListRulesReset();
        if(m_threadEffect != null)
        {
            m_threadEffect.interrupt();
            m_threadEffect = null;
        }
        mc_this = null;
        YGameTopView._get().OnClosedGameList();
        finish();
    }

    /*
     * Drag scrolling of the list with a snap-back effect at the edges
     */
    public View.OnTouchListener m_ViewOnTouchListener = new View.OnTouchListener()
    {
        // Snap-back duration in milliseconds.
        private float m_timeSpeedEffect = 200;
        // True from the moment an effect runnable is created until FinishEnd runs; onTouch
        // swallows every event meanwhile.
        private boolean _isEffect = false;

        // The effect threads set the list's position on the UI thread, one frame (16 ms) apart.
        private void SetFrameY(float y)
        {
            runOnUiThread(() -> m_frameLocal.setY(y));
            SystemClock.sleep(16);
        }

        // Resets the drag state and allows touches again; the effect threads post it to the UI
        // thread as their last step.
        private void FinishEnd()
        {
            _initialY = 0;
            _deltaY = 0;
            _deltaTime = 0;
            _isEffect = false;
        }

        private Runnable EffectToTop()
        {
            // Set on the UI thread before the thread starts, so touches are blocked at once.
            _isEffect = true;
            return () ->
            {
                long startTime = System.currentTimeMillis();
                float yPos = _posY;
                // Moves linearly from the start position to 0 over m_timeSpeedEffect ms; e.g. from
                // 100 px, after 50 ms the list is at 75 px. The loop ends once the value turns
                // negative, then 0 is set exactly.
                while (_posY >= 0)
                {
                    _deltaTime = System.currentTimeMillis() - startTime;
                    _posY = yPos * (1.0f - (_deltaTime / m_timeSpeedEffect));
                    SetFrameY(_posY);
                }
                SetFrameY(0);
                // Interrupts the thread held in m_threadEffect, then posts FinishEnd so the flags
                // change on the UI thread, where onTouch reads them.
                if(m_threadEffect != null) m_threadEffect.interrupt();
                runOnUiThread(this::FinishEnd);
            };
        }

        private Runnable EffectToBotton()
        {
            _isEffect = true;
            return () ->
            {
                long startTime = System.currentTimeMillis();

                // bottonY is negative when a gap shows below the list; subtracting it makes _posY
                // the position where the list's bottom meets the screen's, e.g. scroll height
                // 2000, y -1200, screen 1000 gives bottonY -200 and target -1000.
                float bottonY = GetBottonY();

                _posY -= bottonY;
                float x=0;
                while(x <= 1.0f)
                {
                    _deltaTime = System.currentTimeMillis()-startTime;
                    x = _deltaTime / m_timeSpeedEffect;

                    // y runs from the current position at x=0 to the target at x=1. A target above
                    // 0 means the list is shorter than the screen, so the move stops at the first
                    // y above 0 and 0 becomes the end position.
                    float y = _posY + (bottonY * (1.0f-x));
                    SetFrameY(y);

                    if(y > 0)
                    {
                        _posY = 0;
                        break;
                    }
                }

                // Sets the exact end position, since the last frame can pass x=1.
                SetFrameY(_posY);

                if(m_threadEffect != null) m_threadEffect.interrupt();
                runOnUiThread(this::FinishEnd);
            };
        }

        private float GetBottonY()
        {
            // Distance from the list's bottom edge to the screen's bottom; negative means empty
            // space below the list.
            return (m_scrollHeight + m_frameLocal.getY())-YActivity.mc_displayInfo._HEIGHT;
        }

        private float _initialY;
        private float _deltaY;
        private float _deltaTime;
        // _posY mirrors the list frame's y across gestures; the other three are per-gesture state
        // that FinishEnd clears.
        private float _posY;
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if(_isEffect) return true;
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    _isEffect = false;
                    // The delta starts at zero; the clock value stored here scales the first move.
                    _initialY = event.getY();
                    _deltaY = event.getY() - _initialY;
                    _deltaTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    // In this class the listener is only set on m_frameLocal, so v is the list
                    // frame being moved.
                    if(v.getY() > 0)
                    {
                        m_threadEffect = new Thread(EffectToTop(), "ScrollEffect");
                        m_threadEffect.start();
                    }
                    else if(GetBottonY() < 0)
                    {
                        m_threadEffect = new Thread(EffectToBotton(), "ScrollEffect");
                        m_threadEffect.start();
                    }
                    else FinishEnd();
                    // ACTION_UP is the only case that returns false; every other event returns
                    // true.
                    return false;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    // The drag distance from the down point, as a fraction of screen height, is
                    // multiplied by the stored clock value and a small constant and added to
                    // _posY, so each move event accumulates rather than sets the position.
                    _deltaY = event.getY() - _initialY;
                    _deltaY /= mc_displayInfo._HEIGHT;
                    _posY += _deltaY * _deltaTime * 0.00000000034f;
                    m_frameLocal.setY(_posY);
                    // Kept a clock value, as ACTION_DOWN sets it, so every move scales alike.
                    _deltaTime = System.currentTimeMillis();
                    break;
                }
            }
            return true;
        }
    };

    /**
     * Static so the index set by the static SetAdUnitDataActive is still known when an instance's
     * Quit resets the order.
     */
    private static int m_indexPriority = 0;

    private float m_scrollHeight;
    private float m_itemHeight;
    private float m_itemWidth;
    private float m_itemOffsetTop;
    private float m_itemOffsetBotton;
    private float m_itemOffsetTopBetween;

    /**
     * Index of the icon being loaded; starts at -1 because LoadImage increments it before use.
     */
    private int m_loadIconCount = -1;
    private void LoadImageStarting(){LoadImage();}
    /*
     * Loads the icons one after another
     */
    private void LoadImage()
    {
        /*
         * Up Load Image Count
         */
        m_loadIconCount++;
        /*
         * Stop LoadImage
         */
        if(m_loadIconCount >= ml_listRules.size()) return;
        /*
         * Is Load Image
         */
        boolean b_IsLoadImage = ml_listRules.get(m_loadIconCount).IsBitmapLoaded();
        // Each callback starts the next load, so requests run one at a time in list order; a
        // failure stores a null bitmap and moves on, and icons already loaded are skipped without
        // a request.
        if(!b_IsLoadImage)
            Channels._get().LoadImage(new IChannelLoader()
            {
                @Override
                public void OnLoadImageError(EAdUnitTypeMode e_adUnitTypeMode, String sLog, int uErrorLevel)
                {
                    // m_loadIconCount still names this request's block, since the next load starts
                    // only from this callback.
                    ml_listRules.get(m_loadIconCount).SetImageBitmap(null);
                    LoadImage();
                }

                @Override
                public void OnLoadImageDone(EAdUnitTypeMode e_adUnitTypeMode, Bitmap c_bitmap)
                {
                    ml_listRules.get(m_loadIconCount).SetImageBitmap(c_bitmap);
                    LoadImage();
                }

                @Override public void OnLoadAdUnitError(String sLog) {}
                @Override public void OnLoadAdUnitDone(String sLog) {}
            }, 501, ml_listRules.get(m_loadIconCount).GetUrlIcon(), EAdUnitTypeMode._ICON, EAdNetworkType._GAME_OFFERS);
        else
            LoadImage();
    }

    /*
     * Interactive For Ad Network
     */
    public static IOnExampleAdUnit mi_onExampleAdUnit = null;
}
