// Stand-in for Huawei HMS ads' AdParam: its error codes, and the load rule of this stand-in: the
// answer comes on the main thread; an empty ad id fails with ErrorCode.INVALID_REQUEST, any other
// loads.
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdParam
{
    public static class ErrorCode
    {
        public static final int INNER = 0;
        public static final int INVALID_REQUEST = 1;
    }

    public static class Builder
    {
        public AdParam build() { return new AdParam(); }
    }

    /** Part of the stand-in: runs onLoaded, or onFailed with the error code. */
    public interface Answer { void OnAnswer(int errorCode, boolean isLoaded); }

    public static void Load(final String adId, final Answer answer)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override public void run()
            {
                boolean isLoaded = adId != null && !adId.isEmpty();
                answer.OnAnswer(isLoaded ? -1 : ErrorCode.INVALID_REQUEST, isLoaded);
            }
        });
    }
}
