// Stand-in for the User Messaging Platform's entry point: the process's consent information and
// a consent form while one is available.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform
{
    public interface OnConsentFormLoadSuccessListener { void onConsentFormLoadSuccess(ConsentForm consentForm); }

    public interface OnConsentFormLoadFailureListener { void onConsentFormLoadFailure(FormError formError); }

    public static ConsentInformation getConsentInformation(Context context)
    {
        return ConsentInformation.s_this;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure)
    {
        // This answers before returning, while the UMP SDK loads the form over the network.
        if (ConsentInformation.s_this.isConsentFormAvailable())
            onSuccess.onConsentFormLoadSuccess(new ConsentForm());
        else
            onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
    }
}
