// Part of the Facebook Audience Network stand-in (no class of the SDK): what its ads share. A
// load answers on the main thread; an empty placement id fails with INTERNAL_ERROR_CODE, any other
// loads. An ad is invalidated once shown or destroyed.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class PlacementAd implements Ad
{
    private final String m_placementId;
    protected boolean m_isLoaded = false;
    protected boolean m_isInvalidated = false;

    PlacementAd(String placementId)
    {
        m_placementId = placementId;
    }

    @Override public void destroy()
    {
        m_isLoaded = false;
        m_isInvalidated = true;
    }

    @Override public boolean isAdInvalidated() { return m_isInvalidated; }

    public boolean isAdLoaded() { return m_isLoaded; }

    /** Takes a loaded ad for showing: it is then invalidated. False when there is none to show. */
    protected boolean TakeForShow()
    {
        if (!m_isLoaded || m_isInvalidated)
            return false;
        m_isLoaded = false;
        m_isInvalidated = true;
        return true;
    }

    protected void Load(final AdListener listener)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override public void run()
            {
                if (m_placementId == null || m_placementId.isEmpty())
                {
                    listener.onError(PlacementAd.this, new AdError(AdError.INTERNAL_ERROR_CODE, "Placement id is empty"));
                    return;
                }
                m_isLoaded = true;
                m_isInvalidated = false;
                listener.onAdLoaded(PlacementAd.this);
            }
        });
    }
}
