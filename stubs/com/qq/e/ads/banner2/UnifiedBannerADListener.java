package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK: callbacks of a banner. */
public interface UnifiedBannerADListener {
    void onADReceive();

    void onADClosed();

    void onNoAD(AdError adError);
}
