/*
 * Holds one price option: level is the label text and price is the amount the price adapter
 * prefixes with ￥, alongside a numeric levelCode, all as public fields with getters and setters.
 */
package cn.talrolor.duel.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ExemptPriceBean extends BaseModel {
    public String level;
    public int levelCode;
    public float price;

    public String getLevel() {
        return level;
    }

    public int getLevelCode() {
        return levelCode;
    }

    public float getPrice() {
        return price;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelCode(int levelCode) {
        this.levelCode = levelCode;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
