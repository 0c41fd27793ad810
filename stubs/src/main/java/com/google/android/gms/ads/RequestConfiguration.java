// Stand-in for Google Mobile Ads' RequestConfiguration: the child-directed tag only.
package com.google.android.gms.ads;

public class RequestConfiguration
{
    /**
     * The SDK also has TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE, which this stub lacks.
     */
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    private final int m_tagForChildDirectedTreatment;

    private RequestConfiguration(int tagForChildDirectedTreatment)
    {
        m_tagForChildDirectedTreatment = tagForChildDirectedTreatment;
    }

    public int getTagForChildDirectedTreatment()
    {
        return m_tagForChildDirectedTreatment;
    }

    public Builder toBuilder()
    {
        return new Builder().setTagForChildDirectedTreatment(m_tagForChildDirectedTreatment);
    }

    public static class Builder
    {
        private int m_tag = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;

        public Builder setTagForChildDirectedTreatment(int tag)
        {
            m_tag = tag;
            return this;
        }

        public RequestConfiguration build()
        {
            return new RequestConfiguration(m_tag);
        }
    }
}
