// Stand-in for the AppCoins billing SDK's ResponseCode.
package com.appcoins.sdk.billing;

public enum ResponseCode
{
    FEATURE_NOT_SUPPORTED(-2), SERVICE_DISCONNECTED(-1), OK(0), USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2), BILLING_UNAVAILABLE(3), DEVELOPER_ERROR(5), ERROR(6),
    ITEM_ALREADY_OWNED(7), ITEM_NOT_OWNED(8);

    private final int m_value;

    ResponseCode(int value) { m_value = value; }

    public int getValue() { return m_value; }
}
