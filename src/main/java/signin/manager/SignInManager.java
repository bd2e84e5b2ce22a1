/*
 * Holds the sign-in config in a process-wide singleton, cached in memory and persisted as JSON in
 * preferences under one key. getConfig fills the cache lazily from preferences, saveConfig writes
 * both places, and the status checks derive from that config plus the completed flag.
 */
package signin.manager;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.JsonUtils;
import cn.lanlelin.quicklibrary.utils.SpUtils;

import cn.lanlelin.sign_in.model.SignInConfigModel;

public class SignInManager {

    public static SignInManager instance;
    public SignInConfigModel config;

    /**
     * Created lazily on first call, with the null check repeated under a class lock.
     */
    public static SignInManager getInstance() {
        if (instance == null) {
            synchronized (SignInManager.class) {
                if (instance == null) {
                    instance = new SignInManager();
                }
            }
        }
        return instance;
    }


    public SignInConfigModel getConfig() {
        if (config != null) {
            return config;
        }

        String configStr = SpUtils.get("key_sign_in_config");
        // An empty or missing string yields null without caching anything, so later calls read
        // preferences again until a config is saved.
        return TextUtils.isEmpty(configStr) ? null : (config = JsonUtils.fromJson(configStr, SignInConfigModel.class, "getSignInConfig"));
    }

    public void saveConfig(SignInConfigModel configModel) {
        this.config = configModel;
        SpUtils.put(AppContext.getContext(), "key_sign_in_config", JsonUtils.toJson(configModel, SignInConfigModel.class));
    }

    /**
     * 用户当天是否签到过
     */
    public boolean isSignedToday() {
        SignInConfigModel config = getConfig();
        return config != null && config.hasSignedToday();
    }

    /**
     * 本次启动的签到流程已结束: set by SignInFlow when there was nothing to show, the dialog went
     * away or today's reward was claimed.
     */
    public boolean completed;

    public boolean isCompleted() {
        // True as soon as either the flag is set or today's sign-in is recorded.
        return completed || isSignedToday();
    }

}
