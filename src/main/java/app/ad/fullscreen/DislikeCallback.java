/*
 * Counts dislike selections on a tt express feed ad shown in the feed dialog, and closes that
 * dialog once the count reaches two.
 */
package app.ad.fullscreen;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    private final FullScreenVideoAdWrapper wrapper;

    DislikeCallback(FullScreenVideoAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        BLogger.d("UAD_LOG", "头条模版信息流dislike点击 i=" + position + "s=" + value + "enforce=" + enforce);
        // The count lives on the wrapper, so it carries over when a later renderInDialog binds a
        // new callback; the first selection only logs.
        wrapper.dislikeCount++;
        if (wrapper.dislikeCount >= 2) {
            FeedDialogUtils.dismissFeedDialog();
        }
    }

    @Override
    public void onCancel() {
    }
}
