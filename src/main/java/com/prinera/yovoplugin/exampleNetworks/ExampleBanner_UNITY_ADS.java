/*
 * Wraps a Unity Ads banner view behind the ExampleBanner calls, taking its size and its gravity
 * conversion from the ADMOB example class. Load creates the view on first use, with the given id
 * as placement, and then loads it. Show and Hide toggle visibility and record the choice in
 * m_isShow, so SetPause brings back only a banner the client had shown. Load, click and
 * load-failure events go to the client listener, and view work is posted to the UI thread.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleBanner_UNITY_ADS extends ExampleBanner
{
    /**
     * Null until the first Load creates it and again after Destroy.
     */
    private BannerView m_banner = null;
    private FrameLayout.LayoutParams m_frameLayoutParams = null;
    /**
     * Placement read by Create; Load overwrites it with its id, but only before a banner is
     * created.
     */
    private String m_unityPlacement = "Banner_Android";
    /**
     * Position index kept so a banner that Load creates later uses the latest SetGravity value.
     */
    private int m_gravity;
    /**
     * Whether the caller's last call was Show rather than Hide; a resume brings back only a shown
     * banner.
     */
    private boolean m_isShow = false;

    public ExampleBanner_UNITY_ADS(IOnClientAdUnit _onClientListener, int _gravity) {
        super(_onClientListener);
        m_gravity = _gravity;
    }
    @Override
    public void Create(int _gravity)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                AdSize adSize = ExampleBanner_ADMOB.getAdSize();
                // The width is the height times 6.4, so a height of 50 gives a 320 by 50 banner.
                m_banner = new BannerView(DevInfo._get()._activity(), m_unityPlacement, new UnityBannerSize((int) (adSize.getHeight() * 6.4f), adSize.getHeight()));
                // set the frame layout parameters to set the position
                m_frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                m_frameLayoutParams.gravity = ExampleBanner_ADMOB.GetConvertionGravity( _gravity );
                DevInfo._get()._activity().addContentView(m_banner, m_frameLayoutParams);
                // Create is reached from Load on the UI thread, so this Hide runs at once. The new
                // view starts gone and m_isShow is reset to false.
                Hide();

                // Set the listener for banner events
                m_banner.setListener(new BannerView.Listener()
                {
                    @Override
                    public void onBannerLoaded(BannerView bannerView)
                    {
                        mi_onClientAdUnit.OnLoaded();
                    }
                    @Override
                    public void onBannerShown(BannerView bannerView)
                    {
                    }
                    @Override
                    public void onBannerClick(BannerView bannerView)
                    {
                        mi_onClientAdUnit.OnClicked();
                    }
                    @Override
                    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo)
                    {
                        // Uses the ordinal of the error enum as the numeric code.
                        OnAdFailedToLoad(errorInfo.errorCode.ordinal());
                    }
                    @Override
                    public void onBannerLeftApplication(BannerView bannerView)
                    {

                    }
                });
            }
        });
    }
    @Override
    protected void OnAdFailedToLoad(int _errorCode)
    {
        // Sends the ordinal-based code with the string form of ConvertionUnityAds for it.
        mi_onClientAdUnit.OnFailedToLoad(_errorCode, String.valueOf(EAdUnitLoadFailed.ConvertionUnityAds( _errorCode )));
    }
    @Override
    public void SetGravity(int _gravity)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                m_gravity = _gravity;
                if (m_banner == null) return;
                m_frameLayoutParams.gravity = ExampleBanner_ADMOB.GetConvertionGravity(_gravity);
                m_banner.setLayoutParams(m_frameLayoutParams);
            }
        });
    }
    @Override
    public void Load(String _adUnitId)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_banner == null)
                {
                    // The id only takes effect when the view is built; while a banner exists,
                    // later ids are ignored until Destroy clears it.
                    m_unityPlacement = _adUnitId;
                    Create( m_gravity );
                }
                // Create ran at once on this thread just above, so m_banner is set by here.
                m_banner.load();
            }
        });
    }
    @Override
    public void Show()
    {
        // The flag is set before posting, so a SetPause right after sees the new choice even if
        // the runnable has not run yet.
        m_isShow = true;
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_banner != null)
                {
                    m_banner.setVisibility(View.VISIBLE);
                    mi_onClientAdUnit.OnShowing();
                }
            }
        });
    }
    @Override
    public void Hide()
    {
        m_isShow = false;
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_banner != null)
                {
                    m_banner.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void SetPause(boolean _pauseGame)
    {
        if (_pauseGame)
        {
            // Hide clears m_isShow, so the flag is saved and put back. Show, pause, resume leaves
            // the banner visible, while Hide, pause, resume keeps it gone.
            boolean isShow = m_isShow;
            Hide();
            m_isShow = isShow;
        }
        else
        {
            DevInfo._get()._activity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // Resuming shows the view without reporting OnShowing.
                    if (m_banner != null && m_isShow)
                    {
                        m_banner.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
    @Override
    public void Destroy()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Removes the view from its parent, destroys it and clears the field, so the next
                // Load builds a new banner with the id it is given.
                if (m_banner != null)
                {
                    ((ViewGroup) m_banner.getParent()).removeView(m_banner);
                    m_banner.destroy();
                    m_banner = null;
                }
            }
        });
    }
    @Override
    public void OnAdDestroy()
    {}
}
