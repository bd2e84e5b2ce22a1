/*
 * Names the loading steps of the app. Each constant carries its own name as a string so it can
 * travel as text and be turned back into a constant, with NONE meaning no action.
 */
package cn.pribebex.dailyexpress.data.constant;

import androidx.annotation.NonNull;

/**
 * App当前的状态
 */
public enum LoadingAction {
    NONE("NONE"),   //不处理
    //1.全局App
    ACTION_GLOBAL_APP("ACTION_GLOBAL_APP"),
    //2.业务全局
    ACTION_GLOBAL_BUSINESS("ACTION_GLOBAL_BUSINESS"),
    //3.日志
    ACTION_LOG_CONFIG("ACTION_LOG_CONFIG"),
    //4.账号
    ACTION_USER_INFO("ACTION_USER_INFO"),
    //5.账号红点信息
    ACTION_RED_TIP("ACTION_RED_TIP"),
    //6.拼图信息
    ACTION_PUZZLE_INFO("ACTION_PUZZLE_INFO"),
    //7.拼图图片
    ACTION_PUZZLE_IMAGE("ACTION_PUZZLE_IMAGE"),
    //8.签到打卡信息
    ACTION_SIGN_CONFIG("ACTION_SIGN_CONFIG"),
    //9.商城信息
    ACTION_MALL_CONFIG("ACTION_MALL_CONFIG"),
    //10.百宝袋预信息处理
    ACTION_TREASURE_INFO("ACTION_TREASURE_INFO"),
    //: 收货地址
    ACTION_ADDRESS_INFO("ACTION_ADDRESS_INFO"),
    //: 开机时间限制
    ACTION_STARTUP_TIME("ACTION_STARTUP_TIME"),
    ;

    /**
     * Each constant's string equals its identifier, so getName and toString give the same text as
     * name().
     */
    public final String name;

    LoadingAction(String name) {
        this.name = name;
    }

    /**
     * Scans values() comparing getName(), and the first match wins. An unknown name, including
     * null, gives NONE rather than an exception as valueOf would: "ACTION_RED_TIP" returns
     * ACTION_RED_TIP, "x" returns NONE.
     */
    public static LoadingAction getActionByName(String name) {
        LoadingAction[] values = LoadingAction.values();
        LoadingAction reAction = NONE;
        for (LoadingAction action : values) {
            if (action.getName().equals(name)) {
                reAction = action;
                break;
            }
        }
        return reAction;
    }

    public String getName() {
        return this.name;
    }

    @NonNull
    @Override
    public String toString() {
        return this.getName();
    }
}
