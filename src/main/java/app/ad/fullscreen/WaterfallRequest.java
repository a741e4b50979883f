package app.ad.fullscreen;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.concurrent.atomic.AtomicInteger;

import app.union.ad.AdWaterfallCallback;

/**
 * One waterfall worker's request: where its results go and the loader that carries it on.
 */
public class WaterfallRequest {

    /** Continues this request along the waterfall; set once the entry's type is known. */
    public AdWaterfallCallback loader;
    /** Entries of the waterfall that failed; shared by all its workers. */
    public final AtomicInteger finishedCounter;
    /** Entries of the waterfall in all. */
    public final AtomicInteger totalCounter;
    /** Each entry that ends passes the waterfall's barrier. */
    public final boolean useBarrier;
    public final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    public final UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;

    private WaterfallRequest(RequestBuilder builder) {
        finishedCounter = builder.finishedCounter;
        totalCounter = builder.totalCounter;
        useBarrier = builder.useBarrier;
        fullScreenListener = builder.fullScreenListener;
        rewardListener = builder.rewardListener;
    }

    public static class RequestBuilder {
        public AtomicInteger finishedCounter;
        public AtomicInteger totalCounter;
        public boolean useBarrier;
        public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
        public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;

        public WaterfallRequest build() {
            return new WaterfallRequest(this);
        }
    }
}
