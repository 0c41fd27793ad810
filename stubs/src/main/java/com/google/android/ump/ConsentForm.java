// Stand-in for the User Messaging Platform's ConsentForm: showing it stands for the user giving
// consent, after which the form is dismissed.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm
{
    public interface OnConsentFormDismissedListener { void onConsentFormDismissed(FormError formError); }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed)
    {
        ConsentInformation.s_this.m_status = ConsentInformation.ConsentStatus.OBTAINED;
        onDismissed.onConsentFormDismissed(null);
    }
}
