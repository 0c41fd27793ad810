// Stand-in for Facebook Audience Network's AdError.
package com.facebook.ads;

public class AdError
{
    public static final int INTERNAL_ERROR_CODE = 2001;

    private final int m_errorCode;

    /**
     * The message is dropped, while the SDK's AdError keeps it for getErrorMessage.
     */
    public AdError(int errorCode, String errorMessage)
    {
        m_errorCode = errorCode;
    }

    public int getErrorCode() { return m_errorCode; }
}
