/*
 * Passes the ks feed ad's render result to the dialog's render listener. A failure becomes
 * "code:msg", for example code 3 and message "timeout" give "3:timeout". A null render listener
 * drops both results.
 */
package app.ad.fullscreen;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

final class KsFeedRenderListener implements KsFeedAd.AdRenderListener {
    private final FullScreenVideoAdWrapper wrapper;
    private final FeedDialogUtils.AdRenderListener renderListener;

    KsFeedRenderListener(FullScreenVideoAdWrapper wrapper, FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.renderListener = renderListener;
    }

    //渲染失败
    @Override
    public void onAdRenderFailed(int code, String msg) {
        if (renderListener != null) {
            renderListener.onRenderFail(code + ":" + msg);
        }
    }

    //渲染成功
    @Override
    public void onAdRenderSuccess(View view) {
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
    }

}
