// Stand-in for Google Mobile Ads' banner AdView (an ad service, not rebuilt): a real view of the
// ad size that loads through AdRequest's rule and reports a tap as a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
    private String m_adUnitId = "";
    private AdListener m_listener = new AdListener() {};

    public AdView(Context context)
    {
        super(context);
        setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                m_listener.onAdClicked();
                m_listener.onAdOpened();
            }
        });
    }

    public void setAdSize(AdSize adSize)
    {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.getWidth() * density));
        setMinimumHeight((int) (adSize.getHeight() * density));
    }

    public void setAdUnitId(String adUnitId) { m_adUnitId = adUnitId; }

    public String getAdUnitId() { return m_adUnitId; }

    public void setAdListener(AdListener listener) { m_listener = listener; }

    /**
     * No check that size and unit id are set; the SDK throws IllegalStateException then.
     */
    public void loadAd(AdRequest request)
    {
        AdRequest.Answer(m_adUnitId, new AdRequest.AnswerListener()
        {
            @Override public void OnAnswer(LoadAdError error)
            {
                if (error == null)
                    m_listener.onAdLoaded();
                else
                    m_listener.onAdFailedToLoad(error);
            }
        });
    }

    public void pause() {}

    public void resume() {}
}
