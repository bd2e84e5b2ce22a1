/*
 * Data for one introduction row: two texts, a drawable resource id for the picture and a switch
 * for the flag view, all read by the introduce adapter's holder.
 */
package cn.talrolor.duel.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class IntroduceBean extends BaseModel {
    public String introduce;
    public String introduceDetail;
    public int resId;
    public boolean showFlag;

    /**
     * showFlag starts false, so the row's flag view stays hidden unless setShowFlag(true) is
     * called.
     */
    public IntroduceBean() {
        showFlag = false;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIntroduceDetail() {
        return introduceDetail;
    }

    public int getResId() {
        return resId;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIntroduceDetail(String introduceDetail) {
        this.introduceDetail = introduceDetail;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
}
