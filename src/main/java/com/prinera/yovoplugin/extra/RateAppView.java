/*
 * Builds a full-screen star-rating overlay on the host activity and reports the chosen rating to
 * the client callback. The constructor builds every view on the UI thread. It creates a dimmed
 * parent frame that swallows taps, then a main frame holding the background, close button, five
 * stars, submit button and two text lines, and sizes and places them through SetOrientation and
 * CreateImageView. Show resets the stars, hides submit and fills in the text for a language. Star
 * taps update m_rateValue through OnClickRateValue and SelectStar. Close or submit ends in
 * OnClickClosed, which hides the overlay, reports the value to the client and detaches the
 * overlay.
 */
package com.prinera.yovoplugin.extra;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinera.yovoplugin.R;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.ELang;
import com.prinera.yovoplugin.enums.EPivot;
import com.prinera.yovoplugin.yovoImplementations.view.YImageView;

public class RateAppView
{
    /**
     * Full-screen dimmed overlay added to the activity's content; Show makes it visible, and
     * OnClickClosed hides it and removes it from its parent.
     */
    private FrameLayout     m_frameParent                   = null;
    /**
     * Holds every dialog view. It must exist before any CreateUIImages call, because that method
     * adds each image to it; SetOrientation sizes it to the screen and may scale it.
     */
    private FrameLayout     m_frameMain                     = null;

    private ImageView       m_imageBackground                = null;
    private ImageView       m_imageClosed                   = null;
    private ImageView       m_imageSubmit                   = null;
    private ImageView       m_imageSubmitText               = null;
    private TextView        m_title                         = null;
    private TextView        m_desc                          = null;
    /**
     * Screen height times 0.144, in pixels: the base from which SetOrientation derives both text
     * sizes, so it is set before SetOrientation runs.
     */
    private float           m_staticHeight                  = 0.0f;
    /**
     * Current rating: 0 means no star is chosen, and 1 to 5 is the number of lit stars. Submit is
     * visible only while this is above zero, so submit reports 1 to 5 and the close button reports
     * 0.
     */
    private int             m_rateValue                     = 0;

    public static String    m_messageResponse               = "";
    /**
     * Written by Show on the calling thread and read by SetLang inside the UI-thread Runnable that
     * Show posts afterwards.
     */
    private ELang           m_language;


    /**
     * Five star images; index i stands for rating i + 1.
     */
    private ImageView[] mm_imageStars;


