package ad.cache.union;

/**
 * Clears a slot's state before a new bidding round.
 */
public final class BiddingSlotManager {

    /** Drops the slot's bidding ads of the last round. */
    public static void resetSlot(long slotId) {
        UnionAdCacheManager.biddingRewardAds.remove(slotId);
        UnionAdCacheManager.biddingFullScreenCache.remove(slotId);
    }

    /** Lets the slot's retries start over. */
    public static void resetRetry(long slotId) {
        UnionAdCacheManager.retryCount.remove(slotId);
        UnionAdCacheManager.retryRunning.remove(slotId);
    }
}
