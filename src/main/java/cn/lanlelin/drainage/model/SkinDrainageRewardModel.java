package cn.lanlelin.drainage.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 皮肤引流弹窗中的一项奖励，本地构造
 */
public class SkinDrainageRewardModel extends BaseModel {

    /**
     * 奖励名称
     */
    public String name;

    public SkinDrainageRewardModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
