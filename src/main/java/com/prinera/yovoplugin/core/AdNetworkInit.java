/*
 * Keeps one AdNetworkInit, created by Init() and fetched through _get(), that starts ad SDKs on
 * the activity held by DevInfo and records the id passed to each Add method. AddAdmob starts
 * MobileAds and then takes one of two paths. Any rating other than adult marks requests as
 * child-directed. Adult content runs the consent flow: Check_UMP refreshes the consent status,
 * LoadForm loads a form on the UI thread and shows it while consent is required, and dismissing
 * the form loads it again. GetPersonalized reads the status that flow stores. Every Add method
 * that uses DevInfo._get() needs a DevInfo to be constructed first.
 */
package com.prinera.yovoplugin.core;

import androidx.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.huawei.hms.ads.HwAds;
import com.prinera.yovoplugin.enums.EContentRating;

public class AdNetworkInit
{
    /**
     * Single shared instance. It stays null until Init() runs, so _get() returns null before then.
     */
    private static AdNetworkInit mc_this = null;

    /**
     * The Add methods write these ids, but nothing in this class reads them back.
     */
    private String m_admobAppId = "";
    private String m_facebookAppId = "";
    private String m_unityGameId = "1234567";
    private String m_huAdsAppId = "";

    public static AdNetworkInit _get()
    {
        return mc_this;
    }

    private AdNetworkInit()
    {

    }

    /**
     * Creating only when null means repeated calls keep the first instance. DevInfo's public
     * constructor calls this.
     */
    public static void Init()
    {
        if(mc_this == null)
        {
            mc_this = new AdNetworkInit();
        }
    }

    /**
     * MobileAds.initialize runs before either branch. Only _ADULT enters the consent flow; every
     * other rating tags all requests as child-directed and asks for no consent.
     */
    public void AddAdmob(String _appId)
    {
        m_admobAppId = _appId;


        MobileAds.initialize(DevInfo._get()._activity());

        if (DevInfo._get().me_contentRating == EContentRating._ADULT)
        {
            Check_UMP();
        }
        else
        {
            // Starting from the current configuration through toBuilder keeps settings already
            // applied and changes only the child-directed tag.
            RequestConfiguration configuration = MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    /**
     * Returns "1" while consent is still required, otherwise "0". m_consentInformation is only
     * assigned by Check_UMP(), so before it has run consent counts as still required.
     */
    public String GetPersonalized()
    {
        if (m_consentInformation == null || m_consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)
        {
            return "1";
        }
        return "0";
    }

    /**
     * Both fields are filled by the consent callbacks. GetPersonalized and LoadForm read them
     * later.
     */
    private ConsentForm m_consentForm;
    private ConsentInformation m_consentInformation;

    /**
     * A fresh consent status is requested only when the stored status is UNKNOWN or REQUIRED. When
     * consent is already OBTAINED or NOT_REQUIRED, no request is made and no form is loaded.
     */
    private void Check_UMP()
    {
        // Users are tagged as under age of consent unless the content rating is adult.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(DevInfo._get().me_contentRating != EContentRating._ADULT)
                .build();

        // The consent information is fetched and kept on each call. From here on, GetPersonalized
        // uses the real status instead of its null case.
        m_consentInformation = UserMessagingPlatform.getConsentInformation(DevInfo._get()._activity());

        if (m_consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN || m_consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)
        {
            m_consentInformation.requestConsentInfoUpdate(
                    DevInfo._get()._activity(),
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener()
                    {
                        @Override
                        public void onConsentInfoUpdateSuccess()
                        {
                            // The consent information state was updated.
                            // You are now ready to check if a form is available.
                            if (m_consentInformation.isConsentFormAvailable())
                            {
                                LoadForm();
                            }
                        }
                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener()
                    {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError)
                        {
                        }
                    });
        }
    }
    /**
     * Posts the load to the UI thread whichever thread calls this, including the consent update
     * callback. The form is shown only while the status is REQUIRED. After the user answers, the
     * reload on dismissal loads a form but no longer shows it, which ends the loop.
     */
    private void LoadForm()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                UserMessagingPlatform.loadConsentForm(DevInfo._get()._activity(),
                        new UserMessagingPlatform.OnConsentFormLoadSuccessListener()
                        {
                            @Override
                            public void onConsentFormLoadSuccess(ConsentForm consentForm)
                            {
                                // Each successful load replaces the form kept in m_consentForm.
                                m_consentForm = consentForm;
                                if (m_consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)
                                {
                                    m_consentForm.show(DevInfo._get()._activity(),
                                            new ConsentForm.OnConsentFormDismissedListener()
                                            {
                                                @Override
                                                public void onConsentFormDismissed(@Nullable FormError formError)
                                                {
                                                    // Handle dismissal by reloading form.
                                                    LoadForm();
                                                }
                                            });
                                }
                            }
                        },
                        new UserMessagingPlatform.OnConsentFormLoadFailureListener()
                        {
                            @Override
                            public void onConsentFormLoadFailure(FormError formError)
                            {
                            }
                        }
                );
            }
        });
    }

    /**
     * The test device is registered only when DevInfo's testing flag is set, and before
     * AudienceNetworkAds.initialize is called.
     */
    public void AddFacebook(String _appId)
    {
        m_facebookAppId = _appId;

        if (DevInfo._get().m_isTesting)
        {
            AdSettings.addTestDevice("");
        }
        AudienceNetworkAds.initialize(DevInfo._get()._activity());
    }

    /**
     * Only records the id; no SDK is started here.
     */
    public void AddUnityAds(String _gameId)
    {
        m_unityGameId = _gameId;
    }

    public void AddIronSource(String _appKey)
    {
    }

    public void AddAppLovin(String _sdkKey)
    {
        if (DevInfo._get().me_contentRating == EContentRating._CHILDREN)
        {
        }

        if (DevInfo._get().m_isTesting)
        {
        }
    }

    private void qwtest(boolean is)
    {
    }



    /**
     * Records the id, then starts HwAds on DevInfo's activity whether or not testing is on.
     */
    public void AddHuAds(String _appId)
    {
        m_huAdsAppId = _appId;

        if (DevInfo._get().m_isTesting)
        {
        }
        HwAds.init(DevInfo._get()._activity());
    }
}
