/*
 * Runs one bidding interstitial request for the wfList entry at index. It fills a clone of the
 * slot with that entry's unit id and valid time. It then hands the clone to
 * UnionAdCacheManager.loadInterstitial with a BiddingInterstitialListener, which stores the
 * results in the bidding interstitial cache.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;

import java.util.List;

public final class BiddingInterstitialTask implements Runnable {
    public final UnionAdCacheManager manager;
    public final UnionAdSlot slot;
    public final List<AdSetting.Data.As.Wf.Bso> wfList;
    public final int index;

    public BiddingInterstitialTask(UnionAdCacheManager manager, UnionAdSlot slot, List<AdSetting.Data.As.Wf.Bso> wfList, int index) {
        this.manager = manager;
        this.slot = slot;
        this.wfList = wfList;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // The per-request unit id, valid time and wf_switch go onto the clone, so the slot
            // held by the task is left as it was.
            UnionAdSlot slotClone = slot.clone();
            BLogger.d(
                "UAD_LOG",
                "发起第三方bidding插屏竞价请求:unitId=" + wfList.get(index).getSi()
            );
            BiddingInterstitialListener replyListener = new BiddingInterstitialListener(this, slotClone);
            slotClone.setWf_switch("2");
            String adType = wfList.get(index).getId();
            String unitId = wfList.get(index).getSi();

            //设置有效期
            slotClone.setValid_time(wfList.get(index).getVt());
            slotClone.setUnitId(unitId);

            List<UnionInteractionAd> list = UnionAdCacheManager.interstitialCache.get(slotClone.getSlotId());
            // AdCacheHelper.prepare runs only when the waterfall interstitial cache already holds
            // ads for this slot. With a missing or empty list, the load starts without it.
            if (list != null && list.size() > 0) {
                cache.AdCacheHelper.prepare(slotClone, adType);
            }
            UnionAdCacheManager.loadInterstitial(slotClone, adType, replyListener, null);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            BLogger.e("UAD_LOG", "缓存bidding插屏广告异常: " + e.getMessage());
        }
    }
}
