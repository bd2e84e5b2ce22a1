/*
 * Holds the sign-in state for this screen: whether today is signed (isSign), the current day
 * number (signDay) and the list of per-day reward entries. Its helpers compare a day entry with
 * the current day and count the entries whose reward has been received.
 */
package cn.lanlelin.sign_in.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.List;

public class SignInConfigModel extends BaseModel {

    public int isSign;
    public int signDay;
    public List<SignInDayListVo> signListVoList;


    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public List<SignInDayListVo> getSignListVoList() {
        return signListVoList;
    }

    public void setSignListVoList(List<SignInDayListVo> signListVoList) {
        this.signListVoList = signListVoList;
    }

    public boolean isToday(SignInDayListVo voToJudge) {
        return getSignDay() == voToJudge.getSignDay();
    }

    public boolean hasSignedToday() {
        return getIsSign() == 1;
    }

    /**
     * Counts the entries whose hasSignedThisDay is true. For isReceive values 1, 1, 0 the result
     * is 2, and a list that ListUtils.isEmpty reports as empty gives 0.
     */
    public int getHasSignedDay() {
        List<SignInDayListVo> list = getSignListVoList();
        if (ListUtils.isEmpty(list)) return 0;

        int count = 0;
        for (SignInDayListVo vo : list) {
            if (vo.hasSignedThisDay())  {
                count++;
            }
        }
        return count;
    }
}
