package com.qq.e.ads.contentad;

import android.view.View;

import com.qq.e.ads.ContentAdType;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GDT ad SDK: an information item of a content feed, with one empty image URL. */
public class ContentData implements ContentAdData {
    private final String title;
    private final String from;
    private final ContentType contentType;

    public ContentData(String title, String from, ContentType contentType) {
        this.title = title;
        this.from = from;
        this.contentType = contentType;
    }

    @Override
    public ContentAdType getType() {
        return ContentAdType.INFORMATION;
    }

    public String getTitle() {
        return title;
    }

    public String getFrom() {
        return from;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public boolean isBigPic() {
        return false;
    }

    /**
     * Always one empty URL here, where the GDT SDK returns the item's image URLs.
     */
    public List<String> getImages() {
        List<String> images = new ArrayList<String>();
        images.add("");
        return images;
    }

    public String getElapseTime() {
        return "";
    }

    public String getLabel() {
        return "";
    }

    public void onExpouse(View view) {
    }

    public void onClick(View view) {
    }
}
