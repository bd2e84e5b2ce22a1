package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 碎片合成的奖品
 */
public class PrizeInfoDto extends BaseModel {

    /**
     * 奖品id
     */
    public int id;

    /**
     * 奖品图片
     */
    public String icon;

    /**
     * 奖品名称
     */
    public String name;

    /**
     * 奖品简称（列表中显示）
     */
    public String shortName;

    /**
     * 已拥有的碎片数
     */
    public int accountHasNum;

    /**
     * 合成所需碎片数
     */
    public int needNum;

    /**
     * 碎片是否足够合成
     */
    public boolean isDebrisEnough() {
        return accountHasNum >= needNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getAccountHasNum() {
        return accountHasNum;
    }

    public void setAccountHasNum(int accountHasNum) {
        this.accountHasNum = accountHasNum;
    }

    public int getNeedNum() {
        return needNum;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }
}
