/*
 * Wraps the AdMob banner view behind the ExampleBanner contract, keeping up to three AdView slots
 * indexed by priority. Load selects a slot, builds its view through Create on first use, and
 * requests an ad. Show reveals and resumes one slot, while Hide pauses and hides them all. View
 * work is posted to the activity's UI thread, and the slot index and last gravity are state shared
 * between these calls. SDK callbacks reach the listener as loaded, clicked or failed-with-message
 * events.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.prinera.yovoplugin.core.AdNetworkInit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EContentRating;
import com.prinera.yovoplugin.enums.EGravity;

public class ExampleBanner_ADMOB extends ExampleBanner{

    /**
     * One view per priority slot, so valid priorities are 0, 1 and 2; any other value given to
     * Load or Show throws ArrayIndexOutOfBoundsException when the posted Runnable runs.
     */
    private AdView[] mm_adView = new AdView[3];
    private FrameLayout.LayoutParams[] m_AdParams = new FrameLayout.LayoutParams[3];
    /**
     * Shared by Create, Load and Show; the posted Runnables of Load and Show set it to their own
     * priority when they run, so a later call cannot change which slot they use.
     */
    private int m_indexPriority = 0;

    /**
     * Last gravity requested; Load passes it to Create when it builds a slot, and both
     * GetConvertionGravity and SetGravity overwrite it.
     */
    private int m_gravity = 1;

    //=====================================================================================================================
    public ExampleBanner_ADMOB(IOnExampleAdUnit iOnAdUnit, int gravity) {
        // No AdView is made here; each slot is built by the first Load with that priority.
        super(iOnAdUnit);
        m_gravity = gravity;
    }

    //=====================================================================================================================
    @Override
    public void Create(int _gravity) {
        // Builds the view for the slot m_indexPriority points at. Called from Load's Runnable it
        // is already on the UI thread, so runOnUiThread runs this body at once and the slot is
        // filled before Load goes on.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mm_adView[m_indexPriority] = new AdView(DevInfo._get()._activity());
                mm_adView[m_indexPriority].setAdSize(getAdSize());

                m_AdParams[m_indexPriority] = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                // Converting also stores _gravity in m_gravity.
                m_AdParams[m_indexPriority].gravity = GetConvertionGravity(_gravity);

                DevInfo._get()._activity().addContentView(mm_adView[m_indexPriority], m_AdParams[m_indexPriority]);

                // Hide pauses and hides every slot, not only the new one, and runs at once here,
                // so the fresh view stays invisible until Show.
                Hide();

                // All slots report to the same listener, and the callbacks carry nothing that
                // tells the slots apart.
                mm_adView[m_indexPriority].setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        OnAdFailedToLoad(errorCode.getCode());
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        mi_onExampleAdUnit.OnLoaded();

                    }

                    @Override
                    public void onAdImpression() {
                    }
                    @Override
                    public void onAdClicked() {
                        mi_onExampleAdUnit.OnClicked();
                    }
                });
            }
        });
    }
    private AdSize getAdSize() {
        // Screen width in dp is used as the ad width.
        Display display = DevInfo._get()._activity().getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Adaptive anchored size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DevInfo._get()._activity(), adWidth);
    }
    //=====================================================================================================================
    @Override
    protected void OnAdFailedToLoad(int errorCode) {
        // The numeric code goes on unchanged, together with the message EAdUnitLoadFailed gives
        // for it.
        mi_onExampleAdUnit.OnFailedToLoad(errorCode, EAdUnitLoadFailed.GetString(errorCode));
    }

    //=====================================================================================================================
    private int GetConvertionGravity(int _gravity){
        // Every conversion also records the raw value, so it becomes the gravity for slots built
        // later.
        m_gravity = _gravity;
        switch (EGravity.GetName(_gravity)){
            case _TOP_LEFT:     return Gravity.TOP | Gravity.LEFT;
            case _TOP:          return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case _TOP_RIGHT:    return Gravity.TOP | Gravity.RIGHT;
            case _BOTTON_LEFT:  return Gravity.BOTTOM | Gravity.LEFT;
            case _BOTTON:       return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case _BOTTON_RIGHT: return Gravity.BOTTOM | Gravity.RIGHT;
            default:            return Gravity.BOTTOM;
        }
    }

    @Override
    public void SetGravity(int _gravity) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Existing slots are moved now; an empty slot only leaves the value in m_gravity
                // for its later Create.
                for (int i=0; i<mm_adView.length; i++) {
                    if (mm_adView[i] != null) {
                        m_AdParams[i].gravity = GetConvertionGravity(_gravity);
                        mm_adView[i].setLayoutParams(m_AdParams[i]);
                    }else{
                        m_gravity = _gravity;
                    }

                }
            }
        });
    }

    //=====================================================================================================================
    @Override
    public void Load(String _adUnitId, int _priority) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set when the Runnable runs so it and the nested Create work on the same slot.
                m_indexPriority = _priority;
                // Only an empty slot is built, and the ad unit id is applied only then, so later
                // Loads for the same priority keep the id the slot got first.
                if (mm_adView[m_indexPriority]==null){
                    Create(m_gravity);
                    mm_adView[m_indexPriority].setAdUnitId(_adUnitId);
                }
                Bundle extras = new Bundle();
                // The npa extra is added only for the adult rating; for any other rating the
                // extras Bundle stays empty.
                if (DevInfo._get().me_contentRating == EContentRating._ADULT){
                    extras.putString("npa", AdNetworkInit._get().GetPersonalized());
                }

                mm_adView[m_indexPriority].loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());

            }
        });
    }
    //=====================================================================================================================
    @Override
    public void Show(int _priority) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Other slots are not hidden, so several can be visible together; an empty slot
                // gives no OnShowing callback.
                m_indexPriority = _priority;
                if (mm_adView[m_indexPriority] != null) {
                    mm_adView[m_indexPriority].setVisibility(View.VISIBLE);
                    mm_adView[m_indexPriority].resume();
                    mi_onExampleAdUnit.OnShowing();
                }
            }
        });
    }

    //=====================================================================================================================
    @Override
    public void Hide() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i=0; i<mm_adView.length; i++) {
                    if (mm_adView[i] != null) {
                        mm_adView[i].pause();
                        mm_adView[i].setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void OnAdDestroy() {
        mi_onExampleAdUnit.OnDestroy();
    }

    @Override
    public void Destroy() {

    }
}
