package app.union.ad;

import ad.cache.union.UnionAdCacheManager;
import ad.cache.union.WaterfallDispatcher;
import app.ad.fullscreen.WaterfallRequest;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

/**
 * Carries a waterfall worker on: each entry it loads ends with its ad or its failure, and after a
 * failure it takes the next entry of the shared list.
 */
public class FullScreenLoader implements AdWaterfallCallback {

    public final UnionAdSlot slot;
    public final WaterfallRequest request;
    public final List<AdSetting.Data.As.Wf.So> wfSoList;
    public final CyclicBarrier barrier;
    public final ExecutorService executor;

    public FullScreenLoader(UnionAdSlot slot, WaterfallRequest request, List<AdSetting.Data.As.Wf.So> wfSoList,
                            CyclicBarrier barrier, ExecutorService executor) {
        this.slot = slot;
        this.request = request;
        this.wfSoList = wfSoList;
        this.barrier = barrier;
        this.executor = executor;
    }

    /** The video waterfall ends with its list; direct fills belong to interstitials and splash. */
    @Override
    public void loadAd(String id, String unitId) {
        // DO NOTHING.
    }

    @Override
    public boolean isExhausted() {
        return wfSoList.isEmpty();
    }

    /**
     * Takes the head entry under the same lock as the waterfall tasks, so no entry is taken
     * twice, and loads it by its own video type on the executor. Nothing is left when every entry
     * is taken.
     */
    @Override
    public void loadNext(final String errorMsg) {
        final AdTypeInfo info;
        synchronized (UnionAdCacheManager.getInstance()) {
            info = UnionAdCacheManager.findAdTypeInfo(wfSoList);
            if (info == null) {
                return;
            }
            wfSoList.remove(0);
        }
        BLogger.d("UAD_WF_LOG", slot.getSlotId() + " 瀑布流继续 unitId=" + info.getUnitId() + " 上次错误:" + errorMsg);
        executor.submit(() -> WaterfallDispatcher.load(slot, request, info));
    }

    @Override
    public void onRewardVerify(List<String> unitIds, UnionRewardVideoAd unionRewardVideoAd) {
        // DO NOTHING.
    }

    /**
     * A loaded ad: a reward video goes into the waterfall reward cache, then to its listener.
     */
    @Override
    public void onResult(Object result) {
        if (result instanceof UnionRewardVideoAd) {
            UnionAdCacheManager.addRewardAd(slot.getSlotId(), (UnionRewardVideoAd) result);
            request.rewardListener.onLoad((UnionRewardVideoAd) result);
        } else {
            request.fullScreenListener.onLoad((UnionFullScreenVideoAd) result);
        }
        end();
    }

    /**
     * A failed entry ends; the waterfall fails, through the reward listener whatever the entry's
     * type, when its last entry does with no ad loaded. The next entry is tried while any is left.
     */
    @Override
    public boolean handleError(int code, String message) {
        if (request.finishedCounter.incrementAndGet() == request.totalCounter.get()) {
            request.rewardListener.onError(code, message);
        }
        end();
        if (isExhausted()) {
            return false;
        }
        loadNext(message);
        return true;
    }

    @Override
    public void onAdClosed() {
        // DO NOTHING.
    }

    @Override
    public void onAdSkip(String unitId) {
        // DO NOTHING.
    }

    private void end() {
        if (!request.useBarrier) {
            return;
        }
        try {
            barrier.await();
        } catch (Exception e) {
            BLogger.e("UAD_WF_LOG", "barrier error:" + e.getMessage());
        }
    }
}
