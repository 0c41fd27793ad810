// Stand-in for Huawei HMS ads' BannerView (an ad service, not rebuilt): a real view of the banner
// height that loads through AdParam's rule and reports a tap as a click.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout
{
    private String m_adId = "";
    private AdListener m_listener = new AdListener();

    public BannerView(Context context)
    {
        super(context);
        setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                m_listener.onAdClicked();
                m_listener.onAdLeave();
            }
        });
    }

    public void setBannerAdSize(BannerAdSize size)
    {
        // Sets only a minimum height, so 50 dp at density 2.0 gives 100 px.
        setMinimumHeight((int) (size.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) { m_listener = listener; }

    public void setAdId(String adId) { m_adId = adId; }

    public void loadAd(AdParam param)
    {
        AdParam.Load(m_adId, new AdParam.Answer()
        {
            @Override public void OnAnswer(int errorCode, boolean isLoaded)
            {
                if (isLoaded)
                    m_listener.onAdLoaded();
                else
                    m_listener.onAdFailed(errorCode);
            }
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() { m_listener = new AdListener(); }
}
