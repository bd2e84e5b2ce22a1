/*
 * Holds the app-wide list of lead-in configs and decides which may show, using the user's lead
 * count and the global maximum from UserManager. getAvailableLeadIntos returns nothing once that
 * limit is reached. Otherwise it filters each config by its own trigger limit, video count, eCPM
 * range and user scope. triggerLeadInto records a display by incrementing and saving the user's
 * lead count and marking the matching config as triggered once.
 */
package app.drainage.lead;

import cn.lanlelin.quicklibrary.app.AppContext;
import app.global.UserManager;

import cn.lanlelin.drainage.model.CfgLeadIntoVo;
import cn.pribebex.dailyexpress.data.model.AppGlobalInfoDto;
import cn.pribebex.dailyexpress.data.model.UserDto;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引流配置管理器
 */
public class LeadIntoManager {
    public static LeadIntoManager instance;

    public List<CfgLeadIntoVo> leadIntoList;

    /**
     * Lazy singleton, created under a class lock on the first call.
     */
    public static LeadIntoManager getInstance() {
        if (instance == null) {
            synchronized (LeadIntoManager.class) {
                if (instance == null) {
                    instance = new LeadIntoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取可用引流管列表
     * @return 引流管列表
     */
    public List<CfgLeadIntoVo> getAvailableLeadIntos() {
        List<CfgLeadIntoVo> availableList = new ArrayList<>();
        // An empty or unset list, or a reached limit, gives an empty list, never null.
        if (ListUtils.isEmpty(leadIntoList) || isLeadLimitReached()) {
            return availableList;
        }

        // The video count is read once and reused for every config check.
        int videoNum = UserManager.getInstance().getTotalVideoNum();
        for (CfgLeadIntoVo leadIntoVo : leadIntoList) {
            if (leadIntoVo.isTriggerLimited()) {
                continue;
            }
            if (!leadIntoVo.isVideoNumCorrect(videoNum)) {
                continue;
            }
            if (!leadIntoVo.isEcpmRangeCorrect()) {
                continue;
            }
            if (!leadIntoVo.isUserScopeCorrect()) {
                continue;
            }
            availableList.add(leadIntoVo);
        }

        return availableList;
    }

    public List<CfgLeadIntoVo> getLeadIntoList() {
        return leadIntoList;
    }

    /**
     * 获取引流进度文本
     * @return "已引流次数/最大次数"
     */
    public String getLeadProgressText() {
        AppGlobalInfoDto globalInfoDto = UserManager.getInstance().getAppGlobalInfo();
        UserDto userDto = UserManager.getInstance().getUserDto();
        if (globalInfoDto == null || userDto == null) {
            // Missing user or global info shows "0/0"; for example, 3 leads with a max of 10 gives
            // "3/10".
            return "0/0";
        }
        return userDto.getLeadNumber() + "/" + globalInfoDto.getLeadNumberMax();
    }

    public boolean hasLeadIntos() {
        return !ListUtils.isEmpty(leadIntoList);
    }

    /**
     * 是否达到引流最大次数限制
     * @return true-达到最大次数限制或数据缺失
     */
    public boolean isLeadLimitReached() {
        AppGlobalInfoDto globalInfoDto = UserManager.getInstance().getAppGlobalInfo();
        UserDto userDto = UserManager.getInstance().getUserDto();
        // Missing data counts as reached. For example, with a max of 10, a count of 10 is reached
        // and 9 is not.
        return globalInfoDto == null || userDto == null
                || userDto.getLeadNumber() >= globalInfoDto.getLeadNumberMax();
    }

    public void triggerLeadInto(CfgLeadIntoVo leadIntoVo) {
        // The count increases even when the list is empty or the config is null.
        increaseLeadNumber();
        if (!hasLeadIntos() || leadIntoVo == null) {
            return;
        }
        for (CfgLeadIntoVo item : leadIntoList) {
            // Only the first equal entry is marked, by whatever CfgLeadIntoVo.equals compares.
            if (item.equals(leadIntoVo)) {
                item.processTriggerOnce();
                break;
            }
        }
    }

    public void setLeadIntoList(List<CfgLeadIntoVo> leadIntoList) {
        // Stored as given, not copied, so later changes to the caller's list show here.
        this.leadIntoList = leadIntoList;
    }

    public void increaseLeadNumber() {
        UserDto userDto = UserManager.getInstance().getUserDto();
        if (userDto == null) {
            return;
        }
        // The incremented count is saved through UserManager right away.
        userDto.setLeadNumber(userDto.getLeadNumber() + 1);
        // 更新一下数据
        UserManager.getInstance().saveUser(AppContext.getContext(), userDto);
    }

}
