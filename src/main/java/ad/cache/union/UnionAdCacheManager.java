package ad.cache.union;

import android.os.Handler;
import android.os.Looper;

import com.android.utils.MultiProcessBoxTracker;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import app.union.ad.AdWaterfallCallback;
import app.union.ad.SplashAdWaterfall;
import app.union.loader.LoadCallback;
import app.union.loader.NetworkLoad;
import app.union.loader.TtAdLoader;

/**
 * The ad cache of each slot, and the waterfall, bidding, retry and splash tasks that fill it. The
 * tasks get the one manager as their lock and their way back here.
 */
public final class UnionAdCacheManager {

    /** Waterfall reward videos, filled by the waterfall as each ad loads. */
    public static final Map<Long, List<UnionRewardVideoAd>> rewardCache = new ConcurrentHashMap<>();
    /** Reward videos of the high-price request, filled by its task. */
    public static final Map<Long, List<UnionRewardVideoAd>> highPriceRewardCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> biddingRewardAds = new ConcurrentHashMap<>();
    /** Waterfall full-screen ads, filled by each caller's full-screen listener. */
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionFullScreenVideoAd>> biddingFullScreenCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> interstitialCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> biddingInterstitialCache = new ConcurrentHashMap<>();
    /** Waterfall splash ads. */
    public static final Map<Long, List<UnionSplashAd>> splashAds = new ConcurrentHashMap<>();
    /** Bidding splash ads. */
    public static final Map<Long, List<UnionSplashAd>> biddingSplashCache = new ConcurrentHashMap<>();
    /** A retry of the slot is loading. */
    public static final Map<Long, Boolean> retryRunning = new ConcurrentHashMap<>();
    /** Waterfall retries made per slot (WaterfallRetryTask, and interstitial preloads). */
    public static final Map<Long, Integer> retryCount = new ConcurrentHashMap<>();
    /** Runs of the "04" bidding chain per slot. */
    public static final Map<Long, Integer> biddingRetryCounts = new ConcurrentHashMap<>();

    private static final UnionAdCacheManager manager = new UnionAdCacheManager();

    private final ExecutorService executor = ExecutorServiceFactory.getThreadPool(6);
    /** The high-price task of each slot, and the slots whose task has had its one retry. */
    private final Map<Long, RewardVideoCacheTask> highPriceTasks = new ConcurrentHashMap<>();
    private final Set<Long> highPriceRetried = ConcurrentHashMap.newKeySet();
    /** Splash slots whose waterfall already followed their bids. */
    private final Set<Long> splashWaterfallStarted = ConcurrentHashMap.newKeySet();
    private final Map<Long, Long> splashTimeouts = new ConcurrentHashMap<>();
    private final Handler splashHandler = new Handler(Looper.getMainLooper());
    private volatile boolean splashTimedOut;
    private Runnable splashTimeoutTask;

    public static UnionAdCacheManager getInstance() {
        return manager;
    }

