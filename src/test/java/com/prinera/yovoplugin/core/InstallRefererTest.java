/*
 * Tests GetInstallRefferer for stores 0 and 1. Each case sets the answer that both referrer
 * clients give, calls the engine entry and waits for the OnGetInstallRefferer callback. Store 0
 * answers are percent-decoded and reduced to utm keys, and a null answer falls back to the
 * referrer extra of the host intent.
 */
package com.prinera.yovoplugin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;
import com.prinera.yovoplugin.Host;

import org.junit.Test;

/** GetInstallRefferer of both stores; the host was started with a broadcast-style "referrer" extra. */
public class InstallRefererTest extends Host
{
    @Override
    protected Intent HostIntent()
    {
        // Percent-encoded; only utm_source and utm_campaign come back, so x and the empty utm_term
        // are dropped.
        return new Intent(Intent.ACTION_MAIN).putExtra("referrer", "utm_source%3Dads%26x%3D1%26utm_campaign%3Dwinter%26utm_term%3D");
    }

    private String Referrer(int store, String storeAnswer) throws Exception
    {
        m_calls.clear();
        InstallReferrerClient.SetStoreReferrer(storeAnswer);
        com.huawei.hms.ads.installreferrer.api.InstallReferrerClient.SetStoreReferrer(storeAnswer);
        m_prineRa.GetInstallRefferer(store);
        return Await("OnGetInstallRefferer");
    }

    @Test
    public void BothStoresAnswerTheReferrer() throws Exception
    {
        assertEquals("OnGetInstallRefferer[&utm_source=google&utm_medium=cpc]", Referrer(0, "utm_source=google&utm_medium=cpc"));
        assertEquals("OnGetInstallRefferer[hw_channel=7]", Referrer(1, "hw_channel=7"));
    }

    @Test
    public void GoogleReferrerIsCleanedUp() throws Exception
    {
        assertEquals("OnGetInstallRefferer[&utm_source=a&utm_medium=b]", Referrer(0, "utm_source%3Da%26utm_medium%3Db"));
        // An answer with no utm keys goes whole under utm_raw, with '&' turned into '$'.
        assertEquals("OnGetInstallRefferer[&utm_raw=a=1$b=2]", Referrer(0, "a=1&b=2"));
    }

    @Test
    public void NotSupportedFallsBackToTheIntentsUtmKeysOrNothing() throws Exception
    {
        assertEquals("OnGetInstallRefferer[utm_source=ads&utm_campaign=winter]", Referrer(0, null));

        m_calls.clear();
        // Both clients still answer null, and neither store 1 nor store 2 may give a callback.
        m_prineRa.GetInstallRefferer(1);
        m_prineRa.GetInstallRefferer(2);
        Idle();
        assertTrue(m_calls.toString(), m_calls.stream().noneMatch(call -> call.startsWith("OnGetInstallRefferer")));
    }
}
