/*
 * Polls the server for spike messages while the service is alive and shows them in dialogs over
 * the current top activity. Fetches are scheduled on the shared app handler: one three minutes
 * after creation, one immediately on a "FETCH_MESSAGE" SpikeEvent, and one three minutes after
 * each UserUIEvent. Each run of the shared fetch runnable is skipped while spiking is disabled or
 * within 3000 ms of the last successful response, measured in server time. A response is split so
 * that success messages appear in their own dialog first, and the other messages appear in a
 * second dialog once the first is dismissed.
 */
package cn.lanlelin.spike.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.dialog.BaseDialog;
import app.global.EventTracker;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.app.AppManager;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import spike.manager.SpikeManager;
import app.spike.network.SpikeApi;
import app.spike.dialog.SpikeMessageDialog;
import cn.lanlelin.quicklibrary.utils.ListUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.spike.event.SpikeEvent;
import cn.lanlelin.spike.model.SpikeMessageListVo;
import cn.lanlelin.spike.model.SpikeMessageVo;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.UserUIEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpikeMessageService extends Service {

    /**
     * Created once and reused, so that removeCallbacks, which matches by instance, cancels the
     * same runnable that was posted.
     */
    public Runnable fetchRunnable;
    /**
     * Server time in ms of the last non-null response. It starts at 0, so the first run is never
     * throttled.
     */
    public long lastFetchTime;

    public SpikeMessageService() {
    }

    public final Runnable getFetchRunnable() {
        if (fetchRunnable == null) {
            fetchRunnable = new Runnable() {
                @Override
                public void run() {
                    if (SpikeManager.getInstance().isSpikeDisabled()) {
                        return;
                    }
                    // Example: lastFetchTime 100000 and server time 102000 give an interval of
                    // 2000, which is under 3000, so this run does nothing.
                    long interval = ServerTime.getInstance().getTime() - lastFetchTime;
                    if (interval < 3000) {
                        return;
                    }
                    requestMessages();
                }
            };
        }
        return fetchRunnable;
    }

    /**
     * 提取秒杀成功的消息，并从原列表中移除
     */
    public final List<SpikeMessageListVo> extractSuccess(List<SpikeMessageListVo> list) {
        List<SpikeMessageListVo> result = new ArrayList<>();
        if (ListUtils.isEmpty(list)) {
            return result;
        }
        Iterator<SpikeMessageListVo> iterator = list.iterator();
        while (iterator.hasNext()) {
            SpikeMessageListVo messageVo = iterator.next();
            if (!messageVo.isSuccess()) {
                continue;
            }
            // Removing through the iterator keeps the loop valid while the source list shrinks.
            iterator.remove();
            result.add(messageVo);
        }
        return result;
    }

    /**
     * Does nothing for an empty list. Otherwise it opens one dialog holding all items and records
     * a tracking event when the dialog is shown.
     */
    public final void showDialog(List<SpikeMessageListVo> itemList) {
        if (ListUtils.isEmpty(itemList)) {
            return;
        }
        Activity activity = AppManager.getInstance().getTopActivity();
        SpikeMessageDialog dialog = new SpikeMessageDialog(activity);
        dialog.setItems(itemList);
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onShown(DialogInterface dialog) {
                EventTracker.trackEvent();
            }
        });
        dialog.show();
    }

    /**
     * On an empty list the listener still gets onDismissed with a null dialog, so any chain that
     * waits on dismissal goes on.
     */
    public final void showDialogWithCallback(List<SpikeMessageListVo> itemList,
            BaseDialog.DialogListener listener) {
        if (ListUtils.isEmpty(itemList)) {
            if (listener != null) {
                listener.onDismissed(null);
            }
            return;
        }
        Activity activity = AppManager.getInstance().getTopActivity();
        SpikeMessageDialog dialog = new SpikeMessageDialog(activity);
        dialog.setItems(itemList);
        dialog.setDialogListener(listener);
        dialog.show();
    }

    /**
     * Failed requests are ignored and leave lastFetchTime unchanged, so the next trigger is not
     * throttled.
     */
    public final void requestMessages() {
        Context context = AppContext.getContext();
        SpikeApi.getSpikeMessages(context, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                // Stamped before parsing, so any non-null response counts toward the 3000 ms
                // throttle.
                lastFetchTime = ServerTime.getInstance().getTime();
                // The response is expected to be an AppResponseDto whose data is a SpikeMessageVo.
                // Any other type throws ClassCastException.
                SpikeMessageVo messageVo = (SpikeMessageVo) ((AppResponseDto) response).data;
                SpikeManager.getInstance().updateUserSpikeFlag(messageVo);
                List<SpikeMessageListVo> allMessageList;
                if (messageVo == null) {
                    allMessageList = new ArrayList<>();
                } else {
                    allMessageList = messageVo.getMessageListVos();
                }
                List<SpikeMessageListVo> spikeMessageList = extractSuccess(allMessageList);
                if (!ListUtils.isEmpty(spikeMessageList)) {
                    // After extractSuccess, this list holds only the non-success messages.
                    final List<SpikeMessageListVo> remainingMessageList = allMessageList;
                    // 先弹出秒杀成功的窗口
                    showDialogWithCallback(spikeMessageList, new BaseDialog.DialogListener() {
                        @Override
                        public void onDismissed(DialogInterface dialog) {
                            // 再弹出其余消息
                            showDialog(remainingMessageList);
                        }
                    });
                } else {
                    // With no success messages, every message goes into a single dialog.
                    showDialog(allMessageList);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new plain Binder that exposes no methods to the client.
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is needed for onMessageEvent to receive SpikeEvent and UserUIEvent.
        EventBus.getDefault().register(this);
        // 第一次自动拉取，三分钟之后自动拉取一次
        AppContext.getHandler().postDelayed(getFetchRunnable(), 3000 * 60);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels a pending delayed fetch, so it cannot run after the service is gone.
        AppContext.getHandler().removeCallbacks(getFetchRunnable());
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof SpikeEvent) {
            switch (event.getType()) {
                case "FETCH_MESSAGE":
                    // Removing before posting folds any pending delayed fetch into this one
                    // immediate run. The runnable's 3000 ms throttle still applies.
                    AppContext.getHandler().removeCallbacks(getFetchRunnable());
                    AppContext.getHandler().post(getFetchRunnable());
                    break;
                default:
                    break;
            }
        } else if (event instanceof UserUIEvent) {
            // While spiking is disabled, user interaction schedules nothing.
            if (SpikeManager.getInstance().isSpikeDisabled()) {
                return;
            }
            // 用户交互时，三分钟之后再拉取一次
            long delayMills = 3000 * 60;
            AppContext.getHandler().postDelayed(getFetchRunnable(), delayMills);
        }
    }
}
