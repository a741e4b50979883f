package com.lannevel.union.sdk.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the full-screen ads this process was asked to show.
 */
public final class UnionRewardAdCountUtils {

    private static final AtomicInteger rewardAdCount = new AtomicInteger();

    public static void addRewardAdCount() {
        rewardAdCount.incrementAndGet();
    }

    public static int getRewardAdCount() {
        return rewardAdCount.get();
    }
}
