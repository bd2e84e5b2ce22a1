package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's account types; the app uses WEIXIN.
 */
public enum TalkingDataProfileType {
    ANONYMOUS, REGISTERED, WEIXIN, QQ
}
