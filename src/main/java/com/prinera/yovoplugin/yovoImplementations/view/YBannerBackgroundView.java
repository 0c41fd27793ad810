/*
 * Lazily creates a single full-width View and adds it to the YFrameMain container as a backdrop
 * for the banner. Its height is 1.02 × the banner height from DevInfo's display info. Visibility,
 * colour and gravity are each stored in a field and then applied through runOnUiThread, so the
 * setters can be called from any thread. An empty click listener keeps taps on the backdrop from
 * falling through.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EGravity;

public class YBannerBackgroundView extends YFrameMain
{	
	private static YBannerBackgroundView mc_this;
	public static YBannerBackgroundView _get() { return mc_this; }
	

	private View m_backgroundView = null;
	private FrameLayout.LayoutParams m_backgroundLayout= null;
	private boolean m_isBackground = true;
	private int m_backgroundColor = Color.BLACK;
	
	private YBannerBackgroundView()
	{
		
	}
	
	/**
	 * Only the first call creates and configures the view; later calls ignore their arguments, so
	 * use the setters to change it afterwards.
	 */
	public static void Init(boolean isBackground, int backgroundColor, int gravity)
	{
		if (mc_this == null)
		{
	        mc_this = new YBannerBackgroundView();
	        mc_this.Create(isBackground,backgroundColor,gravity);
		}
	}
	
	
	private void Create(boolean isBackground, int backgroundColor, int gravity)
	{
		m_backgroundView = new View(DevInfo._get()._activity());
		// The 1.02 factor makes the backdrop slightly taller than the banner, e.g. a 100 px banner
		// gets a 102 px backdrop, and the cast truncates.
		m_backgroundLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int)(DevInfo._get().mc_displayInfo.GetBannerHeight_float() * 1.02));
		m_backgroundView.setLayoutParams(m_backgroundLayout);

		BackgroundSet(isBackground);
		BackgroundSetColor(backgroundColor);
		AddView(m_backgroundView);

		SetGravity(gravity);
		
		m_backgroundView.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				// consumes taps so they do not reach the views underneath
			}
		});
	}
	
	
	public void SetGravity(final int _gravity)
	{
		DevInfo._get()._activity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{ 
				// Corner gravities reduce to plain top or bottom, centred. Values that map to no
				// listed case keep the previous gravity, but the params are still reapplied.
				switch(EGravity.GetName(_gravity))
				{
					case _TOP:
						m_backgroundLayout.gravity = Gravity.TOP | Gravity.CENTER;
						break;
					case _BOTTON:
						m_backgroundLayout.gravity = Gravity.BOTTOM | Gravity.CENTER; 
						break;
					case _TOP_LEFT:
						m_backgroundLayout.gravity = Gravity.TOP | Gravity.CENTER; 
						break;
					case _TOP_RIGHT:
						m_backgroundLayout.gravity = Gravity.TOP | Gravity.CENTER; 
						break;
					case _BOTTON_LEFT:
						m_backgroundLayout.gravity = Gravity.BOTTOM | Gravity.CENTER; 
						break;
					case _BOTTON_RIGHT:
						m_backgroundLayout.gravity = Gravity.BOTTOM | Gravity.CENTER; 
						break;
					default:
						break;
				}
				m_backgroundView.setLayoutParams(m_backgroundLayout);
			}
		});
	}
	
	public void BackgroundSet(final boolean isBackground)
	{
		// The field is written before posting, and the runnable reads it when it runs, so if
		// several calls are queued, the last stored value wins.
		m_isBackground = isBackground;
		DevInfo._get()._activity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{ 
				m_backgroundView.setVisibility(
						(m_isBackground?View.VISIBLE:View.GONE));
			}
		});
	}
	
	public void BackgroundSetColor(int backgroundColor)
	{
		m_backgroundColor = backgroundColor;
		DevInfo._get()._activity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{ 
				m_backgroundView.setBackgroundColor(m_backgroundColor);
			}
		});
	}
}
