package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's share platform list (stubs/, not the real SDK). Only the platform the app uses: WeChat.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
