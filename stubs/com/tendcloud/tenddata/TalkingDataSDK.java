package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK, which can't be had here: it accepts the calls the
 * app makes and sends nothing anywhere.
 */
public class TalkingDataSDK {

    public static void init(Context context, String appId, String channelId, String custom) {
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
    }

    public static void onLogin(String profileId, TalkingDataProfile profile) {
    }
}
