package com.qq.e.ads.contentad;

/** Stand-in for the GDT ad SDK: the kind of an information item. */
public enum ContentType {
    ARTICLE,
    VIDEO
}
