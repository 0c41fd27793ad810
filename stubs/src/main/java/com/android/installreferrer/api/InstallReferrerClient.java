// Stand-in for Google Play's install referrer client (a store service, not rebuilt). The store's
// answer is what SetStoreReferrer gave (the host's part: the example or a test); with none the
// store answers FEATURE_NOT_SUPPORTED.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient
{
    public static class InstallReferrerResponse
    {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }

    private static String s_storeReferrer = null;

    public static void SetStoreReferrer(String referrer)
    {
        s_storeReferrer = referrer;
    }

    private boolean m_isConnected = false;

    public static Builder newBuilder(Context context)
    {
        return new Builder();
    }

    public static class Builder
    {
        public InstallReferrerClient build()
        {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener)
    {
        m_isConnected = s_storeReferrer != null;
        // Calls back before returning; the library calls back later, once its service connects.
        listener.onInstallReferrerSetupFinished(m_isConnected ? InstallReferrerResponse.OK : InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException
    {
        if (!m_isConnected)
            throw new RemoteException("not connected");
        return new ReferrerDetails(s_storeReferrer);
    }

    public void endConnection()
    {
        m_isConnected = false;
    }
}
