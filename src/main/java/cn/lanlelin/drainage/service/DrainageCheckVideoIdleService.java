/*
 * Schedules a guide prompt after video playback goes idle. The service registers with EventBus in
 * onCreate and unregisters in onDestroy. While it is alive, it receives DrainageVideoEvent
 * messages on the main thread. An "ACTION_IDLE" event queues this service as a delayed Runnable,
 * and an "ACTION_PLAYING" event cancels it. When the delay passes, run checks DrainageHelper
 * before showing the guide on the top activity.
 */
package cn.lanlelin.drainage.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.drainage.DrainageHelper;
import cn.lanlelin.quicklibrary.app.AppActivityManager;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.LogUtils;

import cn.lanlelin.drainage.event.DrainageVideoEvent;
import cn.pribebex.dailyexpress.data.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrainageCheckVideoIdleService extends Service implements Runnable {
    public static final String TAG = DrainageCheckVideoIdleService.class.getName();

    public final void log(String message) {
        LogUtils.debug(TAG, message);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        log("onBind()");
        // Returns a bare Binder with no interface, so a bound client gets a connection but nothing
        // to call on it.
        return new Binder();
    }

    @Override
    public void onCreate() {
        log("onCreate()");
        super.onCreate();
        // Paired with the unregister in onDestroy; otherwise the bus would keep a reference to,
        // and deliver events to, a destroyed service.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        log("onDestroy()");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any delayed run still queued, so the guide cannot appear after the service is
        // gone.
        AppContext.getHandler().removeCallbacks(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof DrainageVideoEvent) {
            if ("ACTION_IDLE".equals(event.getType())) {
                // Each idle event queues another run without cancelling earlier ones, and one
                // removeCallbacks clears every queued copy.
                AppContext.getHandler().postDelayed(this, DrainageHelper.getTimeoutMillis());
            } else if ("ACTION_PLAYING".equals(event.getType())) {
                AppContext.getHandler().removeCallbacks(this);
            }
        }
    }

    @Override
    public void run() {
        // The guide is shown only if shouldShowDrainage still agrees when the delay ends.
        if (!DrainageHelper.shouldShowDrainage())
            return;
        DrainageHelper.checkAndShowGuide(AppActivityManager.getInstance().getTopActivity());
    }
}
