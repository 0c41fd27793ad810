/*
 * Bridges a host Activity to popup dialogs, toasts and a camera permission request. The
 * constructor keeps the activity and callback, builds a Popups bound to that activity, and
 * registers itself as the static instance that getInstance returns. RequestPermission reaches the
 * callback only through that instance, so an Extra must exist before CheckPermissionCamera runs.
 */
package com.dravevo.extras;

import android.app.Activity;
import android.content.Intent;

public class Extra
{
    /**
     * Replaced by every constructor call, so the most recently built Extra wins; null until the
     * first one is built.
     */
    private static Extra mc_this = null;

    public Activity m_activity = null;

    private Popups m_popups = null;
    public IOnSupport mi_onSupport = null;

    public Extra(Activity activity, IOnSupport callback)
    {
        m_activity = activity;
        mi_onSupport = callback;
        m_popups = new Popups(m_activity);
        mc_this = this;
    }

    public static Extra getInstance()
    {
        return mc_this;
    }

    public void ToastShow(int time, String msg)
    {
        YToast.ShowShort(m_activity, time, msg);
    }

    public void PopupsShow(String msg, String txtYes, String txtNo)
    {
        m_popups.Show(msg, txtYes, txtNo);
    }

    public void PopupsShow(String msg, String txtYes, String txtNo, String txtLater)
    {
        m_popups.Show(msg, txtYes, txtNo, txtLater);
    }

    public void PopupsShow(String msg, String txtYes, String txtNo, String txtLater, String txtQuit)
    {
        m_popups.Show(msg, txtYes, txtNo, txtLater, txtQuit);
    }

    public void AppTryQuitShow(int buttonCount)
    {
        m_popups.ShowAppTryQuit(buttonCount);
    }

    public void CheckPermissionCamera()
    {
        // Returns at once; the outcome arrives later through mi_onSupport.OnCheckPermissionCamera.
        m_activity.startActivity(new Intent(m_activity, RequestPermission.class));
    }
}
