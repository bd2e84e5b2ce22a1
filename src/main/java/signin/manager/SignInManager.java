package signin.manager;

import android.text.TextUtils;

import base.core.app.AppContext;
import base.tool.util.JsonUtils;
import base.tool.util.SpUtils;

import cn.lanlelin.sign_in.model.SignInConfigModel;

/**
 * Holds the sign-in config in memory, backed by shared preferences under "key_sign_in_config".
 */
public class SignInManager {

    public static SignInManager instance;
    public SignInConfigModel config;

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


    /**
     * Checks memory first, then the stored JSON, and returns null when nothing is stored. A null
     * parse result is not kept, so the next call reads storage again.
     */
    public SignInConfigModel getConfig() {
        if (config != null) {
            return config;
        }

        String configStr = SpUtils.getString("key_sign_in_config");
        return TextUtils.isEmpty(configStr) ? null : (config = (SignInConfigModel) JsonUtils.fromJson(configStr, SignInConfigModel.class, "getSignInConfig"));
    }

    /**
     * Memory and storage are updated together so later reads agree.
     */
    public void saveConfig(SignInConfigModel configModel) {
        this.config = configModel;
        SpUtils.putString(AppContext.getContext(), "key_sign_in_config", JsonUtils.toJson(configModel, SignInConfigModel.class));
    }

    /**
     * 用户当天是否签到过
     */
    public boolean isSignedToday() {
        SignInConfigModel config = getConfig();
        return config != null && config.hasSignedToday();
    }

}
