package com.bytedance.sdk.openadsdk;

/** Stand-in for a Pangle native feed ad: a type only; no stand-in code makes one. */
public interface TTFeedAd extends TTNativeAd {
    int getImageMode();
}
