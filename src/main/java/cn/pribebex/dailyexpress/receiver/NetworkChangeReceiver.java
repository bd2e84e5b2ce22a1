/*
 * Logs every broadcast it receives, and only when the action is the connectivity-change action
 * asks the shared LifecycleManager instance to dispatch a stop.
 */
package cn.pribebex.dailyexpress.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.event.LifecycleManager;
import cn.lanlelin.quicklibrary.utils.LogUtils;

/**
 * 网络变化监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogUtils.info("网络状态改变");
        // 如果相等的话就说明网络状态发生了变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
        {
            LifecycleManager.getInstance().dispatchStop();
        }
    }

}
