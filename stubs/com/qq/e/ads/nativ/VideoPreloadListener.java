package com.qq.e.ads.nativ;

/** Stand-in for the GDT ad SDK: result of preloading a native ad's video. */
public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int errorCode, String msg);
}
