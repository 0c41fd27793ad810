package com.prinera.yovoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerBackgroundView;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;
import com.prinera.yovoplugin.yovoImplementations.view.YGameTopView;

import org.junit.Test;

public class PrineRaTest extends Host
{
    @Test
    public void StartCreatesTheViewsOnTheHostActivity()
    {
        assertTrue(DevInfo._get().mc_displayInfo._WIDTH > 0);
        assertTrue(YBannerBackgroundView._get() != null);
        assertTrue(YBannerView._get() != null);
        assertTrue(YGameTopView._get() != null);
    }

    @Test
    public void GetClientIdAnswersIdTypeOsAndBundle() throws Exception
    {
        m_prineRa.GetClientID();
        String call = Await("OnGetClientID");
        assertTrue(call, call.matches("OnGetClientID\\[1, [0-9a-f-]{36}, 35, [0-9]+\\]"));
    }
}
