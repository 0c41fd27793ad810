// Stand-in for Huawei AppGallery's install referrer listener.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener
{
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
