package cn.lanlelin.collect.cards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 通用卡充电结果
 */
public class ChargingDto extends BaseModel {
    /**
     * 充电后的电量，0-100 的数字串
     */
    public String universalCardRate;

    public String getUniversalCardRate() {
        return universalCardRate;
    }

    public void setUniversalCardRate(String universalCardRate) {
        this.universalCardRate = universalCardRate;
    }
}
