/*
 * Drives one Unity Ads placement through the rewarded contract using two load states. The
 * inherited status tracks what a caller asked for, and a local one tracks what the SDK last
 * reported for the placement. Create registers a listener and starts the SDK on the UI thread.
 * Load either requests the placement or copies the local state, and Show plays the placement when
 * the SDK says it is ready. Listener events for other placements are ignored. Every finish of this
 * placement resets both states to _LOADING and reports Closed and Destroy.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.prinera.yovoplugin.YovoSDK;
import com.prinera.yovoplugin.adUnit.AdNetworkData;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleRewardUnityAds extends ExampleReward {
    /**
     * Default placement, used when the constructor gets an empty id.
     */
    private String m_placementId = "video";
    /**
     * Records SDK readiness apart from the inherited status, so a ready event that arrives while
     * no caller is waiting is not lost.
     */
    private EAdUnitLoadStatus me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._NONE;

    public ExampleRewardUnityAds(IExampleAdUnit callback, String adUnit) {
        super(callback);
        // An empty adUnit keeps the default, so "" gives "video", while any other id is used as
        // given. A null adUnit throws on length().
        m_placementId = adUnit.length()>0 ? adUnit : m_placementId;
        Create("");
    }

    @Override public void Create(String adUnit) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() { @Override public void run() {
            // Marked _LOADING before the SDK is initialized below. It stays so until the first
            // ready or error event for the placement.
            me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._LOADING;
            UnityAds.addListener(new IUnityAdsListener() {
                @Override public void onUnityAdsReady(String s) {
                    if (s.contentEquals(m_placementId)) {
                        me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._READY;
                        // Loaded is sent only when a caller is waiting, that is, when the
                        // inherited status is _LOADING. Otherwise only the local state records
                        // readiness.
                        if (me_isAdUnitlLoadStatus == EAdUnitLoadStatus._LOADING) {
                            me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                            m_callback.OnExampleAdUnitLoaded();
                        }
                    }
                }
                @Override public void onUnityAdsStart(String s) { if (s.contentEquals(m_placementId)) {m_callback.OnExampleAdUnitShowing();}}
                @Override public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    if (finishState == UnityAds.FinishState.COMPLETED) {
                        if (s.contentEquals(m_placementId)) {
                            // After a completed view both states go back to _LOADING. The next
                            // Load therefore waits for a fresh ready event instead of reporting
                            // the ad just played. Rewarded, Closed and Destroy follow in that
                            // order.
                            me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._LOADING;
                            me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                            m_callback.OnExampleAdUnitRewarded();
                            m_callback.OnExampleAdUnitClosed();
                            m_callback.OnExampleAdUnitDestroy();
                        }
                    } else if (finishState == UnityAds.FinishState.SKIPPED) {
                        // Skipped and error finishes are only logged here, for any placement. The
                        // close for this placement is handled in the block below.
                        YovoSDK.Log(false, false, getClass().getName(), "45414", "SKIPPED");
                    } else if (finishState == UnityAds.FinishState.ERROR) {
                        YovoSDK.Log(false, false, getClass().getName(), "455563", "ERROR");
                    }
                    // A skipped or failed view closes too, without the reward.
                    if (finishState != UnityAds.FinishState.COMPLETED && s.contentEquals(m_placementId)) {
                        me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._LOADING;
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        m_callback.OnExampleAdUnitClosed();
                        m_callback.OnExampleAdUnitDestroy();
                    }
                }
                @Override public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    // Errors for other placements are ignored, and an error for this one sets both
                    // states to _FAILED. The next Load then takes the explicit request branch.
                    if (s.contentEquals(m_placementId)) {
                        me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._FAILED;
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
                        // The error's ordinal is mapped to an index, which GetName and GetString
                        // turn into the relayed reason and message.
                        int index = EAdUnitLoadFailed.ConvertionUnityAds(unityAdsError.ordinal());
                        m_callback.OnExampleAdUnitFailedToLoad(
                                EAdUnitLoadFailed.GetName(index),
                                EAdUnitLoadFailed.GetString(index));
                    }
                }
            });
            // The listener is added before initialize, so it is already in place for the events
            // that initialization raises. The game id comes from AdNetworkData, and the test flag
            // comes from DevInfo.
            UnityAds.initialize(DevInfo.getInstance().m_activity, AdNetworkData.getInstance().m_unityGameId, DevInfo.getInstance().m_isTesting, true);
        }});
    }

    @Override public void Load(int _closingTime) {
        // The first Load, and a Load after a failure, starts an explicit SDK load. Later Loads copy
        // the state already known, so a placement that is already ready reports Loaded at once.
        if (me_isAdUnitlLoadStatus == EAdUnitLoadStatus._NONE || me_isAdUnitlLoadStatus == EAdUnitLoadStatus._FAILED) {
            me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
            UnityAdsImplementation.load(m_placementId);
        } else {
            // If the local state is _LOADING, the caller waits and the next ready event sends
            // Loaded, because the status is now _LOADING. If it is _READY, Loaded is sent at once.
            // For example, after a completed view both states are _LOADING, so Load keeps waiting
            // until the SDK reports the placement ready again.
            if (me_isAdUnitlLoadStatusLocal == EAdUnitLoadStatus._LOADING) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
            } else if (me_isAdUnitlLoadStatusLocal == EAdUnitLoadStatus._READY) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
            }
        }
    }

    @Override public void Show(int _closingTime) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the placement is not ready, nothing is shown and no callback reports it.
                if (UnityAds.isReady(m_placementId)) {
                    UnityAds.show(DevInfo.getInstance().m_activity, m_placementId);
                }
            }
        });
    }

}
