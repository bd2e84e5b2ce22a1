package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 等级变化: isLevelUp is 1 when the user just reached level.
 */
public class UpgradeVo extends BaseModel {

    public int isLevelUp;
    public int level;

    public boolean isLevelUp() {
        return isLevelUp == 1;
    }

    public int getLevel() {
        return level;
    }
}
