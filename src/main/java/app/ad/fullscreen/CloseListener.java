package app.ad.fullscreen;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

/**
 * Closing an ssp express ad dismisses the feed dialog; the dialog's dismissal then reports the
 * close and sends the listener onAdClose.
 */
final class CloseListener implements ExpressResponse.ExpressCloseListener {
    private final FullScreenVideoAdWrapper wrapper;

    CloseListener(FullScreenVideoAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClose(ExpressResponse expressResponse) {
        FeedDialogUtils.dismissFeedDialog();
    }
}
