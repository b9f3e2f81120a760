package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK: an interstitial that loads at once (empty placement id: onNoAD)
 * and, shown as a popup, is opened, exposed and closed in one call. A destroyed one shows nothing.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean received;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(4001, "placement id is empty"));
            return;
        }
        received = true;
        listener.onADReceive();
    }

    /**
     * Opens, exposes and closes in this call; in GDT closing waits for the user.
     */
    public void showAsPopupWindow() {
        if (!received) {
            return;
        }
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }

    public void close() {
    }

    public void destroy() {
        received = false;
    }
}
