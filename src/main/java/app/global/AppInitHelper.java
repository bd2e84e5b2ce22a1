/*
 * Static helpers for startup, channel checks and memory release. Channel-dependent methods read
 * the channel name from DebugLog.getChannel and compare it with fixed strings. initApplication
 * runs the pre-init of ThirdAppUtil and then ChannelInit, while initThirdParty clears the cache
 * before fully starting both.
 */
package app.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import app.global.channel.ChannelInit;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.CacheCleaner;
import app.global.ShareLinkBuilder;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.util.init.ThirdAppUtil;

import java.util.HashMap;

public class AppInitHelper {

    /**
     * After a 300 ms delay on the given handler, loads a copy key and passes it to
     * DebugLog.handleAdCopy. Errors are ignored. The success object is cast to String, so it must
     * be one.
     */
    public static void postAdCopyLoad(Activity activity, Handler handler) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShareLinkBuilder.loadCopyKey(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object obj) {
                        DebugLog.handleAdCopy(activity, (String) obj);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                    }
                });
            }
        }, 300);
    }

    /**
     * Runs channel setup first and then onCreateHook, which currently does nothing.
     */
    public static void initOnLaunch(Context context) {
        initChannel(context);

        onCreateHook(context);
    }

    public static void initChannel(Context context) {
        DebugLog.initChannel(context);
    }

    public static void cleanCache(Context context) {
        CacheCleaner.clean(context);
    }

    public static void initThirdParty(Context context) {
        CacheCleaner.clean(context);
        ChannelInit.init(context);
        ThirdAppUtil.init(context);
    }

    /**
     * Only the map's keys are checked, and each key equals its value. A channel that matches one
     * of the seven names returns true. A null channel returns false, because no null key is ever
     * added.
     */
    public static boolean isAdChannel(Context context) {
        String channel = DebugLog.getChannel(context);
        HashMap hashMap = new HashMap();
        hashMap.put("tengxun", "tengxun");
        hashMap.put("baidu", "baidu");
        hashMap.put("k360", "k360");
        hashMap.put("huawei", "huawei");
        hashMap.put("pc6", "pc6");
        hashMap.put("pp", "pp");
        hashMap.put("vivo", "vivo");
        return hashMap.containsKey(channel);
    }

    /**
     * The literal is the receiver of equals, so a null channel gives false rather than throwing.
     */
    public static boolean isHuawei(Context context) {
        return "huawei".equals(DebugLog.getChannel(context));
    }

    public static boolean isVivo(Context context) {
        return "vivo".equals(DebugLog.getChannel(context));
    }

    public static void initApplication(Application application) {
        ThirdAppUtil.preInit(application);
        ChannelInit.preInit(application);
    }

    /**
     * Clears the image loader's in-memory cache and then asks the VM to collect garbage and run
     * finalizers. These calls are only requests, with no guaranteed effect.
     */
    public static void releaseMemory(Context context) {
        com.bumptech.glide.Glide.get(context).clearMemory();
        System.gc();
        System.runFinalization();
        Runtime.getRuntime().gc();
    }


    // No channel-specific work on launch
    public static void onCreateHook(Context context) {
    }

    // No channel-specific work for the given channel
    public static void onChannelHook(Context context, String str) {
    }
}
