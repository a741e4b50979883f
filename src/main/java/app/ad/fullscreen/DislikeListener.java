/*
 * Gives an ssp express ad in the feed dialog a dislike listener; renderInDialog binds it, and
 * every dislike event is ignored.
 */
package app.ad.fullscreen;

import com.baidu.mobads.sdk.api.ExpressResponse;

final class DislikeListener implements ExpressResponse.ExpressDislikeListener {
    private final FullScreenVideoAdWrapper wrapper;

    DislikeListener(FullScreenVideoAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDislikeWindowShow() {
    }

    @Override
    public void onDislikeItemClick(String s) {
    }

    @Override
    public void onDislikeWindowClose() {
    }
}
