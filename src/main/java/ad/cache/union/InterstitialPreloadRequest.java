/*
 * Performs the first load of a waterfall interstitial preload on a worker thread. It gets an
 * AdTypeInfo for wfList from UnionAdCacheManager.findAdTypeInfo and sets a cloned slot from it. It
 * then loads the clone through loadInterstitial, together with an InteractionAdWaterfall built
 * over the shortened list.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;

import java.util.List;

public final class InterstitialPreloadRequest implements Runnable {
    public final InterstitialPreloadJob job;
    public final List<AdSetting.Data.As.Wf.So> wfList;
    public final UnionInteractionAd.UnionInteractionAdListener listener;

    public InterstitialPreloadRequest(InterstitialPreloadJob job, List<AdSetting.Data.As.Wf.So> wfList, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.job = job;
        this.wfList = wfList;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            UnionAdSlot slotClone = job.slot.clone();
            AdTypeInfo info = UnionAdCacheManager.findAdTypeInfo(wfList);
            // A null info ends the run without calling the listener, so this preload reports no
            // result.
            if (info == null)
                return;
            // Entry 0 is removed before the list is handed to InteractionAdWaterfall, so that
            // waterfall gets the shortened list.
            wfList.remove(0);

            slotClone.setWf_switch("1");
            String adType = info.getSource();
            String unitId = info.getUnitId();

            slotClone.setCpm(info.getCpm());
            slotClone.setWf_sort(info.getWf_sort() + "");
            //设置有效期
            slotClone.setValid_time(info.getValid_time());

            slotClone.setUnitId(unitId);
            slotClone.setSlotType(info.getSt());

            cache.AdCacheHelper.prepare(slotClone, adType);
            app.union.ad.InteractionAdWaterfall waterfall = new app.union.ad.InteractionAdWaterfall(slotClone, wfList, listener);
            UnionAdCacheManager.loadInterstitial(slotClone, adType, listener, waterfall);
        } catch (Exception e) {
            // Any failure, including a failed clone, reaches the listener as error -1. With the
            // job's InterstitialPreloadListener, this becomes a "-1" preload result.
            listener.onError(-1, e.getMessage());
        }
    }
}
