/*
 * Keeps one INotifier for each of banner, interstitial and reward ads in a lazily created
 * singleton, and forwards lifecycle events to whichever notifier the caller passes. Before
 * forwarding, it turns the network and price enums into integer indexes with their GetIndex
 * methods. Callers register through the AddNotifier_ methods, then pass the matching field, such
 * as mi_notifierBanner, to OnLoaded and the other On methods. Registering again replaces the
 * earlier notifier, and passing a null notifier makes an event call do nothing.
 */
package com.prinera.yovoplugin.core;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitPrice;

public class NotifierAdUnitType {

    public INotifier mi_notifierBanner = null;
    public INotifier mi_notifierInterstitial = null;
    public INotifier mi_notifierReward = null;

    ///
    /// Singleton
    ///
    private static NotifierAdUnitType instance = null;

    /**
     * The constructor is private, so only getInstance creates the object. It also sets instance
     * itself, which getInstance then sets again to the same object.
     */
    private NotifierAdUnitType() {
        instance = this;
    }

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static NotifierAdUnitType getInstance() {
        if (instance == null) instance = new NotifierAdUnitType();
        return instance;
    }
    public void AddNotifier_BANNER(INotifier mi_notifierBanner) {
        this.mi_notifierBanner = mi_notifierBanner;
    }

    public void AddNotifier_INTERSTITIAL(INotifier mi_notifierInterstitial) {
        this.mi_notifierInterstitial = mi_notifierInterstitial;
    }

    public void AddNotifier_REWARD(INotifier mi_notifierReward) {
        this.mi_notifierReward = mi_notifierReward;
    }

    //
    // For easy use - Receive only enums
    //
    public void OnLoaded(INotifier mi_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice) {
        // The null check lets events fire before any notifier is registered. The forwarded
        // integers come from the enums' GetIndex methods, not from their ordinals.
        if (null != mi_notifier) mi_notifier.OnLoaded(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice));
    }

    public void OnFailedToLoad(INotifier mi_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice, String responseCode) {
        if (null != mi_notifier) mi_notifier.OnFailedToLoad(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice), responseCode);
    }

    public void OnShowing(INotifier mi_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice) {
        if (null != mi_notifier) mi_notifier.OnShowing(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice));
    }

    public void OnClicked(INotifier mi_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice) {
        if (null != mi_notifier) mi_notifier.OnClicked(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice));
    }

    public void OnClosed(INotifier mi_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice) {
        if (null != mi_notifier) mi_notifier.OnClosed(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice));
    }

    /**
     * The reward flag, type and amount are passed through unchanged, and only the network and
     * price are converted to indexes.
     */
    public void OnRewarded(INotifier mi_notifier, EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice, boolean isrewarded, String type, String amount) {
        if (null != mi_notifier) mi_notifier.OnRewarded(EAdNetworkType.GetIndex(adNetworkType), EAdUnitPrice.GetIndex(adUnitPrice), isrewarded, type, amount);
    }
}
