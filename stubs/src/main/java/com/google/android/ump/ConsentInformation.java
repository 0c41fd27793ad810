// Stand-in for the User Messaging Platform's ConsentInformation (a consent service, not rebuilt):
// one status per process. An update asks for consent (REQUIRED, with a form) unless the user is
// tagged under the age of consent, whose consent is not asked (NOT_REQUIRED).
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation
{
    public static class ConsentStatus
    {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }

    public interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(FormError formError); }

    static final ConsentInformation s_this = new ConsentInformation();

    int m_status = ConsentStatus.UNKNOWN;

    public int getConsentStatus()
    {
        return m_status;
    }

    public boolean isConsentFormAvailable()
    {
        return m_status == ConsentStatus.REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure)
    {
        // Only the first update sets the status, and onFailure is never called, while the UMP SDK
        // can fail here.
        if (m_status == ConsentStatus.UNKNOWN)
            m_status = params.m_isTagForUnderAgeOfConsent ? ConsentStatus.NOT_REQUIRED : ConsentStatus.REQUIRED;
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
