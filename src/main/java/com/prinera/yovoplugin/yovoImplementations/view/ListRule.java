/*
 * Holds one game-list entry: its ad id, title, click URL, icon URL and star count, plus an
 * optional ImageView and Bitmap for its icon. The icon bitmap and the ImageView can arrive in
 * either order, and whichever arrives second gets the bitmap shown, always on the UI thread. The
 * click listener reports the entry's id through YGameListView and then opens the click URL in a
 * browser activity started from YGameListView.mc_this.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;

class ListRule
{
	private String m_yovoAdId;
	private String m_title;
	private String m_urlClick;
	private String m_urlIcon;
	private int m_starProgress;
	private ImageView m_imageIcon;
	private Bitmap m_bitmapIcon;
	private ImageView m_imageButton;
	
	/**
	 * Used only by the public constructor through this(), so every instance starts with no icon
	 * view and no bitmap.
	 */
	private ListRule()
	{		
		m_imageIcon = null;
		m_bitmapIcon = null;
		m_imageButton = null;

	}
	
	public ListRule(String yovoAdId, String title, String urlClick, String urlIcon, int starProgress)
	{
		this();
		m_yovoAdId = yovoAdId;
				
		m_title = title;
		m_urlClick = urlClick;
		m_urlIcon = urlIcon;
		m_starProgress = starProgress;
	}
	
	/**
	 * A click reports the ad id first and then opens the URL; if that throws, it logs warning
	 * "410" and retries through the googlechrome scheme, and a second failure is logged as "411".
	 */
	public View.OnClickListener m_onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			YGameListView.mi_onExampleAdUnit.OnClickedGameList(m_yovoAdId);
			
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			try
			{
				if (!m_urlClick.startsWith("https://") && !m_urlClick.startsWith("http://"))
					m_urlClick = "http://" + m_urlClick;
				
				browserIntent.setData(Uri.parse(m_urlClick));
				YGameListView.mc_this.startActivity(browserIntent);
			}
			catch (Exception ex)
			{
				try
				{
					Channels._get().CrashWarn(this.getClass().getName(), "OnClick", "410", ex.getMessage());
					
					// fall back to Chrome when the default browser cannot open the link
					browserIntent.setData(Uri.parse("googlechrome://navigate?url=" + m_urlClick));
					YGameListView.mc_this.startActivity(browserIntent);
				}
				catch (Exception ex2)
				{
					Channels._get().CrashError(this.getClass().getName(), "OnClick", "411", ex2.getMessage());
				}
			}
		}
	};
	
	public String GetTitle()
	{
		return m_title;
	}
	
	public String GetUrlIcon()
	{
		return m_urlIcon;
	}

	public int GetStarProgress()
	{
		return m_starProgress;
	}
	
	/**
	 * If the bitmap loaded before the view was attached, it is pushed to the new view at once
	 * through SetImageBitmap.
	 */
	public void SetImageIcon (ImageView imageIcon) { m_imageIcon = imageIcon; if (IsBitmapLoaded() == true) SetImageBitmap(m_bitmapIcon); }
	
	/**
	 * Stores the bitmap and applies it on the UI thread; if no ImageView has been set yet,
	 * SetImageIcon applies it later.
	 */
	public void SetImageBitmap(Bitmap bitmapIcon)
	{
		m_bitmapIcon = bitmapIcon;
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if (m_imageIcon != null) m_imageIcon.setImageBitmap(m_bitmapIcon);
			}
		});
	}
	
	/**
	 * True once any non-null bitmap has been stored.
	 */
	public boolean IsBitmapLoaded () { return (m_bitmapIcon!=null); }
}
