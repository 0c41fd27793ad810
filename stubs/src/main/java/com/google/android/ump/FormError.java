// Stand-in for the User Messaging Platform's FormError.
package com.google.android.ump;

public class FormError
{
    /**
     * Both arguments are dropped here, while the UMP FormError reports its code and message back.
     */
    public FormError(int errorCode, String message)
    {
    }
}
