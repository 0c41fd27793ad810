// Stand-in for the AppCoins billing SDK's CatapultBillingAppCoinsFactory.
package com.appcoins.sdk.billing.helpers;

import android.app.Activity;

import com.appcoins.sdk.billing.AppcoinsBillingClient;
import com.appcoins.sdk.billing.PurchasesUpdatedListener;

public class CatapultBillingAppCoinsFactory
{
    /**
     * Ignores the activity and public key, which the SDK's factory uses to build its billing
     * client.
     */
    public static AppcoinsBillingClient BuildAppcoinsBilling(Activity activity, String base64EncodedPublicKey, PurchasesUpdatedListener listener)
    {
        return new AppcoinsBillingClient(listener);
    }
}
