/*
 * Starts a load through NetworkLoad for network "ks" with the slot's unit id, and wraps the
 * caller's listener, waterfall callback, error message and fallback flag in a LoadCallback.
 */
package com.lannevel.union.sdk.O00000Oo;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;

import app.union.ad.AdWaterfallCallback;
import app.union.loader.LoadCallback;
import app.union.loader.NetworkLoad;

/**
 * The ks loads: ᅞ an interstitial, ᖕ a splash ad.
 */
public final class O00000o0 {

    public static void ᅞ(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                         AdWaterfallCallback cb, String errorMsg, boolean autoFallback) {
        // The interstitial listener goes in LoadCallback's third argument, with null for the
        // splash listener; ᖕ swaps the two.
        NetworkLoad.load("ks", slot.getUnitId(), "interaction",
                new LoadCallback(slot, "ks", listener, null, cb, errorMsg, autoFallback));
    }

    public static void ᖕ(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                         AdWaterfallCallback cb, String errorMsg, boolean autoFallback) {
        NetworkLoad.load("ks", slot.getUnitId(), "splash",
                new LoadCallback(slot, "ks", null, listener, cb, errorMsg, autoFallback));
    }
}
