package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu customer-service SDK's options. */
public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
