package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 碎片记录
 */
public class DebrisLogVo extends BaseModel {

    /**
     * 碎片名称
     */
    public String name;

    /**
     * 获得途径
     */
    public String rewardName;

    /**
     * 时间
     */
    public String createTime;

    /**
     * 变化数量，带符号的文本，如 "+2"。Text on purpose: the row hands it to TextView.setText,
     * where an int would be read as a resource id.
     */
    public String changeNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(String changeNum) {
        this.changeNum = changeNum;
    }
}
