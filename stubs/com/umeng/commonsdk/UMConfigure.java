package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the Umeng common SDK's setup: takes the settings; no server here to send them to. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
    }
}
