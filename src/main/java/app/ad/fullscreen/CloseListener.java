package app.ad.fullscreen;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

/**
 * Closing an ssp express ad only dismisses the feed dialog; it sends no close report and no
 * listener call.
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
