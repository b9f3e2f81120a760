package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle dislike popup: only its callback type. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
