/*
 * Runs one round of third-party bidding for a list of slot ids. For each id it reads the bso list
 * from the AdxManager, clears that slot's state in BiddingSlotManager, and sends one bidding
 * request per bso through BiddingRequester. Results come back to listeners built around this task,
 * which read isRetry and manager from it.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;

public final class BiddingCacheTask implements Runnable {
    /**
     * RewardCacheListener reads this to pick its log text and to decide whether to call
     * handleCacheResult; the constructor here sets it to false.
     */
    public final boolean isRetry;
    public final UnionAdCacheManager manager;
    public final List<Long> slotIds;

    public BiddingCacheTask(UnionAdCacheManager manager, List<Long> slotIds) {
        this.manager = manager;
        this.slotIds = slotIds;
        this.isRetry = false;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.slotIds.size(); i++) {
            List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(this.slotIds.get(i));
            // The reset runs before the bso check, so a slot with a null or empty bso list is
            // still cleared and simply gets no request.
            BiddingSlotManager.resetSlot(this.slotIds.get(i));
            BiddingSlotManager.resetRetry(this.slotIds.get(i));
            if (bsoList != null && bsoList.size() > 0) {
                for (int j = 0; j < bsoList.size(); j++) {
                    // Each bso gets its own one-ad slot, and the two listeners for that request
                    // hold that slot.
                    UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(this.slotIds.get(i)).setAdCount(1).build();
                    BLogger.d("UAD_BIDDING_LOG", (this.isRetry ? "发起第三方bidding竞价重试请求:slot_id=" : "发起第三方bidding竞价请求:slot_id=")
                            + this.slotIds.get(i));
                    if (this.isRetry) {
                        slot.setRty_cn(1);
                    }
                    BiddingRequester.prepare();
                    BiddingRequester.requestBidding(slot, bsoList.get(j), new RewardCacheListener(this, slot), new FullScreenCacheListener(this, slot));
                }
            }
        }
    }
}
