package com.qq.e.ads;

/** Stand-in for the GDT ad SDK: the two kinds of content feed item. */
public enum ContentAdType {
    AD,
    INFORMATION
}
