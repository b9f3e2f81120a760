package com.umeng.socialize.media;

import android.text.TextUtils;

/** Stand-in for the Umeng share SDK's web page media: its content is its url. */
public class UMWeb {
    private String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The stand-in's own: whether there is a page to share (a non-empty url). */
    public boolean hasContent() {
        return !TextUtils.isEmpty(url);
    }
}
