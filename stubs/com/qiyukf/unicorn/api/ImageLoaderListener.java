package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu customer-service SDK's image load callback (nothing here calls it). */
public interface ImageLoaderListener {
}
