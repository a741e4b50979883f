/* Stand-in for the tt (bytedance) ad SDK's dislike types: a plain replacement, not the SDK. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
