package com.qiyukf.unicorn.api;

/** Stand-in for the Qiyu customer-service SDK's user: who talks to the service. */
public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
