/*
 * Sets up the app process: attachBaseContext installs multidex support, then onCreate stores the
 * app id and runs initSdks. initSdks fills the shared AppContext settings and initializes
 * statistics, logging, modules, the web page setting and the API layer. After that, the service
 * manager is prepared and started. The app id is set before any of initSdks runs.
 * AppServiceManager.prepare runs in every process, but start runs only in the main process.
 */
package cn.pribebex.dailyexpress;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.constants.AppConstants;
import app.global.AppServiceManager;
import cn.lanlelin.quicklibrary.utils.ProcessUtils;
import cn.lanlelin.quicklibrary.app.AppApi;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.app.ModuleInitializer;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.app.WebPageConfig;

import cn.brivirix.web.WebViewActivity;

import app.global.StatisticsAgent;

public class  AppApplication extends Application {

    @Override
    public void attachBaseContext(Context c) {
        super.attachBaseContext(c);
        // Multidex install has to follow super.attachBaseContext, because it needs the base
        // context attached there. It must also run before onCreate, so classes from secondary dex
        // files can be loaded during setup.
        MultiDex.install(AppApplication.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化配置（配置环境）
        AppContext.setAppId(AppConstants.APP_APP_ID);
        //Application 初始化（初始化基础框架）
        initSdks();
        AppServiceManager.prepare(this);
        //app服务（app） 以及其它单例控制
        if (ProcessUtils.isMainProcess(this)) {
            // Android can run this Application in several processes; prepare runs in each of them,
            // but start is guarded to the main process.
            AppServiceManager.start(this);
        }
    }

    public final void initSdks(){
        //基础配置
        AppContext.init(this);
        AppContext.initConfig(this);
        //当前构建的版本
        AppContext.setBuildType("release");//当前的构建类型 正式版本release 测试版本test，这里只是做标志
        AppContext.setBuildTime("2023/01/31 15:10:21"); //打包时间
        //API_ENDPOINT
        AppContext.setApiEndpoint("https://opencourierapi.example");
        //业务统计
        StatisticsAgent.init(this);

        LogUtils.init(this);
        ModuleInitializer.init(this);

        // The value comes from the class literal, so moving or renaming WebViewActivity updates
        // this string automatically.
        WebPageConfig.webActivityClassName = WebViewActivity.class.getName();

        //基础服务初始化
        AppApi.getInstance().init(this);
    }

}
