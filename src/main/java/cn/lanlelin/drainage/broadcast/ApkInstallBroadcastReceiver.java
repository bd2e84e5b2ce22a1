/*
 * Listens for package broadcasts and reacts only when the action is package-added and the package
 * name equals one fixed name. In that case it posts a DrainageApkEvent carrying the package name;
 * every other action or package is only logged and ignored.
 */
package cn.lanlelin.drainage.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.lanlelin.quicklibrary.utils.LogUtils;
import app.global.DebugLog;

import cn.lanlelin.drainage.event.DrainageApkEvent;

public class ApkInstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();//广播的名称
        // The intent must carry a data URI, since it is dereferenced directly; the scheme-specific
        // part of that URI is the package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        DebugLog.log("ApkInstallBroadcastReceiver>>>action = " + action + "  packageName = " + packageName);

        boolean isAddedAction = Intent.ACTION_PACKAGE_ADDED.equals(action);//安装出现的广播
        LogUtils.debug("ApkInstallBroadcastReceiver>>>isAddedAction = " + isAddedAction);
        if (!isAddedAction) {// 安装出现的广播动作
            return;
        }

        boolean isSamePackage = "cn.fzcengyun.kquna".equals(packageName);
        LogUtils.debug("ApkInstallBroadcastReceiver>>>isSamePackage = " + isSamePackage);
        if (!isSamePackage) { // 安装包相同
            return;
        }

        LogUtils.debug("ApkInstallBroadcastReceiver>>>notifyApkInstalled()");
        // Forwards the package name through the event bus, so subscribers react without knowing
        // about this receiver.
        DrainageApkEvent.notifyApkInstalled(packageName);
    }
}
