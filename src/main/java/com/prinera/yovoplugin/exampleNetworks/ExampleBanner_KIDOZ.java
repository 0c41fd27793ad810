/*
 * Wraps a Kidoz banner view behind the ExampleBanner calls, placing it with Kidoz banner positions
 * and passing its events to the client listener. Load creates the view on first use and starts
 * loading. When the ad arrives, the callback reports OnLoaded and shows the banner at once. The
 * impression, not Show, reports OnShowing. All view work runs on the UI thread, and m_gravity
 * keeps the last position index so a view created later uses it.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.View;

import com.kidoz.sdk.api.ads.banner.BannerAdCallback;
import com.kidoz.sdk.api.ads.banner.KidozBannerView;
import com.kidoz.sdk.api.general.KidozError;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleBanner_KIDOZ extends ExampleBanner
{
    /**
     * Built by Create and null until the first Load.
     */
    private KidozBannerView m_bannerView = null;

    public ExampleBanner_KIDOZ(IOnClientAdUnit _onClientListener, int _gravity) {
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
                // When Load calls Create it is already on the UI thread, so this runnable runs at
                // once and m_bannerView is set before Load calls load().
                m_bannerView = new KidozBannerView(DevInfo._get()._activity());
                // Starts at the requested index; SetGravity can reposition it afterwards.
                m_bannerView.setBannerPosition(GetConvertionGravity(_gravity));
                m_bannerView.setKidozBannerListener(new BannerAdCallback()
                {
                    @Override
                    public void onAdLoaded() {
                        mi_onClientAdUnit.OnLoaded();
                        // A finished load therefore makes the banner visible without a separate
                        // Show call from the client.
                        Show();
                    }
                    @Override public void onAdShown() {}
                    @Override public void onAdFailedToLoad(KidozError error) {
                        OnAdFailedToLoad(error.getErrorCode());
                    }
                    @Override public void onAdFailedToShow(KidozError error)
                    {
                        // Show failures take the same path as load failures, so the client sees
                        // them as OnFailedToLoad.
                        OnAdFailedToLoad(error.getErrorCode());
                    }
                    @Override public void onAdImpression() {
                        mi_onClientAdUnit.OnShowing();
                    }
                    @Override public void onAdClosed() {}
                });
                // This runs at once on the UI thread, so a new view starts hidden until it loads
                // or is shown.
                Hide();
            }
        });
    }
    @Override
    protected void OnAdFailedToLoad(int _errorCode)
    {
        // The client gets the raw Kidoz code and the string form of what ConvertionKidoz returns
        // for it.
        mi_onClientAdUnit.OnFailedToLoad(_errorCode, String.valueOf(EAdUnitLoadFailed.ConvertionKidoz( _errorCode )));
    }
    // 0: center top, 1: center bottom, 2: start top, 3: end top, 4: start bottom, 5: end bottom
    public KidozBannerView.Position GetConvertionGravity(int _gravity)
    {
        // Indexes outside 0 to 5 fall back to BOTTOM_CENTER, the same as index 1; for example 3
        // gives TOP_RIGHT.
        switch (_gravity)
        {
            case 0:
                return KidozBannerView.Position.TOP_CENTER;
            case 2:
                return KidozBannerView.Position.TOP_LEFT;
            case 3:
                return KidozBannerView.Position.TOP_RIGHT;
            case 4:
                return KidozBannerView.Position.BOTTOM_LEFT;
            case 1:
                return KidozBannerView.Position.BOTTOM_CENTER;
            case 5:
                return KidozBannerView.Position.BOTTOM_RIGHT;
        }
        return KidozBannerView.Position.BOTTOM_CENTER;
    }

    @Override
    public void SetGravity(int _gravity)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                m_gravity = _gravity;
                if(m_bannerView == null) return;
                m_bannerView.setBannerPosition(GetConvertionGravity(_gravity));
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
                if (m_bannerView == null) Create( m_gravity );
                m_bannerView.load();
            }
        });
    }
    @Override
    public void Show()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_bannerView != null)
                {
                    m_bannerView.setVisibility(View.VISIBLE);
                    m_bannerView.show();
                }
            }
        });
    }
    @Override
    public void Hide()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_bannerView != null)
                {
                    m_bannerView.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void SetPause(boolean _pauseGame)
    {
        if (_pauseGame)
        {
            Hide();
        }
        else
        {
            // Resuming calls Show, which makes the view visible and calls show() again, whether or
            // not the client had hidden it before the pause.
            Show();
        }
    }
    @Override
    public void Destroy()
    {
    }
    @Override
    public void OnAdDestroy()
    {}
}
