/*
 * Configures a slot from one Bso bid entry and loads it through NetworkLoad. The result goes to
 * the reward or the full-screen listener, chosen by the entry's video type. A process-wide bid
 * counter is kept apart from this. prepare increments it and requestBidding never touches it, so a
 * caller that wants a bid counted calls prepare first.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.concurrent.atomic.AtomicInteger;

import app.ad.fullscreen.AdWaterfallCallback;
import app.union.loader.NetworkLoad;

/**
 * Sends third-party bids, one Bso entry each.
 */
public final class BiddingRequester {

    /**
     * Shared by all callers and threads. The atomic increment keeps concurrent prepare calls from
     * losing a count. It starts at 0 and nothing here resets it.
     */
    private static final AtomicInteger requestCount = new AtomicInteger();

    /** Counts the bid about to be sent. */
    public static void prepare() {
        requestCount.incrementAndGet();
    }

    public static int getRequestCount() {
        return requestCount.get();
    }

    /**
     * Bids the entry's unit on its network: a full-screen bid ("fs") answers the full-screen
     * listener with a wrapper, any other the reward listener with a reward video.
     */
    public static void requestBidding(final UnionAdSlot slot, final AdSetting.Data.As.Wf.Bso bso,
                                      final UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                                      final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {
        // Decided once and captured, so the load type and both callbacks agree. The match ignores
        // case, so "FS" is full screen. A null vat is a reward bid, since equalsIgnoreCase(null)
        // is false.
        final boolean fullScreen = "fs".equalsIgnoreCase(bso.vat);
        // The slot is changed in place. onLoad later reads it through AdWaterfallCallback.of, so
        // these fields must be set before the load starts.
        slot.setUnitId(bso.getSi());
        slot.setCpm(bso.cpm);
        slot.setValid_time(bso.getVt());
        slot.setBidding(true);
        slot.setAppId(AdUnionTool.getAdTool().getAppId(bso.getId()));
        BLogger.d("UAD_BIDDING_LOG", "bidding " + bso.getId() + " unitId=" + bso.getSi());
        NetworkLoad.load(bso.getId(), bso.getSi(), fullScreen ? "fs" : "reward", new NetworkLoad() {
            @Override
            public void onLoad(Object ad) {
                AdWaterfallCallback info = AdWaterfallCallback.of(slot, bso.getId());
                // Only the listener matching fullScreen is ever called, so a caller bidding one
                // type may pass null for the other.
                if (fullScreen) {
                    fullScreenListener.onLoad(WaterfallDispatcher.wrap(ad, info));
                } else {
                    rewardListener.onLoad(new UnionRewardVideoAd(ad, info));
                }
            }

            @Override
            public void onError(int code, String message) {
                if (fullScreen) {
                    fullScreenListener.onError(code, message);
                } else {
                    rewardListener.onError(code, message);
                }
            }
        });
    }
}
