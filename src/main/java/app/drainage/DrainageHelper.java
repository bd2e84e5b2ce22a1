/*
 * Static helpers that decide when to show a promotional dialog for another app, pick which config
 * to show, and report that app's install state to the server. loadDrainageConfigs stores the
 * server configs in LeadIntoManager. tryShowDrainageDialog later reads them, draws one by
 * probability and shows it over the last BaseActivity in the activity stack. Shared state lives in
 * DownloadState: showGuideDialog sets downloadActive, which makes shouldShowDrainage return false
 * afterwards. registerDownloadObserver and unregisterDownloadObserver form a pair around a
 * download progress observer.
 */
package app.drainage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import app.dialog.BaseDialog;

import app.drainage.api.LeadIntoApi;
import app.drainage.dialog.PictureDrainageDialog;
import app.drainage.dialog.SkinDrainageDialog;
import app.drainage.download.DownloadState;
import app.drainage.download2.DownloadProgressObserver;
import app.drainage.lead.LeadIntoManager;

import cn.lanlelin.quicklibrary.app.ActivityStack;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.AppNameUtils;

import app.global.ActivityChecker;
import app.global.DebugLog;
import app.global.UserManager;

import cn.lanlelin.drainage.model.CfgLeadIntoVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.data.model.AppGlobalInfoDto;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.List;
import java.util.Random;

/**
 * 对指定的广告引流进行管理
 */
public class DrainageHelper {

    // 功能开关
    public static boolean isFeatureEnabled() {
        // Constant true, so the switch check in shouldShowDrainage never blocks.
        return true;
    }

    /**
     * 判断目标三方App是否已安装
     *
     * @return true if the 目标三方App is installed
     */
    public static boolean isTargetAppInstalled() {
        // 注意：此处仅通过包名判断应用是否安装
        return AppNameUtils.isAppInstalled(AppContext.getContext(), "cn.fzcengyun.kquna");
    }

    /**
     * 判断是否应该展示引流弹窗
     *
     * @return true if the popup window should be shown
     */
    public static boolean shouldShowDrainage() {
        // 功能开关检查
        if (!isFeatureEnabled()) {
            return false;
        }

        // All three must hold: no guide has been marked shown (downloadActive), the target package
        // is absent, and the global user info is present.
        return !DownloadState.downloadActive
                && !isTargetAppInstalled()
                && isInTargetUserGroup();
    }

    /**
     * 判断用户是否处于目标分组范围内
     */
    public static boolean isInTargetUserGroup() {
        // Non-null info gives 1 <= 3 && 3 <= 3, which is true; null gives 0 <= 3 && 3 <= 0, which
        // is false. The result therefore depends only on whether the info is loaded.
        AppGlobalInfoDto userInfo = UserManager.getInstance().getAppGlobalInfo();
        // 仅在全局信息存在时成立
        return (userInfo == null ? 0 : 1) <= 3 && 3 <= (userInfo == null ? 0 : 3);
    }

    public static boolean matchesProbability(final CfgLeadIntoVo config) {
        // Debug builds skip the draw, so every config matches.
        if(AppContext.isDebug()){
            return true;
        }
        // Probability is in units of 1/10000. A value of 2500 passes for random values 1 to 2500,
        // about 25% of calls. Negative values never pass, and values above 10000 always pass the
        // final comparison.
        final int probability = config.getProbability();

        // 概率为0表示不展示
        if (probability == 0) {
            return false;
        }

        // 概率为10000表示展示所有（最大展示频率）
        if (probability == 10000) {
            return true;
        }

        // 生成1-10000范围内的随机数
        int randomValue = new Random().nextInt(10000) + 1;

        // 检查随机值是否小于或等于配置的概率
        // 例如：配置概率=7500时，75%的概率随机值会小于或等于此值
        return randomValue <= probability;
    }

    /**
     * 触发并展示引流弹窗
     */
    public static void tryShowDrainageDialog() {
        boolean installed = isTargetAppInstalled();
        DebugLog.log("是否已安装快趣拿App：" + installed);
        // Debug builds go on to show the dialog even when the target app is installed.
        if(!AppContext.isDebug()) {
            if (installed) {
                return;
            }
        }
        // 获取所有可用的引流配置
        List<CfgLeadIntoVo> configList = LeadIntoManager.getInstance().getAvailableLeadIntos();
        DebugLog.log("符合的配置数量："+configList.size());
        if (ListUtils.isEmpty(configList)) {
            return;
        }

        // 使用概率逻辑过滤配置并选择第一个匹配项
        CfgLeadIntoVo selectedConfig = null;
        // Each config gets its own independent draw in list order, so earlier entries are
        // favoured. The first one whose draw passes wins, and later ones are not tried.
        for (CfgLeadIntoVo config : configList) {
            if (matchesProbability(config)) {
                selectedConfig = config;
                break;
            }
        }

        // No config passed its draw, so nothing is shown this time.
        if (selectedConfig == null) {
            return;
        }
        DebugLog.log("触发引流弹窗，配置名称："+selectedConfig.getName());

        showDrainageDialog(selectedConfig);
    }

