package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK's image media: image bytes or a drawable resource. */
public class UMImage {
    private byte[] bytes;
    private int resId;

    public UMImage(Context context, byte[] bytes) {
        this.bytes = bytes;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    /** The stand-in's own: whether there is an image to share (bytes or a resource). */
    public boolean hasContent() {
        return (bytes != null && bytes.length > 0) || resId != 0;
    }
}
