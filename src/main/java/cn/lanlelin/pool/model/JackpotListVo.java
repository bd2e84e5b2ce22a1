package cn.lanlelin.pool.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.data.model.RewardVo;

/**
 * 描述：奖池中的一个奖品格子
 */
public class JackpotListVo extends BaseModel {
    public int id;
    public String name;
    /**
     * 奖品图片，为空时按 type 显示本地图标
     */
    public String picture;
    /**
     * 奖励类型，同 RewardVo 的 rewardKey
     */
    public String type;
    /**
     * 奖励数量
     */
    public int num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * 转成通用奖励，用于奖励弹框
     */
    public RewardVo transformToReward() {
        RewardVo rewardVo = new RewardVo();
        rewardVo.setRewardName(name);
        rewardVo.setRewardKey(type);
        rewardVo.setRewardNum(num);
        return rewardVo;
    }
}
