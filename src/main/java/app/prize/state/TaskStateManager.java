/*
 * Exposes clock-in and timed-task state held on UserManager's cached UserDto. Reads return a fixed
 * default when there is no user. Each mutator loads the user, changes fields, saves through
 * UserManager and then calls EventTracker.trackUserChange; when the user is missing it does
 * nothing. The timed daily limit comes from the global app config.
 */
package app.prize.state;

import android.content.Context;

import cn.lanlelin.quicklibrary.app.AppContext;
import app.global.EventTracker;
import app.global.UserManager;

import cn.pribebex.dailyexpress.data.model.AppGlobalInfoDto;
import cn.pribebex.dailyexpress.data.model.UserDto;

/**
 * 任务系统状态中心
 */
public class TaskStateManager {

    /**
     * Created lazily by getInstance's double-checked lock. The class holds no other state, so
     * every read goes through to UserManager.
     */
    public static TaskStateManager instance;

    public static TaskStateManager getInstance() {
        if (instance == null) {
            synchronized (TaskStateManager.class) {
                if (instance == null) {
                    instance = new TaskStateManager();
                }
            }
        }
        return instance;
    }

    // =========================
    // ✅ 基础数据获取（统一入口）
    // =========================
    public final UserDto getUser() {
        // Each method below fetches the user again instead of caching it, so each sees whatever
        // UserManager holds at that moment.
        return UserManager.getInstance().getUserDto();
    }

    // =========================
    // ✅ 任务1：签到
    // =========================
    public boolean canClockIn() {
        UserDto user = getUser();
        // With no user, clock-in is reported as unavailable.
        if (user == null) return false;

        // 0 = 未签到
        return user.getClockIn() == 0;
    }

    public int getClockInDay() {
        UserDto user = getUser();
        return user == null ? 0 : user.getClockInDay();
    }

    /**
     * The new day count comes from the caller rather than from incrementing the stored value. The
     * flag is then set to 1, so canClockIn returns false until something writes 0 again.
     */
    public void markClockedIn(int newDay) {
        UserDto user = getUser();
        if (user == null) return;

        user.setClockInDay(newDay);

        // ⚠️ 签到完成：设为1（已签到）
        user.setClockIn(1);

        // Save first, then track; every mutator here uses the same order.
        saveUser(AppContext.getContext(), user);
        EventTracker.trackUserChange();
    }

    // =========================
    // ✅ 任务2：限时
    // =========================
    public boolean hasTimingChance() {
        UserDto user = getUser();
        if (user == null) return false;

        return user.getTimingNum() > 0;
    }

    public boolean canWatchTimingVideo() {
        UserDto user = getUser();
        // Unlike hasTimingChance, a missing user allows watching.
        if (user == null) return true;

        // With no global config the limit is 0, so any count blocks. With a limit of 3, two videos
        // watched gives true and three gives false.
        int todayLimit = getTimingDailyLimit();

        return user.getTimingVideoNum() < todayLimit;
    }

    public void consumeTimingChance() {
        UserDto user = getUser();
        if (user == null) return;

        // No lower bound is applied: a count of 0 becomes -1, which hasTimingChance still treats
        // as no chance.
        int newNum = user.getTimingNum() - 1;
        user.setTimingNum(newNum);

        saveUser(AppContext.getContext(), user);
        EventTracker.trackUserChange();
    }

    public void setTimingNum(int num) {
        UserDto user = getUser();
        if (user == null) return;

        user.setTimingNum(num);

        saveUser(AppContext.getContext(), user);
        EventTracker.trackUserChange();
    }

    /**
     * Writes both counters with a single save and a single tracking call.
     */
    public void setTimingState(int timingNum, int timingVideoNum) {
        UserDto user = getUser();
        if (user == null) return;

        user.setTimingNum(timingNum);
        user.setTimingVideoNum(timingVideoNum);

        saveUser(AppContext.getContext(), user);
        EventTracker.trackUserChange();
    }

    // =========================
    // ✅ 全局配置：限时每日上限（无配置时为0）
    // =========================
    public int getTimingDailyLimit() {

        AppGlobalInfoDto info =
                UserManager.getInstance().getAppGlobalInfo();

        if (info == null) {
            return 0;
        }

        return info.getTimingDailyNum();
    }

    // =========================
    // ✅ 统一保存
    // =========================
    public final void saveUser(Context context, UserDto user) {
        UserManager.getInstance().saveUser(context, user);
    }
}
