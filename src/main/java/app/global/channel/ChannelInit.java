package app.global.channel;

import android.app.Application;
import android.content.Context;

import app.global.AppInitHelper;
import app.global.DebugLog;

/**
 * 渠道初始化
 */
public class ChannelInit {

    /**
     * Every process: reads the channel before anything reports it.
     */
    public static void preInit(Application application) {
        DebugLog.initChannel(application);
    }

    /**
     * Main process: the channel-specific start-up work.
     */
    public static void init(Context context) {
        AppInitHelper.onChannelHook(context, DebugLog.getChannel(context));
    }
}
