/*
 * Runs a serial splash waterfall over one shared UnionAdSlot. loadAd makes a single direct request
 * for one network key, and loadNext pops the head of adList, writes its settings into the slot and
 * posts the matching network loader to the main thread with this object as callback. Compared with
 * the interstitial waterfall class, loadNext prepares the slot on the calling thread, leaves the
 * slot type unchanged and hands timeoutMs to every loader but ks. isExhausted reports an empty or
 * unusable waterfall.
 */
package app.union.ad;

import android.os.Handler;
import android.os.Looper;

import app.union.loader.GdtAdLoader;
import app.union.loader.LoadCallback;
import app.union.loader.NoahAdLoader;
import app.union.loader.SmbAdLoader;
import app.union.loader.SspAdLoader;
import app.union.loader.TtAdLoader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.O00000Oo.O00000o0;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.List;

/**
 * 开屏广告瀑布流
 */
public final class SplashAdWaterfall implements AdWaterfallCallback {

    public UnionAdSlot slot;
    public UnionSplashAd.UnionSplashAdListener listener;
    public boolean autoFallback;
    public List<AdSetting.Data.As.Wf.So> adList;
    /**
     * Handed unchanged to the gdt, tt, noah, ssp and smb splash loaders; the ks call takes no
     * timeout.
     */
    public long timeoutMs;

    /**
     * Created on the main looper in the constructor and recreated in loadNext if it has been set
     * to null.
     */
    public Handler handler;

    public SplashAdWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        this.autoFallback = true;
        this.timeoutMs = timeoutMs;

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadAd(String id, String unitId) {
        // Direct request with no waterfall callback; the unitId argument goes where loadNext
        // passes errorMsg.
        if (slot == null || listener == null) return;
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(id)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            // The slot's own unit id comes from a lookup by slot id and network key; only this gdt
            // branch sets an app id.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadSplashAd(slot, listener, null, unitId, timeoutMs, autoFallback);
        } else if ("__sdk__ks".equals(id)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            O00000o0.ᖕ(slot, listener, null, unitId, autoFallback);
        } else {
            // Any id other than __sdk__gdt and __sdk__ks, including null, loads from tt.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadSplashAd(slot, listener, null, unitId, timeoutMs, autoFallback);
        }
    }

    @Override
    public boolean isExhausted() {
        // loadNext returns silently under the same conditions, notifying no listener.
        return slot == null || listener == null || adList == null || adList.size() == 0;
    }

    @Override
    public void loadNext(final String errorMsg) {
        if (slot == null || listener == null) return;
        if (adList == null || adList.size() == 0) return;
        BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + adList.size());
        // The head entry is read and applied on the caller's thread, so adList and slot change
        // before this method returns; only the loader start is posted.
        final String id = adList.get(0).getId();
        final String si = adList.get(0).getSi();
        BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余 unitId=" + si);
        slot.setAdCount(1);
        slot.setWf_sort(adList.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(adList.get(0).getVt());
        // The entry's slot type is not copied here, so the slot keeps its earlier type.
        slot.setCpm(adList.get(0).getCpm());
        // Example: with [noah si=C pos=3, zzz si=D pos=4], the first call sets wf_sort "3" and
        // unit C and starts NoahAdLoader; the second sets wf_sort "4" and unit D, matches no
        // branch and reports error -1 through LoadCallback, leaving the list empty.
        adList.remove(0);
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // Every branch below, ks included, passes errorMsg on to its loader.
                slot.setUnitId(si);
                // Each loader is given this waterfall as its callback. An id matching no branch
                // fails at once, so the waterfall goes on.
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadSplashAd(slot, listener, SplashAdWaterfall.this, errorMsg, timeoutMs, autoFallback);
                } else if ("tt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdLoader.loadSplashAd(slot, listener, SplashAdWaterfall.this, errorMsg, timeoutMs, autoFallback);
                } else if ("ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    O00000o0.ᖕ(slot, listener, SplashAdWaterfall.this, errorMsg, autoFallback);
                } else if ("noah".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadSplashAd(slot, listener, SplashAdWaterfall.this, errorMsg, timeoutMs, autoFallback);
                } else if ("ssp".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdLoader.loadSplashAd(slot, listener, SplashAdWaterfall.this, errorMsg, timeoutMs, autoFallback);
                } else if ("smb".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbAdLoader.loadSplashAd(slot, listener, SplashAdWaterfall.this, errorMsg, timeoutMs, autoFallback);
                } else {
                    new LoadCallback(slot, id, null, listener, SplashAdWaterfall.this, errorMsg, autoFallback).onError(-1, "no loader for " + id);
                }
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
