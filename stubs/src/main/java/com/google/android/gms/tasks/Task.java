// Stand-in for Google Play services' Task: an already finished result, handed to a success
// listener on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult>
{
    private final TResult m_result;

    public Task(TResult result)
    {
        m_result = result;
    }

    /**
     * Always succeeds here, while a Play services Task can fail instead.
     */
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override public void run() { listener.onSuccess(m_result); }
        });
        return this;
    }
}
