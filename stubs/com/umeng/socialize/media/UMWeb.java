package com.umeng.socialize.media;

import android.text.TextUtils;

/** Stand-in for the Umeng share SDK's web page media: its content is its url. */
public class UMWeb {
    private String url;

    public UMWeb(String url) {
        this.url = url;
    }

    /**
     * This is ignored here, though the real class keeps the title.
     */
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }

    /** The stand-in's own: whether there is a page to share (a non-empty url). */
    public boolean hasContent() {
        return !TextUtils.isEmpty(url);
    }
}
