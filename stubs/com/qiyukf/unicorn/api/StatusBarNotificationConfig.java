package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu customer-service SDK's status bar notification settings. */
public class StatusBarNotificationConfig {
}
