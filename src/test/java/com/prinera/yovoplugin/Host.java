package com.prinera.yovoplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prinera.yovoplugin.core.TimerThread;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The engine's part for the tests: a host activity, PrineRa created and started on it, and an
 * IOnClient that records every callback as "Name[args]". The plugin keeps its views in statics,
 * which Robolectric keeps from one test to the next, so they are cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host
{
    /** The ad server stand-in; the code's fixed addresses reach it through the HTTP proxy setting. */
    protected static AdServer s_server;

    protected Activity m_activity;
    protected PrineRa m_prineRa;
    protected final List<String> m_calls = new ArrayList<>();
    /** What the recording listener answers to GetBlockInfoGameTopAll. */
    protected String[] m_gameList = new String[0];

    @Before
    public void Start() throws Exception
    {
        // The server starts once and is kept for every later test; the proxy properties route
        // plain HTTP through it.
        if (s_server == null)
        {
            s_server = new AdServer(new File("stubs/server")).start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s_server.Port()));
        }
        // Cleared before the activity is built, so Init makes new views on the new activity
        // instead of reusing views of a finished one.
        Clear("com.prinera.yovoplugin.yovoImplementations.view.YFrameMain", "m_frameParent");
        Clear("com.prinera.yovoplugin.yovoImplementations.view.YBannerBackgroundView", "mc_this");
        Clear("com.prinera.yovoplugin.yovoImplementations.view.YBannerView", "mc_this");
        Clear("com.prinera.yovoplugin.yovoImplementations.view.YGameTopView", "mc_this");
        m_activity = Robolectric.buildActivity(Activity.class, HostIntent()).setup().get();
        // The consent stand-in keeps the user's answer for the process, as the real one does.
        Field consent = com.google.android.ump.ConsentInformation.class.getDeclaredField("m_status");
        consent.setAccessible(true);
        // Reset to 0 before each test so an answer left by an earlier test does not carry over.
        consent.setInt(com.google.android.ump.UserMessagingPlatform.getConsentInformation(m_activity), 0);
        m_prineRa = new PrineRa(m_activity, Client(IOnClient.class));
        m_prineRa.Init(false, "tok", "", 21, 0, true, "#202020", 1, 4, 1);
        // Runs the UI work Init posted before the test body starts.
        Idle();
    }

    /**
     * Robolectric drops the main looper's queue after a test; a crash report whose answer was
     * still queued would hold the crash channel for good, so the channel is let finish first.
     */
    @After
    public void Stop() throws Exception
    {
        TimerThread.Quit();
        Field self = Class.forName("com.prinera.yovoplugin.channels.ChannelCrashReport").getDeclaredField("mc_this");
        Field held = Class.forName("com.prinera.yovoplugin.channels.AChannelBase").getDeclaredField("m_channelMessage");
        Field queue = held.getDeclaringClass().getDeclaredField("ml_queue");
        self.setAccessible(true);
        held.setAccessible(true);
        queue.setAccessible(true);
        Object channel = self.get(null);
        // Up to 100 rounds of 50 ms, about 5 s. It ends early once the crash channel is absent, or
        // holds no message and has an empty queue.
        for (int i = 0; i < 100 && channel != null && (held.get(channel) != null || !((java.util.Collection<?>) queue.get(channel)).isEmpty()); i++)
        {
            Idle();
            Thread.sleep(50);
        }
    }

    protected Intent HostIntent()
    {
        return new Intent(Intent.ACTION_MAIN);
    }

    @SuppressWarnings("unchecked")
    protected <T> T Client(Class<T> type)
    {
        // Methods returning String[] get m_gameList and all others get null, so a listener method
        // with a primitive return type would throw on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
        {
            // Callbacks may arrive on other threads while Await reads the list.
            synchronized (m_calls)
            {
                m_calls.add(method.getName() + Arrays.toString(args == null ? new Object[0] : args));
            }
            return method.getReturnType() == String[].class ? m_gameList : null;
        });
    }

    protected static void Idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    protected static void WaitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
    {
        // Unlike Await, running out of time just returns; the caller's own assert decides.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
        {
            Idle();
            Thread.sleep(50);
        }
    }

    /** Idles the main looper until a recorded call starts with the prefix, for at most 15 s. */
    protected String Await(String prefix) throws InterruptedException
    {
        for (int i = 0; i < 300; i++)
        {
            Idle();
            synchronized (m_calls)
            {
                // The first matching call in record order wins, so tests clear m_calls between
                // rounds.
                for (String call : m_calls)
                    if (call.startsWith(prefix))
                        return call;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + prefix + " in " + m_calls);
    }

    protected static void Clear(String className, String field) throws Exception
    {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        // Clears a static field; the named field must exist, or this throws.
        f.set(null, null);
    }
}
