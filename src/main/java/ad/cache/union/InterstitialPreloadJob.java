/*
 * Starts the waterfall interstitial preload for a slot. It trims wfList by the slot's stored
 * offset, makes sure interstitialCache has a list for the slot, and submits an
 * InterstitialPreloadRequest to ExecutorServiceFactory.getThreadPool(6). The request and its
 * InterstitialPreloadListener both read the manager and slot back from this job.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.ArrayList;
import java.util.List;

public final class InterstitialPreloadJob implements Runnable {
    public final UnionAdCacheManager manager;
    public final UnionAdSlot slot;
    public final List<AdSetting.Data.As.Wf.So> wfList;

    public InterstitialPreloadJob(UnionAdCacheManager manager, UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> wfList) {
        this.manager = manager;
        this.slot = slot;
        this.wfList = wfList;
    }

    @Override
    public void run() {
        int wfOffset = WaterfallListUtils.getWfOffset(slot.getSlotId());
        List<AdSetting.Data.As.Wf.So> list = new ArrayList<>();
        BLogger.d("UAD_LOG", "插屏wfOffset= " + wfOffset);
        // A non-negative offset keeps entries 0 through wfOffset but never runs past the end. For
        // example, offset 2 with five entries copies three, and offset 7 with five entries copies
        // all five. A negative offset copies the whole list.
        if (wfOffset >= 0) {
            for (int i = 0; i < wfOffset + 1; i++) {
                if ((wfOffset + 1) <= wfList.size() || i < wfList.size()) {
                    list.add(wfList.get(i));
                }
            }
        } else {
            for (int i = 0; i < wfList.size(); i++) {
                list.add(wfList.get(i));
            }
        }
        BLogger.d("UAD_LOG", "插屏wfList.size=" + list.size());
        // The empty list must exist before the request runs, because the listener adds ads only
        // when the slot already has a list.
        if (!UnionAdCacheManager.interstitialCache.containsKey(slot.getSlotId())) {
            UnionAdCacheManager.interstitialCache.put(slot.getSlotId(), new ArrayList<>());
        }
        InterstitialPreloadListener replyListener = new InterstitialPreloadListener(this);
        ExecutorServiceFactory.getThreadPool(6).submit(
            new InterstitialPreloadRequest(this, list, replyListener)
        );
    }
}
