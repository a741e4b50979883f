package com.android.ad;

import ad.cache.union.UnionAdCacheManager;

import com.android.appconfig.AppConfigManager;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the ads once the OAID is loaded: the networks' app ids, the ad config, and the caching of
 * this app's slots.
 */
public final class AdManager {

    /** How long a splash bid or load may take, in ms. */
    public static final long SPLASH_TIMEOUT = 3000;

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void init() {
        AppConfigManager config = AppConfigManager.getInstance();
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", config.getTTKEY());
        appIds.put("ks", config.getKSKEY());
        appIds.put("gdt", config.getGDT());
        appIds.put("ssp", config.getSSPSKEY());
        AdUnionTool.getAdTool().init(appIds);
        AdTool.getAdTool().init(AdUnionTool.getContext());

        long reward = config.getRewardSlotId();
        UnionAdCacheManager.loadWaterfall(reward);
        UnionAdCacheManager.loadHighPrice(reward);
        UnionAdCacheManager.loadBidding(Arrays.asList(reward, (long) config.getFullScreenSlotId()));
        UnionAdCacheManager.loadNextBidding(UnionAdCacheManager.getInstance());
        UnionAdCacheManager.preloadInterstitial(config.getInsertSlotId());
        UnionAdCacheManager.biddingInterstitial(config.getInsertSlotId());
        UnionAdCacheManager.preloadSplash(config.getSplashSlotId(), SPLASH_TIMEOUT);
    }
}
