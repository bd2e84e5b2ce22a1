package cn.lanlelin.wish_draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 心愿抽奖的奖励预览
 */
public class RewardPreviewVo extends BaseModel {

    /**
     * 奖励图片
     */
    public String image;

    /**
     * 奖励名称
     */
    public String name;

    /**
     * 中奖概率，文本，如 "5%"
     */
    public String probability;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }
}
