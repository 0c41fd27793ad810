package com.prinera.yovoplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prinera.yovoplugin.core.TimerThread;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    protected Activity m_activity;
    protected PrineRa m_prineRa;
    protected final List<String> m_calls = new ArrayList<>();

    @Before
    public void Start() throws Exception
    {
        Clear("com.prinera.yovoplugin.yovoImplementations.view.YFrameMain", "m_frameParent");
        Clear("com.prinera.yovoplugin.yovoImplementations.view.YBannerBackgroundView", "mc_this");
        Clear("com.prinera.yovoplugin.yovoImplementations.view.YBannerView", "mc_this");
        Clear("com.prinera.yovoplugin.yovoImplementations.view.YGameTopView", "mc_this");
        m_activity = Robolectric.buildActivity(Activity.class, HostIntent()).setup().get();
        m_prineRa = new PrineRa(m_activity, Client(IOnClient.class));
        m_prineRa.Init(false, "tok", "", 21, 0, true, "#202020", 1, 4, 1);
        Idle();
    }

    @After
    public void Stop()
    {
        TimerThread.Quit();
    }

    protected Intent HostIntent()
    {
        return new Intent(Intent.ACTION_MAIN);
    }

    @SuppressWarnings("unchecked")
    protected <T> T Client(Class<T> type)
    {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
        {
            synchronized (m_calls)
            {
                m_calls.add(method.getName() + Arrays.toString(args == null ? new Object[0] : args));
            }
            return method.getReturnType() == String[].class ? new String[0] : null;
        });
    }

    protected static void Idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until a recorded call starts with the prefix, for at most 15 s. */
    protected String Await(String prefix) throws InterruptedException
    {
        for (int i = 0; i < 300; i++)
        {
            Idle();
            synchronized (m_calls)
            {
                for (String call : m_calls)
                    if (call.startsWith(prefix))
                        return call;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + prefix + " in " + m_calls);
    }

    private static void Clear(String className, String field) throws Exception
    {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
