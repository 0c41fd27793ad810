/*
 * Abstract full-screen ad activity that subclasses fill through OnShowing and OnClickView.
 * onCreate locks the orientation from a static DisplayInfo shared by all instances, builds the
 * root frame and starts the timer thread. OnResumeUI uses two extras on the activity's own intent
 * as flags: the first call builds the portrait or landscape layout, and a later resume after
 * OnClick opened a link closes the ad. Views are sized as fractions of screen height and placed as
 * fractions of the screen. Quit stops the timer, finishes the activity and notifies the IOnView
 * callback.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinera.yovoplugin.R;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.DisplayInfo;
import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.core.TimerThread;
import com.prinera.yovoplugin.enums.EPivot;

public abstract class YActivity extends Activity
{	
	/**
	 * Intent extra keys: one marks that the UI is already built, the other that a link was opened,
	 * so both survive the activity pausing for the browser.
	 */
	public final static String mk_isDrawUI = "isDrawUI";
	public final static String mk_isClick = "isClick";
	
	/**
	 * Created once by the first onCreate and reused by later instances, including the navigation
	 * bar state stored in it.
	 */
	public static DisplayInfo mc_displayInfo;
	
	/**
	 * Must be assigned before Quit runs, because Quit calls it without a null check.
	 */
	protected static IOnView mi_onView;
	protected static int m_timeToClose;
		
	//*** UI ***
	protected FrameLayout m_frameMain = null;
	protected FrameLayout m_frameLocal = null;

	protected YImageView m_icon = null;
	protected ImageView m_screen = null;
	protected YImageView m_install = null;
	protected TextView m_textTitle = null;
	protected TextView m_textDesc = null;
	protected ImageView m_close = null;
	protected ImageView m_logoPrinera = null;
	protected TextView m_textTimer = null;
	
	protected TimerThread m_timerThread = null;
	
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		
        // Stays true unless setting the orientation throws; when false, a tap anywhere on the root
        // frame closes the ad.
        boolean isLock = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (mc_displayInfo == null)
        	mc_displayInfo = new DisplayInfo(this, DevInfo._get().GetUnityOrientation());
        
        
        try
		{
	        // Any orientation other than landscape falls back to portrait.
	        switch(mc_displayInfo._ORIENTATION)
			{				
				case Configuration.ORIENTATION_LANDSCAPE:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				case Configuration.ORIENTATION_PORTRAIT:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				default:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
			}
		}
        catch (Exception ex)
        {
        	isLock = false;
        	// If reporting through Channels itself fails, the error goes to Stat instead.
        	try
			{
				Channels._get().CrashError("YActivity", "onCreate", "419", ex.getMessage());
			}
        	catch (Exception ex2)
			{
				Stat.CrashError("YActivity", "onCreate", "431", ex2.getMessage());
			}
        }
        
		m_frameMain = new FrameLayout(this);
		FrameLayout.LayoutParams paramMain = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		m_frameMain.setLayoutParams(paramMain);
		// without a locked orientation any tap closes the ad
		if (isLock == false)
			m_frameMain.setOnClickListener(new View.OnClickListener()
			{				
				@Override
				public void onClick(View view)
				{
					// Logs code "429" before closing so that these taps can be told apart from a
					// normal close.
					Channels._get().CrashError(this.getClass().getName(), "onCreate", "429", "m_frameMain.setOnClickListener");
					Quit();
				}
			});
		
		// Paired with TimerThread.Quit in Quit.
		m_timerThread = TimerThread.Init();
	}
	
	
	/**
	 * Must run after onCreate, which creates m_frameMain, and before OnResumeUI builds the UI,
	 * because every layout method adds its views to m_frameLocal.
	 */
	protected void CreateFrameLocal(int color)
	{
		//**** Frame LOCAL ****
		m_frameLocal = new FrameLayout(this);
		m_frameLocal.setBackgroundColor(color);

		FrameLayout.LayoutParams paramLocal = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		m_frameMain.addView(m_frameLocal,paramLocal);
	}
	
	@Override
	public void onResume()
	{
		super.onResume(); 
	}
	
	
	/**
	 * On the first resume, mk_isDrawUI is false, so the UI is built; on later resumes it is
	 * skipped. If OnClick already set mk_isClick, resuming (e.g. when returning from the browser)
	 * closes the ad. The navigation bar is then restored to the status stored in mc_displayInfo.
	 */
	protected void OnResumeUI()
	{	
		Boolean flag;
			
		flag = getIntent().getBooleanExtra(mk_isDrawUI, false);
		if (flag == false)
			CreateUI();		

		flag = getIntent().getBooleanExtra(mk_isClick, false);
		if (flag == true)			
		{
			Quit();
		}
	
		SetNavigationBarStatus(mc_displayInfo._IS_NAVIGATION_BAR_SHOW);
	}
		
	private void CreateUI()
	{
		OnShowing();
		
		// Set before the layout is built, so any later resume of this activity does not add a
		// second copy of the views.
		getIntent().putExtra(mk_isDrawUI, true);	
		
		// Only landscape and portrait hide the navigation bar and build a layout; any other value
		// leaves m_frameLocal empty.
		switch(mc_displayInfo._ORIENTATION)
		{				
			case Configuration.ORIENTATION_LANDSCAPE:
				SetNavigationBarStatus(false);
				SetOrientationLandscape();
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				SetNavigationBarStatus(false);
				SetOrientationPortrait();
				break;
			default:
				break;
		}		
	}
	
	protected abstract void OnShowing();
	
	/**
	 * Above Honeycomb and below KitKat, plain hide or visible flags are used. From KitKat on, the
	 * layout flags or the immersive sticky flags are used. At Honeycomb or lower nothing is
	 * applied, but the requested status is still recorded.
	 */
	protected void SetNavigationBarStatus(boolean isShowNavigationBar)
	{		
		if (isShowNavigationBar)
		{			
			if( Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT )
			{
				View decorView = getWindow().getDecorView();
				int decorView_UI_Options = View.SYSTEM_UI_FLAG_VISIBLE;
				decorView.setSystemUiVisibility( decorView_UI_Options );
			}
			else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
			{
				View decorView = getWindow().getDecorView();
				// The layout flags keep content laid out as if the bars were hidden, so views do
				// not jump when the bars appear.
				int decorView_UI_Options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				decorView.setSystemUiVisibility( decorView_UI_Options );
			}
		}
		else
		{
			if( Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT )
			{
				View decorView = getWindow().getDecorView();
				int decorView_UI_Options = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
				decorView.setSystemUiVisibility( decorView_UI_Options );
			}
			else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
			{
				View decorView = getWindow().getDecorView();
				// Immersive sticky lets a swipe show the bars briefly, after which they hide again
				// on their own.
				int decorView_UI_Options = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
				decorView.setSystemUiVisibility( decorView_UI_Options );
			}
		}
		// Recorded so that OnResumeUI can reapply the same status on every resume.
		mc_displayInfo.SetNavigationBarStatus(isShowNavigationBar);
	}
	
	/**
	 * Positions are fractions of screen width and height, and sizes are fractions of screen
	 * height; the pivot picks which edge or centre of the view sits at the position.
	 */
	protected void SetOrientationPortrait()
	{
		float posX,posY, sizeX, sizeY;
		EPivot pivX, pivY;

		//+++ STAR +++
		posX=0.5f;posY=0.67f; sizeX=0.044f; sizeY=1f; pivX=EPivot._CENTER; pivY=EPivot._CENTER;
		// The centre star is a YImageView whose m_posX and m_width anchor four plain copies at
		// offsets of ±1.3 and ±2.6 star widths; with a 40 px star the copies land at −104, −52,
		// +52 and +104 px, giving five stars in a row.
		YImageView stars = CreateYovoImageView(m_frameLocal,R.drawable.glstar1, sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		
		ImageView star = CreateImageView(m_frameLocal,R.drawable.glstar1, sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		star.setX(stars.m_posX - (int)(stars.m_width * 2.6f));
		star = CreateImageView(m_frameLocal,R.drawable.glstar1, sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		star.setX(stars.m_posX - (int)(stars.m_width * 1.3f));
		star = CreateImageView(m_frameLocal,R.drawable.glstar1, sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		star.setX(stars.m_posX + (int)(stars.m_width * 1.3f));
		star = CreateImageView(m_frameLocal,R.drawable.glstar1, sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		star.setX(stars.m_posX + (int)(stars.m_width * 2.6f));
		//--- STAR ---

		
		//+++ Icon +++
		posX=0.5f;posY=0.44f; sizeX=0.144f; sizeY=1f; pivX=EPivot._CENTER; pivY=EPivot._CENTER;
		// A resource of -1 skips setImageResource, leaving the icon empty for the subclass to
		// fill.
		m_icon = this.CreateYovoImageView(m_frameLocal,-1,sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		this.OnClickView(m_icon.m_image);
		//--- Icon ---
		
		
		//+++ Background Title Desc+++
		posX=0.5f;posY=1; sizeX=0.144f; sizeY=16f; pivX=EPivot._CENTER; pivY=EPivot._BOTTON;
		// A square strip anchored at the bottom centre and stretched 7× horizontally, tinted dark
		// behind the title and description.
		ImageView imageBackgroundIcon = CreateImageView(m_frameLocal,R.drawable.fon,sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		imageBackgroundIcon.setColorFilter(Color.parseColor("#343434"));
		imageBackgroundIcon.setScaleX(7);
		//--- Background Title Desc ---
		
		
		//+++ INSTALL +++
		posX=0.5f;posY=0.972f; sizeX=0.087f; pivX=EPivot._CENTER; pivY=EPivot._BOTTON;
		// The 420:110 ratio sets the button's width from its height.
		m_install = this.CreateYovoImageView(m_frameLocal,R.drawable.but_install,420f,110f,sizeX,posX,posY,pivX,pivY);
		this.OnClickView(m_install.m_image);
		//--- INSTALL ---
		
		
		//+++ Title +++
		sizeX=0.034f; posX=0; posY=0.59f; 
		// Text views take only top and left margins, so a left margin of 0 plus CENTER_HORIZONTAL
		// gravity centres the text only if the view spans the width.
		m_textTitle = this.CreateTextView(m_frameLocal,sizeX,Gravity.CENTER_HORIZONTAL,posX,posY);
		m_textTitle.setTextColor(Color.parseColor("#DFDFDF"));
		//--- Title ---
		
		
		//+++ Desc +++
		sizeX=0.0233f; posX=0; posY=0.695f; 
		m_textDesc = this.CreateTextView(m_frameLocal,sizeX,Gravity.CENTER_HORIZONTAL,posX,posY);
		m_textDesc.setTextColor(Color.parseColor("#CFCFCF"));
		//--- Desc +++
		
		
		//+++ CLOSE +++
		posX=0.008f;posY=0.008f; sizeX=0.05f; sizeY=128f; pivX=EPivot._LEFT; pivY=EPivot._TOP;
		m_close = this.CreateImageView(m_frameLocal,R.drawable.but_close,sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		m_close.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				Quit();
			}
		});
		//--- CLOSE ---
		
		
		//+++ LOGO PRINERA +++
		posX=0.03f;posY=0.85f; sizeX=0.0144f; pivX=EPivot._LEFT; pivY=EPivot._BOTTON;
		// The 228:40 ratio keeps the logo's proportions.
		CreateImageView(m_frameLocal,R.drawable.logo_prinera,228f,40f,sizeX,posX,posY,pivX,pivY);
		//--- LOGO PRINERA ---
	}
	
	/**
	 * Same parts as portrait, but the icon and download button sit on either side of the star row
	 * instead of in a column.
	 */
	protected void SetOrientationLandscape()
	{
		float sizeX, sizeY;
		float posX, posY;
		EPivot pivX, pivY;
		//+++ Background Title Desc+++
		posX=0.5f;posY=1; sizeX=0.28f; sizeY=16f; pivX=EPivot._CENTER; pivY=EPivot._BOTTON;
		ImageView imageBackgroundIcon = CreateImageView(m_frameLocal,R.drawable.fon,sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		imageBackgroundIcon.setColorFilter(Color.parseColor("#343434"));
		imageBackgroundIcon.setScaleX(10);
		//--- Background Title Desc ---
		

		//+++ STAR +++
		posX=0.5f;posY=0.89f; sizeX=0.08f; sizeY=1f; pivX=EPivot._CENTER; pivY=EPivot._CENTER;
		YImageView stars = CreateYovoImageView(m_frameLocal,R.drawable.glstar1, sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		
		ImageView star = CreateImageView(m_frameLocal,R.drawable.glstar1, sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		star.setX(stars.m_posX - (int)(stars.m_width * 2.6f));
		star = CreateImageView(m_frameLocal,R.drawable.glstar1, sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		star.setX(stars.m_posX - (int)(stars.m_width * 1.3f));
		star = CreateImageView(m_frameLocal,R.drawable.glstar1, sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		star.setX(stars.m_posX + (int)(stars.m_width * 1.3f));
		star = CreateImageView(m_frameLocal,R.drawable.glstar1, sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		star.setX(stars.m_posX + (int)(stars.m_width * 2.6f));
		//--- STAR ---

		
		//+++ Icon +++
		posX=0.5f;posY=0.735f; sizeX=0.21f; sizeY=1f; pivX=EPivot._RIGHT; pivY=EPivot._TOP;
		m_icon = this.CreateYovoImageView(m_frameLocal,-1,sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		// The icon is pivoted on its right edge at the screen centre, then moved left by 4 star
		// widths, which clears the two left stars at −2.6 widths.
		m_icon.m_image.setX(m_icon.m_posX - (int)(stars.m_width *4f));
		this.OnClickView(m_icon.m_image);
		//--- Icon ---
		
		//+++ INSTALL +++
		posX=0.5f;posY=0.735f; sizeX=0.21f; sizeY=1f; pivX=EPivot._LEFT; pivY=EPivot._TOP;
		m_install = this.CreateYovoImageView(m_frameLocal,R.drawable.but_download,sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		// Mirrors the icon: pivoted on its left edge and moved right by the same 4 star widths.
		m_install.m_image.setX(m_install.m_posX + (int)(stars.m_width *4f));
		this.OnClickView(m_install.m_image);
		//--- INSTALL ---
		
		
		//+++ Title +++
		sizeX=0.05f; posX=0; posY=0.75f; 
		m_textTitle = this.CreateTextView(m_frameLocal,sizeX,Gravity.CENTER_HORIZONTAL,posX,posY);
		m_textTitle.setTextColor(Color.parseColor("#CCCCCC"));
		//--- Title ---
		
		
		//+++ Desc +++
		sizeX=0.0377f; posX=0; posY=0.944f; 
		m_textDesc = this.CreateTextView(m_frameLocal,sizeX,Gravity.CENTER_HORIZONTAL,posX,posY);
		m_textDesc.setTextColor(Color.parseColor("#BBBBBB"));
		//--- Desc +++
		
		
		//+++ CLOSE +++
		posX=0.005f;posY=0.005f; sizeX=0.089f; sizeY=128f; pivX=EPivot._LEFT; pivY=EPivot._TOP;
		m_close = this.CreateImageView(m_frameLocal,R.drawable.but_close,sizeY,sizeY,sizeX,posX,posY,pivX,pivY);
		m_close.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				Quit();
			}
		});
		//--- CLOSE ---
		
		
		//+++ LOGO PRINERA +++
		posX=0.03f;posY=0.975f; sizeX=0.0233f; pivX=EPivot._LEFT; pivY=EPivot._TOP;
		CreateImageView(m_frameLocal,R.drawable.logo_prinera,228f,40f,sizeX,posX,posY,pivX,pivY);
		//--- LOGO PRINERA ---
	}
	
	/**
	 * Height is _HEIGHT × size, since heightF/heightF cancels to 1, and width is that height times
	 * widthF/heightF. For example, _HEIGHT 1920, size 0.087 and a ratio of 420:110 give 167.04 ×
	 * 637.8, truncated to 637 × 167 px. The width and hight arguments are position fractions
	 * passed to SetPos, not sizes.
	 */
	protected ImageView CreateImageView(FrameLayout frame, int resImage, float widthF, float heightF, float size, float width, float hight, EPivot pivotX, EPivot pivotY)
	{		
		ImageView imageView = new ImageView(this);
		// Resource ids of 0 or below, such as the -1 used for icons, leave the view without an
		// image.
		if (resImage > 0)
			imageView.setImageResource(resImage);
		
		float aspRatio = widthF/heightF;    
		float imageGLHight = mc_displayInfo._HEIGHT *heightF/heightF*size;
		float imageGLWidth = aspRatio * imageGLHight;

		YImageView.SetSize(imageView, (int)imageGLWidth, (int)imageGLHight);
		YImageView.SetPivot(imageView, pivotX, pivotY, imageGLWidth, imageGLHight);
		YImageView.SetPos(mc_displayInfo,imageView, width, hight);	
				
		frame.addView(imageView);
		return imageView;
	}
	
	/**
	 * Same sizing as CreateImageView, but returns the YImageView wrapper, whose stored position
	 * and width let other views be placed relative to it.
	 */
	public YImageView CreateYovoImageView(FrameLayout frame, int resImage, float widthF, float heightF, float size, float posX, float posY, EPivot pivotX, EPivot pivotY)
	{
		YImageView image = new YImageView(this, resImage);
		if (resImage > 0)
			image.m_image.setImageResource(resImage);
		
		
		float aspRatio = widthF/heightF;    
		float imageGLHight = mc_displayInfo._HEIGHT *heightF/heightF*size;
		float imageGLWidth = aspRatio * imageGLHight;

		image.SetSize((int)imageGLWidth, (int)imageGLHight);
		image.SetPivot(pivotX, pivotY);
		image.SetPos(mc_displayInfo, posX, posY);
		
		frame.addView(image.m_image);
		return image;
	}
	
	/**
	 * Text size in dip is size × _HEIGHT / _DPI. The margins are set only after addView, because
	 * the view gets its layout params from the FrameLayout when it is added; the cast holds
	 * because FrameLayout.LayoutParams extends MarginLayoutParams.
	 */
	protected TextView CreateTextView(FrameLayout frame, float size, int gravity, float width, float hight)
	{
		TextView text = new TextView(this);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  size * mc_displayInfo._HEIGHT / mc_displayInfo._DPI);
		text.setGravity(gravity);
		frame.addView(text);

		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
	    params.setMargins((int)(width*mc_displayInfo._WIDTH),(int)(hight*mc_displayInfo._HEIGHT), 0, 0);
		
		return text;
	}
	
	protected abstract void OnClickView(ImageView view);
	
	/**
	 * The click flag is set before the browser starts, so the next OnResumeUI closes the ad. If no
	 * activity takes the intent, a chooser is tried, and if that also fails the error is logged as
	 * "411".
	 */
	protected void OnClick(String link)
	{
		getIntent().putExtra(mk_isClick, true);
		
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		try
		{
			startActivity(browserIntent);
		}
		catch (Exception ex)
		{
			try
			{
				// No Browser installed, fallback to intent chooser
				Intent intent = Intent.createChooser(browserIntent, "Browse with");
				startActivity(intent);
			}
			catch (Exception ex2)
			{
				Channels._get().CrashError(this.getClass().getName(), "OnClick", "411", ex2.getMessage());
			}
		}
	}
	
	/**
	 * Order: stop the timer, finish this activity, then notify the listener.
	 */
	protected void Quit()
	{
		TimerThread.Quit();
		finish();
		mi_onView.Closed();
	}
}
