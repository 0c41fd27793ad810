/*
 * Wraps an IronSource LevelPlay banner behind the ExampleBanner calls, placing it over the
 * activity content at one of six screen positions and passing load, failure and click events to
 * the client listener. Load builds the banner through Create on first use, so the view is first
 * added hidden and only Show makes it visible and reports OnShowing. Create and SetGravity both
 * turn gravity indexes into Android gravity flags. The last index is kept in m_gravity, so a
 * banner rebuilt after Destroy reuses it. Load, Show, Hide, SetGravity, SetPause and Destroy do
 * their view work inside runOnUiThread.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleBanner_IRON_SOURCE extends ExampleBanner
{
    /**
     * Null until Create runs and again after Destroy; Load checks it to decide whether to build a
     * new banner.
     */
    private IronSourceBannerLayout m_banner = null;
    /**
     * Create and SetGravity share this one params object, changing its gravity and applying it
     * again.
     */
    private FrameLayout.LayoutParams m_AdParams = null;

    public ExampleBanner_IRON_SOURCE(IOnClientAdUnit _onClientListener, int _gravity) {
        super(_onClientListener);
        m_gravity = _gravity;
    }

    @Override
    public void Create(int _gravity) {
        // Load calls this from its UI-thread runnable. The listener is attached before any load,
        // and the view is added to the activity content at wrap-content size. The closing Hide
        // call runs at once on the UI thread, so a new banner stays hidden until Show.
        m_banner = IronSource.createBanner(DevInfo._get()._activity(), ISBannerSize.BANNER);
        SetCallBack();
        m_AdParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        m_AdParams.gravity = GetConvertionGravity(_gravity);
        m_banner.setLayoutParams(m_AdParams);
        DevInfo._get()._activity().addContentView(m_banner.getRootView(), m_AdParams);
        Hide();
    }

    private void SetCallBack() {
        // Only load, load failure and click reach the client; screen-presented, screen-dismissed
        // and left-application events are ignored.
        m_banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                mi_onClientAdUnit.OnLoaded();
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                OnAdFailedToLoad(ironSourceError.getErrorCode());
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                mi_onClientAdUnit.OnClicked();
            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {
            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {
            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {
            }
        });
    }
    @Override
    protected void OnAdFailedToLoad(int _errorCode)
    {
        // Passes the raw IronSource code together with the text EAdUnitLoadFailed.GetString gives
        // for it.
        mi_onClientAdUnit.OnFailedToLoad(_errorCode, EAdUnitLoadFailed.GetString( _errorCode ));
    }

    // 0: center top, 1: center bottom, 2: start top, 3: end top, 4: start bottom, 5: end bottom
    private int GetConvertionGravity(int _gravity)
    {
        // Recording the index here keeps m_gravity current from both Create and SetGravity.
        // Indexes outside 0 to 5 fall through to plain bottom gravity with no horizontal flag; for
        // example 4 gives BOTTOM|LEFT and 7 gives BOTTOM.
        m_gravity = _gravity;
        switch (_gravity)
        {
            case 0:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.TOP | Gravity.LEFT;
            case 3:
                return Gravity.TOP | Gravity.RIGHT;
            case 4:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 1:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 5:
                return Gravity.BOTTOM | Gravity.RIGHT;
        }
        return Gravity.BOTTOM;
    }

    @Override
    public void SetGravity(int _gravity)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The index is stored even when no banner exists yet, so a later Load creates the
                // banner at this position.
                m_gravity = _gravity;
                if(m_banner == null) return;
                m_AdParams.gravity = GetConvertionGravity(_gravity);
                m_banner.setLayoutParams(m_AdParams);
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
                if (m_banner == null) Create( m_gravity );
                // _adUnitId must not be null. An empty string loads without a placement name; any
                // other value is passed to IronSource as the placement.
                if(_adUnitId.isEmpty())
                {
                    IronSource.loadBanner(m_banner);
                }
                else {
                    IronSource.loadBanner(m_banner, _adUnitId);
                }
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
                if (m_banner != null)
                {
                    m_banner.setVisibility(View.VISIBLE);
                    // OnShowing is reported on every Show while a banner exists, whether or not an
                    // ad has loaded.
                    mi_onClientAdUnit.OnShowing();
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
            Hide();
        }
        else
        {
            DevInfo._get()._activity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if (m_banner != null)
                    {
                        // Resuming makes the banner visible without reporting OnShowing, even if
                        // the client last called Hide.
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
                if (m_banner != null)
                {
                    // Clearing the field lets the next Load build a fresh banner through Create.
                    IronSource.destroyBanner(m_banner);
                    m_banner = null;
                }
            }
        });
    }
    @Override
    public void OnAdDestroy()
    {}
}
