package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for a Kuaishou reward video ad: enabled until shown; showing plays it through at once:
 * onVideoPlayStart, onVideoPlayEnd, onRewardVerify, onPageDismiss.
 */
public class KsRewardVideoAd {
    private final long posId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsAdVideoPlayConfig config) {
        shown = true;
        if (listener == null) {
            return;
        }
        // Fires all four callbacks at once; the Kuaishou SDK reports them later, as its player
        // page plays and closes.
        listener.onVideoPlayStart();
        listener.onVideoPlayEnd();
        listener.onRewardVerify();
        listener.onPageDismiss();
    }
}
