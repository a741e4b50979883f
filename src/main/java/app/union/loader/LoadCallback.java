/*
 * Turns a network's answer to an interstitial or splash load into the listener's terms. The
 * interaction listener is used when it is set, otherwise the splash one, both in onLoad and in the
 * last branch of onError. Failure text builds up along the waterfall, each network appending its
 * own part to the text it was given.
 */
package app.union.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.ArrayList;
import java.util.List;

import app.union.ad.AdWaterfallCallback;

/**
 * Answers an interstitial or splash load: a fill reaches the listener, a failure goes on along
 * the waterfall cb while it has entries, then to the network's direct "__sdk__" fill, and only
 * then to the listener.
 */
public final class LoadCallback extends NetworkLoad {

    public final UnionAdSlot slot;
    public final String source;
    public final UnionInteractionAd.UnionInteractionAdListener interactionListener;
    public final UnionSplashAd.UnionSplashAdListener splashListener;
    public final AdWaterfallCallback cb;
    public final String errorMsg;
    public final boolean autoFallback;

    public LoadCallback(UnionAdSlot slot, String source, UnionInteractionAd.UnionInteractionAdListener interactionListener,
                        UnionSplashAd.UnionSplashAdListener splashListener, AdWaterfallCallback cb, String errorMsg,
                        boolean autoFallback) {
        this.slot = slot;
        this.source = source;
        this.interactionListener = interactionListener;
        this.splashListener = splashListener;
        this.cb = cb;
        // A null errorMsg becomes empty, so the first failure's text starts with the source and
        // not with the word null.
        this.errorMsg = errorMsg == null ? "" : errorMsg;
        this.autoFallback = autoFallback;
    }

    @Override
    public void onLoad(Object ad) {
        app.ad.fullscreen.AdWaterfallCallback info = app.ad.fullscreen.AdWaterfallCallback.of(slot, source);
        if (interactionListener != null) {
            List<UnionInteractionAd> ads = new ArrayList<>();
            ads.add(new UnionInteractionAd(ad, info));
            interactionListener.onLoad(ads);
        } else {
            splashListener.onLoad(new UnionSplashAd(ad, info));
        }
    }

    @Override
    public void onError(int code, String message) {
        // Each failure appends source:code:message; to the earlier text, e.g. an empty errorMsg
        // with gdt failing 5004 "no fill" gives gdt:5004:no fill;.
        String msg = errorMsg + source + ":" + code + ":" + message + ";";
        if (cb != null && !cb.isExhausted()) {
            cb.loadNext(msg);
        } else if (cb != null && autoFallback) {
            // When the waterfall is spent and autoFallback is on, the network's direct fill is
            // asked for, with the accumulated failure text passed in loadAd's unitId parameter.
            cb.loadAd("__sdk__" + source, msg);
        } else if (interactionListener != null) {
            interactionListener.onError(code, msg);
        } else {
            splashListener.onError(code, msg);
        }
    }
}
