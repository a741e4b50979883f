package union;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import app.ad.fullscreen.AdWaterfallCallback;

/**
 * Decides whether a closed video earns its reward.
 */
public final class RewardChecker {

    /** Watch time from show to close that earns the reward. */
    public static final long REWARD_WATCH_MS = 15_000;

    public static boolean checkReward(AdWaterfallCallback info, long watchedMs) {
        boolean reward = watchedMs >= REWARD_WATCH_MS;
        BLogger.d("UAD_LOG", "checkReward watched=" + watchedMs + " reward=" + reward
                + (info == null ? "" : " slotId=" + info.slotId));
        return reward;
    }
}
