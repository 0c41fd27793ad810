// Stand-in for the AppCoins billing SDK's SkuType.
package com.appcoins.sdk.billing.types;

public enum SkuType
{
    inapp, subs
}