    /** A new slot for a load of slotId, typed as the config says. */
    private static UnionAdSlot slot(long slotId) {
        return new UnionAdSlot.Builder().setSlotId(slotId)
                .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(slotId)).setAdCount(1).build();
    }

    private static boolean isUsable(List<AdSetting.Data.As.Wf.So> wfList) {
        return wfList != null && wfList.size() != 0 && wfList.get(0).getSi() != null
                && wfList.get(0).getSi().length() != 0;
    }

    // ---- entry points ----

    /** The slot's waterfall ("00/02"); a failed load starts the slot's retries. */
    public static void loadWaterfall(long slotId) {
        List<AdSetting.Data.As.Wf.So> wfList = WaterfallListUtils.getWfList(slotId);
        if (!isUsable(wfList)) {
            return;
        }
        WaterfallResult result = new WaterfallResult(slotId);
        cacheWaterfallVideos(manager, WaterfallListUtils.buildWfList(slotId, wfList), slot(slotId), result, result);
    }

    /** The slot's high-price request, for ads that stay valid the config's high_time. */
    public static void loadHighPrice(long slotId) {
        AdSetting.Data.As as = AdTool.getAdTool().getAdxManager().getAs(slotId);
        UnionAdSlot slot = slot(slotId);
        slot.setHigh(true);
        RewardVideoCacheTask task = new RewardVideoCacheTask(manager, slot, as == null ? 0 : as.high_time, false);
        manager.highPriceTasks.put(slotId, task);
        manager.highPriceRetried.remove(slotId);
        manager.executor.submit(task);
    }

    /** One bidding round for the slots. */
    public static void loadBidding(List<Long> slotIds) {
        manager.executor.submit(new BiddingCacheTask(manager, slotIds));
    }

    /** The waterfall interstitial preload of the slot, from the head of its list. */
    public static void preloadInterstitial(long slotId) {
        List<AdSetting.Data.As.Wf.So> wfList = WaterfallListUtils.getWfList(slotId);
        if (wfList == null) {
            return;
        }
        manager.executor.submit(new InterstitialPreloadJob(manager, slot(slotId), new ArrayList<>(wfList)));
    }

    /** One bidding interstitial task per Bso entry of the slot. */
    public static void biddingInterstitial(long slotId) {
        List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slotId);
        for (int i = 0; bsoList != null && i < bsoList.size(); i++) {
            manager.executor.submit(new BiddingInterstitialTask(manager, slot(slotId), bsoList, i));
        }
    }

    /**
     * The splash preload: one bid per Bso entry into the bidding splash cache, then, once every
     * bid has answered, the waterfall into the waterfall splash cache.
     */
    public static void preloadSplash(long slotId, long timeout) {
        UnionAdSlot slot = slot(slotId);
        manager.splashTimeouts.put(slotId, timeout);
        manager.splashWaterfallStarted.remove(slotId);
        SplashCacheListener listener = new SplashCacheListener(manager, slot);
        List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slotId);
        if (bsoList == null || bsoList.isEmpty()) {
            loadSplashNext(manager, slotId, listener, 0, 0);
            return;
        }
        AtomicInteger finished = new AtomicInteger();
        for (int i = 0; i < bsoList.size(); i++) {
            manager.executor.submit(new BiddingSplashTask(manager, slot, bsoList, i, finished, listener, bsoList.size(), timeout));
        }
    }

    /**
     * A splash screen's request: the best cached splash reaches listener.onLoad, unless timeout ms
     * pass first, which gives onTimeout instead.
     */
    public static void loadSplashAd(long timeout, final UnionSplashAd.UnionSplashAdListener listener) {
        synchronized (manager) {
            manager.splashHandler.removeCallbacksAndMessages(null);
            manager.splashTimedOut = false;
            manager.splashTimeoutTask = () -> {
                manager.splashTimedOut = true;
                BLogger.d("UAD_LOG", "开屏加载超时");
                if (listener != null) {
                    listener.onTimeout();
                }
            };
            manager.splashHandler.postDelayed(manager.splashTimeoutTask, timeout);
        }
        manager.executor.submit(new SplashLoadTask(manager, System.currentTimeMillis(), listener));
    }

    // ---- the waterfall ----

    /**
     * Loads the list's entries with one waterfall task per entry. Reward videos are cached by the
     * waterfall itself; full-screen ads are left to the caller's listener.
     */
    public static void cacheWaterfallVideos(UnionAdCacheManager manager, CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> wfList,
                                            UnionAdSlot slot,
                                            UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                                            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {
        int tasks = wfList.size();
        AtomicInteger finished = new AtomicInteger();
        AtomicInteger total = new AtomicInteger(tasks);
        // One party: each entry that ends trips the barrier, whose action counts the ended ones.
        CyclicBarrier barrier = new CyclicBarrier(1, new WaterfallProgress(manager, slot, tasks));
        for (int i = 0; i < tasks; i++) {
            manager.executor.submit(new WaterfallCacheTask(manager, slot, wfList, finished, total,
                    fullScreenListener, rewardListener, barrier, manager.executor));
        }
    }

    /** Adds a loaded waterfall reward video to the slot's reward cache, highest cpm first. */
    public static void addRewardAd(long slotId, UnionRewardVideoAd ad) {
        addSorted(rewardCache, slotId, ad, new ComparatorSort());
    }

    /** Adds ad to the slot's list in cache, kept in order; returns the list's size. */
    private static <T> int addSorted(Map<Long, List<T>> cache, long slotId, T ad, Comparator<? super T> order) {
        synchronized (manager) {
            List<T> list = cache.computeIfAbsent(slotId, id -> new ArrayList<>());
            list.add(ad);
            Collections.sort(list, order);
            return list.size();
        }
    }

    /**
     * The head entry as an AdTypeInfo; null when no entry is left. An entry without a unit is
     * still returned: its network answers it with no fill.
     */
    public static AdTypeInfo findAdTypeInfo(List<AdSetting.Data.As.Wf.So> wfList) {
        return wfList == null || wfList.isEmpty() ? null : new AdTypeInfo(wfList.get(0));
    }

    // ---- results ----

    /** A waterfall retry's result: "-1" (failure) starts the next retry. */
    public static void notifyResult(UnionAdCacheManager manager, long slotId, String wfSort) {
        BLogger.d("UAD_WF_RETRY_LOG", slotId + " 重试结果 wfSort=" + wfSort);
        if ("-1".equals(wfSort)) {
            manager.executor.submit(new WaterfallRetryTask(manager, slot(slotId), slotId,
                    AdTool.getAdTool().getAdxManager().getRetryCount(slotId)));
        }
    }

    /** An interstitial preload's result: "-1" (failure) preloads again, up to the slot's retry count. */
    public static void onPreloadResult(UnionAdCacheManager manager, long slotId, String wfSort) {
        BLogger.d("UAD_CP_LOG", slotId + " 插屏预加载结果 wfSort=" + wfSort);
        if ("-1".equals(wfSort)) {
            Integer done = retryCount.get(slotId);
            int count = done == null ? 0 : done;
            if (count < AdTool.getAdTool().getAdxManager().getRetryCount(slotId)) {
                retryCount.put(slotId, count + 1);
                preloadInterstitial(slotId);
            }
        }
    }

    /**
     * Reports a cache result's cpm. With retry set (the high-price request), a cpm below the top
     * of the slot's waterfall, a failure's "0" included, starts the task's one retry.
     */
    public static void handleCacheResult(UnionAdCacheManager manager, long slotId, boolean retry, String cpm) {
        Map<String, String> params = new HashMap<>();
        params.put("slotId", String.valueOf(slotId));
        params.put("cpm", cpm);
        params.put("type", retry ? "high" : "bidding");
        MultiProcessBoxTracker.onEvent("ad_cache_result", params);
        RewardVideoCacheTask task = manager.highPriceTasks.get(slotId);
        List<AdSetting.Data.As.Wf.So> wfList = WaterfallListUtils.getWfList(slotId);
        if (!retry || task == null || !isUsable(wfList)
                || ComparatorSort.cpm(cpm) >= ComparatorSort.cpm(wfList.get(0).getCpm())) {
            return;
        }
        if (manager.highPriceRetried.add(slotId)) {
            BLogger.d("UAD_FIVE", slotId + " 高价重试 cpm=" + cpm);
            manager.executor.submit(new RewardVideoCacheTask(manager, task.slot, task.time, true));
        }
    }

    // ---- bidding chain, interstitials, splash ----

    /** The next run of the "04" bidding chain; the task itself stops at the slot's retry count. */
    public static void loadNextBidding(UnionAdCacheManager manager) {
        manager.executor.submit(new BiddingRetryTask(manager));
    }

    /**
     * Loads an interstitial of network adType for the slot through that network's SDK (tt by the
     * slot's type); waterfall continues it on failure.
     */
    public static void loadInterstitial(UnionAdSlot slot, String adType,
                                        UnionInteractionAd.UnionInteractionAdListener listener,
                                        AdWaterfallCallback waterfall) {
        if (!"tt".equals(adType)) {
            NetworkLoad.load(adType, slot.getUnitId(), "interaction",
                    new LoadCallback(slot, adType, listener, null, waterfall, "", true));
        } else if (slot.getSlotType() == 1) {
            TtAdLoader.loadFullScreenInteractionAd(slot, listener, waterfall, "", true);
        } else {
            TtAdLoader.loadInteractionAd(slot, listener, waterfall, "", true);
        }
    }

    /** One splash bid for the Bso entry. */
    public static void requestBiddingSplash(UnionAdSlot slot, AdSetting.Data.As.Wf.Bso bso,
                                            UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        slot.setUnitId(bso.getSi());
        slot.setCpm(bso.cpm);
        slot.setValid_time(bso.getVt());
        slot.setBidding(true);
        slot.setWf_switch("2");
        NetworkLoad.load(bso.getId(), bso.getSi(), "splash",
                new LoadCallback(slot, bso.getId(), null, listener, null, "", false));
    }

    /** Once all total splash bids have answered, the splash waterfall follows, once. */
    public static void loadSplashNext(UnionAdCacheManager manager, long slotId,
                                      UnionSplashAd.UnionSplashAdListener listener, int total, int finished) {
        if (finished < total || !manager.splashWaterfallStarted.add(slotId)) {
            return;
        }
        List<AdSetting.Data.As.Wf.So> wfList = WaterfallListUtils.getWfList(slotId);
        if (!isUsable(wfList)) {
            return;
        }
        new SplashAdWaterfall(slot(slotId), new ArrayList<>(wfList), listener,
                manager.splashTimeouts.getOrDefault(slotId, 0L)).loadNext("");
    }

    public static boolean isSplashTimedOut(UnionAdCacheManager manager) {
        return manager.splashTimedOut;
    }

    public static Handler getSplashHandler(UnionAdCacheManager manager) {
        return manager.splashHandler;
    }

    /** The request was answered: its timeout can no longer fire. */
    public static void cancelSplashTimeout(UnionAdCacheManager manager) {
        synchronized (manager) {
            if (manager.splashTimeoutTask != null) {
                manager.splashHandler.removeCallbacks(manager.splashTimeoutTask);
                manager.splashTimeoutTask = null;
            }
        }
    }

    /**
     * The plain waterfall's listener: full-screen ads go into the waterfall full-screen cache
     * (reward videos are already cached), and a failed waterfall starts the slot's retries.
     */
    private static final class WaterfallResult implements UnionRewardVideoAd.UnionRewardVideoAdListener,
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
        private final long slotId;

        WaterfallResult(long slotId) {
            this.slotId = slotId;
        }

        @Override
        public void onLoad(UnionRewardVideoAd ad) {
            BLogger.d("UAD_WF_LOG", "瀑布流激励视频缓存广告位 " + slotId + " 缓存大小 " + rewardCache.get(slotId).size());
        }

        @Override
        public void onLoad(UnionFullScreenVideoAd ad) {
            int size = addSorted(fullScreenCache, slotId, ad, new FullComparatorSort());
            BLogger.d("UAD_WF_LOG", "瀑布流全屏视频缓存广告位 " + slotId + " 缓存大小 " + size);
        }

        @Override
        public void onError(int code, String message) {
            BLogger.e("UAD_WF_LOG", slotId + " 瀑布流缓存失败 " + code + ":" + message);
            notifyResult(manager, slotId, "-1");
        }
    }
}
