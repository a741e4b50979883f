package ad.cache.union;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;

/**
 * For each slot id, clears that slot's bidding and retry state, then sends one bidding request per
 * Bso entry.
 */
public final class BiddingCacheTask implements Runnable {
    public final boolean isRetry;
    public final UnionAdCacheManager manager;
    public final List slotIds;

    public BiddingCacheTask(UnionAdCacheManager unionAdCacheManager, List list) {
        this.manager = unionAdCacheManager;
        this.slotIds = list;
        // This is the only constructor and it fixes isRetry to false. The retry log text and
        // setRty_cn below never run for tasks built here.
        this.isRetry = false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        for (int i = 0; i < this.slotIds.size(); i++) {
            List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList((Long) this.slotIds.get(i));
            // The reset runs even when the Bso list is null or empty, so the slot's earlier state
            // is dropped in that case as well.
            BiddingSlotManager.resetSlot((Long) this.slotIds.get(i));
            BiddingSlotManager.resetRetry((Long) this.slotIds.get(i));
            if (bsoList != null && bsoList.size() > 0) {
                for (int i2 = 0; i2 < bsoList.size(); i2++) {
                    // Each Bso entry gets its own slot object, which is shared by that entry's two
                    // listeners.
                    UnionAdSlot build = new UnionAdSlot.Builder().setSlotId(((Long) this.slotIds.get(i)).longValue()).setAdCount(1).build();
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.isRetry ? "发起第三方bidding竞价重试请求:slot_id=" : "发起第三方bidding竞价请求:slot_id=");
                    sb.append(this.slotIds.get(i));
                    BLogger.d("UAD_BIDDING_LOG", sb.toString());
                    if (this.isRetry) {
                        build.setRty_cn(1);
                    }
                    // prepare is called before every single request, not once per slot.
                    BiddingRequester.prepare();
                    BiddingRequester.requestBidding(build, bsoList.get(i2), new RewardCacheListener(this, build), new FullScreenCacheListener(this, build));
                }
            }
        }
    }
}
