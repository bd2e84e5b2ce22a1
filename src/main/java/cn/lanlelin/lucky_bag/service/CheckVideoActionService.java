package cn.lanlelin.lucky_bag.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.taltenor.SurpriseBoxRequests;
import app.valnoto.SurpriseBoxManager;

import cn.lanlelin.lucky_bag.event.VideoActionEvent;
import cn.lanlelin.lucky_bag.model.SurpriseBoxDto;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.SurpriseBoxIconEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频空闲检查：没有视频播放满一段时间（SurpriseBoxManager.getFreeTimeMillis）后检查惊喜盒子。
 * Bound by MainActivity. An ACTION_IDLE VideoActionEvent schedules the check, ACTION_PLAYING
 * cancels it. When the server reports success the box flag is stored (by
 * SurpriseBoxRequests.checkSurpriseBox) and a SurpriseBoxIconEvent switches the mall page to the lucky-bag
 * icon.
 */
public class CheckVideoActionService extends Service implements Runnable {

    /**
     * 检查时上报的行为类型：视频空闲
     */
    public static final int ACTION_TYPE_VIDEO_IDLE = 1;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered after super.onCreate and unregistered in onDestroy, so events reach this
        // service only while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        AppContext.getHandler().removeCallbacks(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Takes every BaseEvent on the main thread; only VideoActionEvent types are acted on. A new
     * idle event restarts the wait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof VideoActionEvent) {
            if (VideoActionEvent.ACTION_IDLE.equals(event.getType())) {
                AppContext.getHandler().removeCallbacks(this);
                AppContext.getHandler().postDelayed(this, SurpriseBoxManager.getInstance().getFreeTimeMillis());
            } else if (VideoActionEvent.ACTION_PLAYING.equals(event.getType())) {
                AppContext.getHandler().removeCallbacks(this);
            }
        }
    }

    @Override
    public void run() {
        // Nothing to find once the box is already on.
        if (SurpriseBoxManager.getInstance().isSurpriseBoxOn()) {
            return;
        }
        SurpriseBoxRequests.checkSurpriseBox(AppContext.getContext(), ACTION_TYPE_VIDEO_IDLE, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                SurpriseBoxDto data = (SurpriseBoxDto) ((AppResponseDto) response).data;
                if (data != null && data.isSuccess()) {
                    EventBus.getDefault().post(new SurpriseBoxIconEvent());
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }
}
