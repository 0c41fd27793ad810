// Stand-in for Google Mobile Ads' AdError.
package com.google.android.gms.ads;

public class AdError
{
    private final int m_code;

    /**
     * The message is dropped; the SDK's AdError keeps it for getMessage.
     */
    public AdError(int code, String message)
    {
        m_code = code;
    }

    public int getCode() { return m_code; }
}
