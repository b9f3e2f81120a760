package com.bytedance.sdk.openadsdk;

/** Stand-in for a Pangle ad image: a type only; no stand-in code makes one. */
public interface TTImage {
    boolean isValid();

    String getImageUrl();
}
