package com.qq.e.ads.contentad;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeMediaADData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT ad SDK: a content feed. loadAD answers at once with one article and one ad,
 * in that order, both naming the placement id and page; an empty placement id answers
 * onNoContentAD.
 */
public class ContentAD {
    private final String posId;
    private final ContentADListener listener;

    public ContentAD(Context context, String appId, String posId, ContentADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Answers within this call with fixed items; GDT fetches the page from its server.
     */
    public void loadAD(int page, int channel, boolean manual) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoContentAD(4001);
            return;
        }
        List<ContentAdData> list = new ArrayList<ContentAdData>();
        list.add(new ContentData("GDT content " + posId + " page " + page, "GDT " + posId, ContentType.ARTICLE));
        list.add(new NativeMediaADData("GDT content ad " + posId + " page " + page, "Content ad for placement " + posId));
        listener.onContentADLoaded(list);
    }

    public interface ContentADListener {
        void onContentADLoaded(List<ContentAdData> list);

        void onNoContentAD(int errorCode);

        void onContentADStatusChanged(ContentAdData adData);

        void onContentADError(ContentAdData adData, int errorCode);

        void onADVideoLoaded(ContentAdData adData);
    }
}
