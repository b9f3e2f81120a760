package com.umeng.socialize;

/** Stand-in for the Umeng share SDK's platform keys: takes them; no platform here to send them to. */
public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }
}
