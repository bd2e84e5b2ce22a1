package cn.lanlelin.puzzle.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 拼图关卡信息
 * One puzzle level: its picture and the magic reward for passing it. Serializable through
 * BaseModel, since the finished level travels to PuzzleCompleteActivity as an Intent extra.
 */
public class PuzzleLevelInfoVo extends BaseModel {

    /**
     * 关卡id
     */
    public int id;
    /**
     * 第几关
     */
    public int levelNum;
    /**
     * 关卡标题，为空时显示默认标题
     */
    public String title;
    /**
     * 拼图图片地址
     */
    public String image;
    /**
     * 过关奖励魔法值
     */
    public int rewardMagicNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getRewardMagicNum() {
        return rewardMagicNum;
    }

    public void setRewardMagicNum(int rewardMagicNum) {
        this.rewardMagicNum = rewardMagicNum;
    }
}
