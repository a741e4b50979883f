package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;

import app.ad.fullscreen.FullScreenVideoAdWrapper;

/**
 * Shows feed and splash ads, which have no full-screen player of their own, in a dialog over the
 * activity. One dialog at a time.
 */
public final class FeedDialogUtils {

    private static Dialog feedDialog;

    public static void showFeedDialog(Activity activity, FullScreenVideoAdWrapper wrapper,
                                      UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        showDialog(activity, wrapper, listener, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void showSplashFullDialog(Activity activity, FullScreenVideoAdWrapper wrapper,
                                            UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        showDialog(activity, wrapper, listener, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The wrapper renders its ad, in the dialog's view, once the dialog shows; a failed render, or
     * an ad that ends through the render-fail path, dismisses the dialog, as does the back key.
     * However the dialog closes, listener has the ad's onAdClose once, with no reward decided.
     */
    private static void showDialog(Activity activity, final FullScreenVideoAdWrapper wrapper,
                                   final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener, int height) {
        dismissFeedDialog();
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout container = new FrameLayout(activity);
        dialog.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        dialog.setOnDismissListener(d -> wrapper.closeOnce(listener, false));
        feedDialog = dialog;
        dialog.show();
        wrapper.renderInDialog(activity, container, new AdRenderListener() {
            @Override
            public void onRenderFail(String msg) {
                BLogger.d("UAD_FEED_LOG", "feed dialog render fail " + msg);
                dismissFeedDialog();
            }

            @Override
            public void onRenderSuccess() {
                BLogger.d("UAD_FEED_LOG", "feed dialog render success");
            }
        });
    }

    public static void dismissFeedDialog() {
        if (feedDialog != null) {
            if (feedDialog.isShowing()) {
                feedDialog.dismiss();
            }
            feedDialog = null;
        }
    }

    public interface AdRenderListener {
        void onRenderFail(String msg);

        void onRenderSuccess();
    }
}
