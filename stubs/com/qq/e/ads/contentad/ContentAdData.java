package com.qq.e.ads.contentad;

import com.qq.e.ads.ContentAdType;

/** Stand-in for the GDT ad SDK: a content feed item, an ad or a piece of information. */
public interface ContentAdData {
    ContentAdType getType();
}
