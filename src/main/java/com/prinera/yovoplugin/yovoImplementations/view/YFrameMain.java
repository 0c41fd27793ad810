/*
 * Lazily builds one shared full-screen FrameLayout, adds it over the current activity's content,
 * and lets any instance add child views to it.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.view.View;
import android.widget.FrameLayout;

import com.prinera.yovoplugin.core.DevInfo;

public class YFrameMain {

    private static FrameLayout m_frameParent;

    protected YFrameMain()
    {
        // The static layout is created only by the first constructor call, and every later
        // instance shares it.
        if(m_frameParent == null)
        {
            m_frameParent = new FrameLayout(DevInfo._get()._activity());
            m_frameParent.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            );
            DevInfo._get()._activity().addContentView((m_frameParent.getRootView()), m_frameParent.getLayoutParams());
            m_frameParent.setId(View.generateViewId());
        }
    }

    protected void AddView(View v)
    {
        // FrameLayout stacks children in the order they are added, drawing later views above
        // earlier ones.
        m_frameParent.addView(v);
    }

}
