package com.qq.e.ads.banner2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK: a banner view, a plain TextView that names its placement id once loaded. */
public class UnifiedBannerView extends TextView {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Context context, String appId, String posId, UnifiedBannerADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Answers at once; GDT loads over the network.
     */
    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(4001, "placement id is empty"));
            return;
        }
        setText("GDT banner " + posId);
        listener.onADReceive();
    }

    public void destroy() {
    }
}
