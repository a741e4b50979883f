/*
 * Runs a serial interstitial waterfall over one shared UnionAdSlot. loadAd makes a single direct
 * request for one network key, while loadNext pops the head of adList, copies that entry's
 * settings into the slot and starts the matching network loader on the main thread. Each waterfall
 * loader receives this object as its callback, and isExhausted reports when nothing is left.
 * adList is consumed in place and the slot is overwritten for each entry, so one instance serves
 * one request sequence at a time.
 */
package app.union.ad;

import android.os.Handler;
import android.os.Looper;

import app.union.loader.GdtAdLoader;
import app.union.loader.LoadCallback;
import app.union.loader.SspAdLoader;
import app.union.loader.TtAdLoader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.O00000Oo.O00000o0;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

/**
 * 插屏广告瀑布流
 */
public final class InteractionAdWaterfall implements AdWaterfallCallback {

    /**
     * Shared by every attempt: each loadNext overwrites its count, sort, switch, valid time, type,
     * cpm and unit id, and sets the app id for the four known ids.
     */
    public UnionAdSlot slot;
    public UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Set true in the constructor and passed to every loader in loadNext; loadAd passes it only to
     * the tt loaders and a literal true to gdt, ks and ssp.
     */
    public boolean autoFallback;
    /**
     * Remaining waterfall entries in order; loadNext removes index 0 on each call, so the size is
     * the number of attempts left.
     */
    public List<AdSetting.Data.As.Wf.So> adList;
    /**
     * Main-looper handler; loadNext starts its loaders only through a task posted here.
     */
    public Handler handler;

    public InteractionAdWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        this.autoFallback = true;

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadAd(String id, String unitId) {
        // Direct single-network request: adList is left untouched and null is passed as the
        // waterfall callback, so the loader gets no waterfall to continue with.
        if (slot == null || listener == null) return;
        BLogger.d("UAD_LOG", "插屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(id)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            // The unit id comes from a lookup by slot id and network key; the unitId argument is
            // never read in this method.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadInteractionAd(slot, listener, null, "", true);
        } else if ("__sdk__ks".equals(id)) {
            // Only the gdt branch sets an app id, so ks and ssp keep whatever app id the slot
            // already had.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            O00000o0.ᅞ(slot, listener, null, "", true);
        } else if ("__sdk__ssp".equals(id)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdLoader.loadInteractionAd(slot, listener, null, "", true);
        } else {
            // Any id other than the three __sdk__ keys, including null, lands here and loads from
            // tt.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            // slot type 1 goes through the full-screen loader
            if (slot.getSlotType() == 1) {
                TtAdLoader.loadFullScreenInteractionAd(slot, listener, null, "", autoFallback);
            } else {
                TtAdLoader.loadInteractionAd(slot, listener, null, "", autoFallback);
            }
        }
    }

    @Override
    public boolean isExhausted() {
        // loadNext checks the same conditions and returns silently when any holds, notifying no
        // listener.
        return slot == null || listener == null || adList == null || adList.size() == 0;
    }

    @Override
    public void loadNext(String errorMsg) {
        if (slot == null || listener == null) return;
        if (adList == null || adList.size() == 0) return;
        BLogger.d("UAD_LOG", "插屏瀑布流串行请求列表长度： " + adList.size());
        // Take the next waterfall entry in the background, then load it on the main thread
        ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {
            public void run() {
                // The head entry is read and the slot prepared on a pool thread; the entry's st
                // becomes the slot type, which later picks the full-screen or normal tt loader.
                final String id = adList.get(0).getId();
                final String si = adList.get(0).getSi();
                BLogger.d("UAD_LOG", "瀑布流插屏广告位 " + si + " 用 " + id + " 补余");
                slot.setAdCount(1);
                slot.setWf_sort(adList.get(0).getPos() + "");
                slot.setWf_switch("1");
                slot.setValid_time(adList.get(0).getVt());
                slot.setSlotType(adList.get(0).getSt());
                slot.setCpm(adList.get(0).getCpm());
                // Removing the head before posting moves the next call on. Example: with [gdt si=A
                // pos=1, tt si=B pos=2 st=1], the first call sets wf_sort "1" and unit A and
                // starts GdtAdLoader, leaving one entry; the second sets wf_sort "2", slot type 1
                // and unit B and starts the full-screen tt loader, after which isExhausted returns
                // true.
                adList.remove(0);
                if (handler == null) handler = new Handler(Looper.getMainLooper());
                // Each loader is given this waterfall as its callback. An id matching no branch
                // fails at once, so the waterfall goes on.
                handler.post(new Runnable() {
                    public void run() {
                        // Here the unit id is the entry's si, not the lookup used by loadAd.
                        slot.setUnitId(si);
                        if ("gdt".equals(id)) {
                            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                            GdtAdLoader.loadInteractionAd(slot, listener, InteractionAdWaterfall.this, errorMsg, autoFallback);
                        } else if ("ssp".equals(id)) {
                            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                            SspAdLoader.loadInteractionAd(slot, listener, InteractionAdWaterfall.this, errorMsg, autoFallback);
                        } else if ("tt".equals(id)) {
                            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                            if (slot.getSlotType() == 1) {
                                // The tt and ks loaders receive an empty message instead of
                                // errorMsg, unlike gdt and ssp.
                                TtAdLoader.loadFullScreenInteractionAd(slot, listener, InteractionAdWaterfall.this, "", autoFallback);
                            } else {
                                TtAdLoader.loadInteractionAd(slot, listener, InteractionAdWaterfall.this, "", autoFallback);
                            }
                        } else if ("ks".equals(id)) {
                            slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                            O00000o0.ᅞ(slot, listener, InteractionAdWaterfall.this, "", autoFallback);
                        } else {
                            new LoadCallback(slot, id, listener, null, InteractionAdWaterfall.this, errorMsg, autoFallback).onError(-1, "no loader for " + id);
                        }
                    }
                });
            }
        });
    }

    /**
     * The remaining callbacks ignore their input; handleError always returns false.
     */
    @Override
    public void onRewardVerify(List<String> unitIds, UnionRewardVideoAd unionRewardVideoAd) {
        // DO NOTHING.
    }

    @Override
    public void onResult(Object result) {
        // DO NOTHING.
    }

    @Override
    public boolean handleError(int code, String message) {
        // DO NOTHING.
        return false;
    }

    @Override
    public void onAdClosed() {
        // DO NOTHING.
    }

    @Override
    public void onAdSkip(String unitId) {
        // DO NOTHING.
    }
}