    /**
     * 注册下载进度观察者
     *
     * @param downloadId 下载任务ID
     */
    public static DownloadProgressObserver registerDownloadObserver(long downloadId) {
        // -1 is treated as no download and yields null, which unregisterDownloadObserver accepts.
        if (downloadId == -1) {
            return null;
        }

        DownloadProgressObserver observer = new DownloadProgressObserver(
                AppContext.getHandler(),
                downloadId
        );

        // 注册监听下载进度
        ContentResolver contentResolver = AppContext.getContext().getContentResolver();
        // notifyForDescendants is true, so changes to any URI under the downloads authority reach
        // the observer. The observer stays registered until it is passed to
        // unregisterDownloadObserver.
        contentResolver.registerContentObserver(
                Uri.parse("content://downloads/"), true, observer);

        return observer;
    }

    /**
     * 上报目标App安装状态
     */
    public static void fetchDrainageConfig() {
        // Reports type 0 with no callback, using a flag that is true when the package is not
        // installed.
        boolean isInstalled = isTargetAppInstalled();

        // 调用API上报安装状态
        LeadIntoApi.reportInstall(
                AppContext.getContext(),
                0,
                !isInstalled,
                null
        );
    }

    /**
     * Same report as fetchDrainageConfig, with a caller-chosen type in place of 0.
     */
    public static void fetchDrainageConfigOfType(int type) {
        boolean isInstalled = isTargetAppInstalled();

        LeadIntoApi.reportInstall(
                AppContext.getContext(),
                type,
                !isInstalled,
                null
        );
    }

    /**
     * 拉取引流配置列表
     */
    public static void loadDrainageConfigs(Context context) {
        // Skips the request when the context is not a usable activity.
        if(!ActivityChecker.isValid(context)){
            return;
        }
        LeadIntoApi.queryLeadIntoList(context, new ResponseCallback() {
            @Override
            public void onSuccessResponse(final Object response) {
                if (response == null){
                    return;
                }
                // Unchecked cast. The list in data replaces whatever LeadIntoManager held, even
                // when data is null.
                AppResponseDto<List<CfgLeadIntoVo>> response2 = (AppResponseDto<List<CfgLeadIntoVo>>) response;
                final List<CfgLeadIntoVo> configList = response2.data;
                LeadIntoManager.getInstance().setLeadIntoList(configList);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * 触发指定引流弹窗
     *
     * @param config 引流配置
     */
    public static void showDrainageDialog(CfgLeadIntoVo config) {
        Activity activity = null;
        // 获取当前顶层Activity
        List<Activity> activityList = ActivityStack.getInstance().getActivities();
        if (ListUtils.isEmpty(activityList)) {
            return;
        }
        // Scans from the end of the list backwards and stops at the first BaseActivity, passing
        // over other activity types.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            final Activity topActivity = activityList.get(i);
            if (topActivity instanceof BaseActivity) {
                activity = topActivity;
                break;
            }
        }
        // When no BaseActivity is found, the dialog is dropped silently.
        if (activity == null) {
            return;
        }

        PictureDrainageDialog dialog = new PictureDrainageDialog(activity);
        dialog.bindLeadInto(config);
        dialog.show();
    }

    /**
     * 检查并展示安装引导弹窗
     */
    public static void checkAndShowGuide(final Activity activity) {
        if(!ActivityChecker.isValid(activity)){
            return;
        }
        LeadIntoApi.queryPopupData(activity, 1, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // The status is set before the validity check, so it changes even when the
                // activity has gone away by the time the response arrives.
                DownloadState.downloadStatus = 1;
                if (!ActivityChecker.isValid(activity)) {
                    return;
                }
                showGuideDialog(activity);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * 展示下载引导弹窗
     */
    public static void showGuideDialog(Activity activity) {
        // 标记引流功能已激活
        markDrainageShown();
        
        // 创建引流弹窗
        BaseDialog dialog = new SkinDrainageDialog(activity);
        // An empty listener implementation, so the dialog's callbacks do nothing here.
        dialog.setDialogListener(new BaseDialog.DialogListener() {});
        dialog.show();
    }

    /**
     * 标记引流功能已激活
     */
    public static void markDrainageShown() {
        // This is a static flag that lasts for the life of the process. Once it is set,
        // shouldShowDrainage returns false.
        DownloadState.downloadActive = true;
    }

    /**
     * 获取空字符串
     */
    public static String getEmptyString() {
        return "";
    }

    /**
     * 获取默认超时时间
     */
    public static long getTimeoutMillis() {
        // 30000 ms, which is 30 seconds.
        return 30000L;
    }

    /**
     * 注销下载监听（资源清理）
     */
    public static void unregisterDownloadObserver(ContentObserver observer) {
        // Returns early on null, so the result of registerDownloadObserver can be passed straight
        // in, including the null it returns for id -1.
        if (observer == null) {
            return;
        }
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        resolver.unregisterContentObserver(observer);
    }
}
