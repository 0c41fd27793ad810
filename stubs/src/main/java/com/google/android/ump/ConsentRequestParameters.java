// Stand-in for the User Messaging Platform's ConsentRequestParameters.
package com.google.android.ump;

public class ConsentRequestParameters
{
    final boolean m_isTagForUnderAgeOfConsent;

    private ConsentRequestParameters(boolean isTagForUnderAgeOfConsent)
    {
        m_isTagForUnderAgeOfConsent = isTagForUnderAgeOfConsent;
    }

    /**
     * The SDK's builder also takes consent debug settings, which this stub lacks.
     */
    public static class Builder
    {
        private boolean m_isTag = false;

        public Builder setTagForUnderAgeOfConsent(boolean isTag)
        {
            m_isTag = isTag;
            return this;
        }

        public ConsentRequestParameters build()
        {
            return new ConsentRequestParameters(m_isTag);
        }
    }
}