    public RateAppView()
    {
        // All views are built inside this UI-thread Runnable, so every view field stays null until
        // it has run; Show's Runnable relies on that work having been done first.
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                m_frameParent = new FrameLayout(DevInfo._get()._activity());
                m_frameParent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Before the frame is attached, getRootView() returns the frame itself, so this
                // lays the overlay over the activity's existing content with full-screen params.
                DevInfo._get()._activity().addContentView(m_frameParent.getRootView(), m_frameParent.getLayoutParams());
                // ARGB black with alpha 0xAA, so the screen underneath stays visible but dimmed.
                m_frameParent.setBackgroundColor(Color.parseColor("#AA000000"));
                // Hidden until Show is called.
                m_frameParent.setVisibility(View.GONE);
                m_frameParent.setId(View.generateViewId());
                m_frameParent.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        // Consumes clicks so they don't reach the views underneath the overlay.
                    }
                });

                m_frameMain = new FrameLayout(DevInfo._get()._activity());
                m_frameMain.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                m_frameParent.addView(m_frameMain);

                // Each image is added to m_frameMain in creation order, which sets drawing order:
                // background first, then close button, stars, submit button and its label, so
                // later views draw on top of earlier ones.
                m_imageBackground            = CreateUIImages(R.drawable.rate_backgraund);
                m_imageClosed               = CreateUIImages(R.drawable.glclose);
                m_imageClosed.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Closing without submitting reports a rating of 0.
                        OnClickClosed(0);
                    }
                });

                mm_imageStars               = new ImageView[5];
                for(int i = 0; i < mm_imageStars.length; ++i)
                {
                    mm_imageStars[i]        = CreateUIImages(R.drawable.rate_star_1_off);
                    // Copy of the loop index, because the listener can capture only an effectively
                    // final variable; star i reports rating i + 1, so the five stars give 1 to 5.
                    final int final_index   = i;
                    mm_imageStars[i].setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            OnClickRateValue(final_index + 1);
                        }
                    });
                }

                m_imageSubmit               = CreateUIImages(R.drawable.glbtn);
                m_imageSubmit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads m_rateValue at click time, so it reports the selection current
                        // when submit is tapped.
                        OnClickClosed(m_rateValue);
                    }
                });

                // Starts with the English label image; SetLang replaces it on each Show.
                m_imageSubmitText          = CreateUIImages(R.drawable.rate_lang_en);
                // Example: at a screen height of 1080 this is 155.52 px.
                m_staticHeight = 0.144f * DevInfo._get().mc_displayInfo._HEIGHT;


                m_title = new TextView(DevInfo._get()._activity());
                m_title.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                m_title.setTextColor(Color.parseColor("#FFA200"));
                m_title.setVisibility(View.VISIBLE);
                m_title.setTypeface(Typeface.create(m_title.getTypeface(), Typeface.NORMAL), Typeface.BOLD);
                // Title and description are added after the images, so they draw above them. They
                // get FrameLayout's default params, which are MarginLayoutParams, so
                // SetOrientation can cast them to set a bottom margin.
                m_frameMain.addView(m_title);

                m_desc = new TextView(DevInfo._get()._activity());
                m_desc.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                m_desc.setTextColor(Color.parseColor("#FFA200"));
                m_desc.setVisibility(View.VISIBLE);
                m_desc.setTypeface(Typeface.create(m_title.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                m_frameMain.addView(m_desc);

                // Must come after every view above is created, because SetOrientation sizes all of
                // them and reads the title's and description's layout params.
                if(SetOrientation())
                {
                    // Only the non-landscape layout is checked: if the background is wider than
                    // 95% of the screen, the whole dialog is scaled to 90%. Example at 1080 by
                    // 2400: background height 2400 × 0.33 = 792 and width 1.5 × 792 = 1188, a
                    // ratio of 1.1, so the scale applies. At 1080 by 1920 the width is 950, a
                    // ratio of 0.88, so it does not.
                    if((float)m_imageBackground.getLayoutParams().width / DevInfo._get().mc_displayInfo._WIDTH > 0.95f)
                    {
                        m_frameMain.setScaleX(0.9f);
                        m_frameMain.setScaleY(0.9f);
                    }
                }

            }
        });
    }
    
    /**
     * Creates an image, sets its drawable only when the resource id is positive, and adds it to
     * m_frameMain at once, so m_frameMain must already exist.
     */
    private ImageView CreateUIImages(int _imageResourceID)
    {
        ImageView imageView = new ImageView(DevInfo._get()._activity());
        if(_imageResourceID > 0)
        {
            imageView.setImageResource(_imageResourceID);
        }
        m_frameMain.addView(imageView);
        return imageView;
    }
    
    public void Show(final int _langID)
    {
        // The language is resolved on the calling thread, before the Runnable reads it in SetLang.
        m_language = ELang.GetName(_langID);

        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                // Each showing starts from rating 0 with every star off and submit hidden, so the
                // user must tap a star before submit appears.
                m_frameParent.setVisibility(View.VISIBLE);
                m_rateValue = 0;
                SelectStar(m_rateValue);

                m_imageSubmit.setVisibility(View.GONE);
                m_imageSubmitText.setVisibility(View.GONE);

                SetLang();
            }
        });
    }

    // Lays out the dialog for the current orientation; returns true for the non-landscape layout.
    private boolean SetOrientation()
    {
        // Both branches size every image as a fraction of screen height through CreateImageView.
        // They derive offsetHeight from the background's pixel width and place the stars and close
        // button horizontally at 0.5 plus multiples of it, so those views follow the background's
        // width.
        int width           = DevInfo._get().mc_displayInfo._WIDTH;
        int height          = DevInfo._get().mc_displayInfo._HEIGHT;
        if(DevInfo._get().mc_displayInfo._ORIENTATION == Configuration.ORIENTATION_LANDSCAPE)
        {
            CreateImageView(m_imageBackground,               576.0f,  384.0f, 0.610f, 0.5f, 0.44f, EPivot._CENTER, EPivot._CENTER);
            // Half the background width as a fraction of screen width. Example at 1920 by 1080:
            // background height 1080 × 0.61 = 658.8, width (int)(1.5 × 658.8) = 988, offsetHeight
            // = 988 / 1920 / 2 ≈ 0.257. The stars then sit at about 0.315, 0.407, 0.5, 0.593 and
            // 0.685, and the close button at about 0.719.
            float offsetHeight = (float)m_imageBackground.getLayoutParams().width / width / 2.0f;
            CreateImageView(m_imageClosed,                  66.0f,   66.0f,  0.055f, 0.5f + 0.85f * offsetHeight, 0.21f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(mm_imageStars[0],               90.0f,   86.0f,  0.144f, 0.5f - 0.72f * offsetHeight, 0.48f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(mm_imageStars[1],               90.0f,   86.0f,  0.144f, 0.5f - 0.36f * offsetHeight, 0.48f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(mm_imageStars[2],               90.0f,   86.0f,  0.144f, 0.5f + 0.00f * offsetHeight, 0.48f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(mm_imageStars[3],               90.0f,   86.0f,  0.144f, 0.5f + 0.36f * offsetHeight, 0.48f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(mm_imageStars[4],               90.0f,   86.0f,  0.144f, 0.5f + 0.72f * offsetHeight, 0.48f, EPivot._CENTER, EPivot._CENTER);
            // Submit button and its label image share one position; the label draws on top because
            // it was created later.
            CreateImageView(m_imageSubmit,                  300.0f, 100.0f,  0.180f, 0.5f, 0.69f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(m_imageSubmitText,              271.0f,  97.0f,  0.144f, 0.5f, 0.69f, EPivot._CENTER, EPivot._CENTER);
            // The main frame takes the full screen size in pixels; the text margins below are
            // taken from this height.
            m_frameMain.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            // Text size is a share of m_staticHeight divided by the display's _DPI, set in dip.
            // Both lines use bottom gravity, so each bottom margin (0.76 and 0.68 of frame height)
            // sets where that line's bottom edge sits; at height 1080 these come to 820 and 734
            // px.
            m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0.48f * m_staticHeight / DevInfo._get().mc_displayInfo._DPI);
            ((ViewGroup.MarginLayoutParams)m_title.getLayoutParams()).setMargins(0, 0, 0, (int)(0.76f * m_frameMain.getLayoutParams().height));
            m_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0.377f * m_staticHeight / DevInfo._get().mc_displayInfo._DPI);
            ((ViewGroup.MarginLayoutParams)m_desc.getLayoutParams()).setMargins(0, 0, 0, (int)(0.68f * m_frameMain.getLayoutParams().height));
            return false;
        }
        else
        {
            CreateImageView(m_imageBackground,               576.0f,  384.0f, 0.330f, 0.5f, 0.44f, EPivot._CENTER, EPivot._CENTER);
            float offsetHeight = (float)m_imageBackground.getLayoutParams().width / width / 2.0f;
            // The close button's x here is 0.97 × (0.5 + 0.9 × offsetHeight). At 1080 by 1920,
            // offsetHeight = 950 / 1080 / 2 ≈ 0.44, which gives about 0.87.
            CreateImageView(m_imageClosed,                  66.0f,   66.0f, 0.030f, 0.97f * (0.5f + 0.90f * offsetHeight), 0.315f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(mm_imageStars[0],               90.0f,   86.0f, 0.080f, 0.5f - 0.76f * offsetHeight, 0.46f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(mm_imageStars[1],               90.0f,   86.0f, 0.080f, 0.5f - 0.38f * offsetHeight, 0.46f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(mm_imageStars[2],               90.0f,   86.0f, 0.080f, 0.5f + 0.00f * offsetHeight, 0.46f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(mm_imageStars[3],               90.0f,   86.0f, 0.080f, 0.5f + 0.38f * offsetHeight, 0.46f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(mm_imageStars[4],               90.0f,   86.0f, 0.080f, 0.5f + 0.76f * offsetHeight, 0.46f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(m_imageSubmit,                  300.0f, 100.0f, 0.090f, 0.5f, 0.59f, EPivot._CENTER, EPivot._CENTER);
            CreateImageView(m_imageSubmitText,              271.0f,  97.0f, 0.070f, 0.5f, 0.59f, EPivot._CENTER, EPivot._CENTER);
            m_frameMain.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            // At height 1920, m_staticHeight is 276.48, so the title size is 0.28 × 276.48 ≈ 77.4
            // divided by _DPI. The bottom margins are 1267 and 1190 px.
            m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0.280f * m_staticHeight / DevInfo._get().mc_displayInfo._DPI);
            ((ViewGroup.MarginLayoutParams)m_title.getLayoutParams()).setMargins(0, 0, 0, (int)(0.66f * m_frameMain.getLayoutParams().height));
            m_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0.260f * m_staticHeight / DevInfo._get().mc_displayInfo._DPI);
            ((ViewGroup.MarginLayoutParams)m_desc.getLayoutParams()).setMargins(0, 0, 0, (int)(0.62f * m_frameMain.getLayoutParams().height));
            // The true result makes the constructor run the 95% width check.
            return true;
        }
    }
    /**
     * Gives an image a pixel size from its design aspect ratio, then passes that size to
     * YImageView for size, pivot and position in that order.
     */
    private void CreateImageView(final ImageView _imageView, float _designWidth, float _designHeight, float _sizeHeightRatio, float _posWidth, float _posHeight, EPivot _pivotW, EPivot _pivotH)
    {
        // imageHeight comes to screen height times _sizeHeightRatio, and the width keeps the
        // design width-to-height ratio. Example: a 90 × 86 star with ratio 0.144 at height 1080
        // gets height 155.52 (155 when cast) and width (int)(90 / 86 × 155.52) = 162.
        float imageHeight   = DevInfo._get().mc_displayInfo._HEIGHT * _designHeight / _designHeight * _sizeHeightRatio;
        int imageWidth      = (int)(_designWidth / _designHeight * imageHeight);
        YImageView.SetSize(_imageView,          imageWidth,     (int)imageHeight);
        YImageView.SetPivot(_imageView,         _pivotW,        _pivotH,        imageWidth,     imageHeight);
        YImageView.SetPos(DevInfo._get().mc_displayInfo, _imageView, _posWidth,      _posHeight);
    }

    /**
     * Sets the title, description and submit label image for m_language; any value not listed
     * below gets the English texts and image.
     */
    private void SetLang()
    {
        if(m_language == ELang._Afrikaans)
        {
            m_title.setText("Asseblief");
            m_desc.setText("Beoordeel ons spel!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_af);
        }
        else if(m_language == ELang._Arabic)
        {
            m_title.setText("لو سمحت");
            m_desc.setText("قيم لعبتنا!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_ar);
        }
        else if(m_language == ELang._Czech)
        {
            m_title.setText("Prosím");
            m_desc.setText("Ohodnoťte naši hru!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_cz);
        }
        else if(m_language == ELang._French)
        {
            m_title.setText("S'il te plaît");
            m_desc.setText("Évaluez notre jeu !");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_fr);
        }
        else if(m_language == ELang._German)
        {
            m_title.setText("Bitte bewerten Sie dieses Spiel!");
            m_desc.setText("Bewerten Sie unser Spiel!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_ge);
        }
        else if(m_language == ELang._Greek)
        {
            m_title.setText("Σας παρακαλούμε");
            m_desc.setText("Βαθμολογήστε το παιχνίδι μας!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_gr);
        }
        else if(m_language == ELang._Indonesian)
        {
            m_title.setText("Tolong");
            m_desc.setText("Nilai permainan kami!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_in);
        }
        else if(m_language == ELang._Italian)
        {
            m_title.setText("Per favore");
            m_desc.setText("Valuta il nostro gioco!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_it);
        }
        else if(m_language == ELang._Japanese)
        {
            m_title.setText("お願いします");
            m_desc.setText("私たちのゲームを評価してください");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_ja);
        }
        else if(m_language == ELang._Korean)
        {
            m_title.setText("제발");
            m_desc.setText("우리 게임을 평가하십시오!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_ko);
        }
        else if(m_language == ELang._Norwegian)
        {
            m_title.setText("Vær så snill");
            m_desc.setText("Vurder spillet vårt! ");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_no);
        }
        else if(m_language == ELang._Polish)
        {
            m_title.setText("Proszę");
            m_desc.setText("Oceń naszą grę!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_pl);
        }
        else if(m_language == ELang._Portuguese)
        {
            m_title.setText("Por favor");
            m_desc.setText("Avalie nosso jogo!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_pt);
        }
        else if(m_language == ELang._Russian)
        {
            m_title.setText("Пожалуйста");
            m_desc.setText("Оцените нашу игру!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_ru);
        }
        else if(m_language == ELang._Spanish)
        {
            m_title.setText("Por favor");
            m_desc.setText("¡Califica nuestro juego! ");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_sp);
        }
        else if(m_language == ELang._Thai)
        {
            m_title.setText("โปรด");
            m_desc.setText("ให้คะแนนเกมของเรา! ");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_th);
        }
        else if(m_language == ELang._Turkish)
        {
            m_title.setText("Lütfen");
            m_desc.setText("Oyunumuzu değerlendirin!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_tu);
        }
        else if(m_language == ELang._Ukrainian)
        {
            m_title.setText("Будь ласка");
            m_desc.setText("Оцініть нашу гру!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_uk);
        }
        else if(m_language == ELang._ChineseSimplified)
        {
            m_title.setText("请");
            m_desc.setText("评价我们的游戏！");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_cs);
        }
        else if(m_language == ELang._ChineseTraditional)
        {
            m_title.setText("請");
            m_desc.setText("評價我們的遊戲！");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_ct);
        }
        else // default: English
        {
            m_title.setText("Please!");
            m_desc.setText("Rate our game!");
            m_imageSubmitText.setImageResource(R.drawable.rate_lang_en);
        }
    }
    
    /**
     * Runs on the UI thread. It hides the overlay, then passes the rating (0 from the close
     * button, 1 to 5 from submit) to the client's OnRateApp, or reports error code 1011 when no
     * client is set. Last, it detaches the overlay from its parent.
     */
    private void OnClickClosed(final int _rateValue)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    m_frameParent.setVisibility(View.GONE);
                    if (DevInfo._get()._iOnClient() != null)
                    {
                        DevInfo._get()._iOnClient().OnRateApp(_rateValue);
                    }
                    else
                    {
                        Channels._get().CrashError(getClass().getName(), "", "1011", "DevInfo._get()._iOnClient() == null");
                    }
                    // The overlay is taken off the activity's content.
                    ((ViewGroup) m_frameParent.getParent()).removeView(m_frameParent);
                }
                catch (Exception e)
                {
                    // Any exception in these steps is reported with code 401 and its message and
                    // is not rethrown; steps already done stay done.
                    Channels._get().CrashError(getClass().getName(), "OnClickClosed", "401", e.getMessage());
                }
            }
        });
    }

    /**
     * Toggles the rating. Tapping the star that matches the current rating clears it to 0 and
     * hides submit; any other star sets that rating and shows submit. Example: rating 3, tap star
     * 3, and the rating becomes 0; tap star 4, and it becomes 4.
     */
    private void OnClickRateValue(int _rateValue)
    {
        if(m_rateValue == _rateValue)
        {
            m_rateValue = 0;
            SelectStar(m_rateValue);
            m_imageSubmit.setVisibility(View.GONE);
            m_imageSubmitText.setVisibility(View.GONE);
        }
        else
        {
            m_rateValue = _rateValue;
            SelectStar(m_rateValue);
            m_imageSubmit.setVisibility(View.VISIBLE);
            m_imageSubmitText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Lights stars 1 to _rateValue and turns off the rest, each star with its own on and off
     * drawable. A value outside 0 to 5 matches no case and leaves the images as they are. Example:
     * 3 lights indices 0 to 2 and turns off 3 and 4.
     */
    private void SelectStar(int _rateValue)
    {
        switch (_rateValue)
        {
            case 0:
            {
                mm_imageStars[0].setImageResource(R.drawable.rate_star_1_off);
                mm_imageStars[1].setImageResource(R.drawable.rate_star_2_off);
                mm_imageStars[2].setImageResource(R.drawable.rate_star_3_off);
                mm_imageStars[3].setImageResource(R.drawable.rate_star_4_off);
                mm_imageStars[4].setImageResource(R.drawable.rate_star_5_off);
                break;
            }
            case 1:
            {
                mm_imageStars[0].setImageResource(R.drawable.rate_star_1_on);
                mm_imageStars[1].setImageResource(R.drawable.rate_star_2_off);
                mm_imageStars[2].setImageResource(R.drawable.rate_star_3_off);
                mm_imageStars[3].setImageResource(R.drawable.rate_star_4_off);
                mm_imageStars[4].setImageResource(R.drawable.rate_star_5_off);
                break;
            }
            case 2:
            {
                mm_imageStars[0].setImageResource(R.drawable.rate_star_1_on);
                mm_imageStars[1].setImageResource(R.drawable.rate_star_2_on);
                mm_imageStars[2].setImageResource(R.drawable.rate_star_3_off);
                mm_imageStars[3].setImageResource(R.drawable.rate_star_4_off);
                mm_imageStars[4].setImageResource(R.drawable.rate_star_5_off);
                break;
            }
            case 3:
            {
                mm_imageStars[0].setImageResource(R.drawable.rate_star_1_on);
                mm_imageStars[1].setImageResource(R.drawable.rate_star_2_on);
                mm_imageStars[2].setImageResource(R.drawable.rate_star_3_on);
                mm_imageStars[3].setImageResource(R.drawable.rate_star_4_off);
                mm_imageStars[4].setImageResource(R.drawable.rate_star_5_off);
                break;
            }
            case 4:
            {
                mm_imageStars[0].setImageResource(R.drawable.rate_star_1_on);
                mm_imageStars[1].setImageResource(R.drawable.rate_star_2_on);
                mm_imageStars[2].setImageResource(R.drawable.rate_star_3_on);
                mm_imageStars[3].setImageResource(R.drawable.rate_star_4_on);
                mm_imageStars[4].setImageResource(R.drawable.rate_star_5_off);
                break;
            }
            case 5:
            {
                mm_imageStars[0].setImageResource(R.drawable.rate_star_1_on);
                mm_imageStars[1].setImageResource(R.drawable.rate_star_2_on);
                mm_imageStars[2].setImageResource(R.drawable.rate_star_3_on);
                mm_imageStars[3].setImageResource(R.drawable.rate_star_4_on);
                mm_imageStars[4].setImageResource(R.drawable.rate_star_5_on);
                break;
            }
        }
    }


}
