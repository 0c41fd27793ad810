// Stand-in for Huawei AppGallery's install referrer details.
package com.huawei.hms.ads.installreferrer.api;

public class ReferrerDetails
{
    private final String m_installReferrer;

    ReferrerDetails(String installReferrer)
    {
        m_installReferrer = installReferrer;
    }

    public String getInstallReferrer()
    {
        return m_installReferrer;
    }
}
