/*
 * Red-dot flags for account screens, each stored as an int where 1 means show and 0 means hidden.
 * The show and isShow methods test for exactly 1, while the setters and read methods change a
 * single flag.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 *  账户信息红点信息 ,来自于用户信息
 */
public class AccountRedInfoVo extends BaseModel {
    //是否显示： 收货地址  反馈  ；  当前封装的数据经过转化之后的状态
    public int isAddressRed;
    public int isFeedBackRed;
    //:其它信息
    public int isWelfareRed;//是否显示VIP福利红点<0否/1是>
    public int isSignRed;//邀请日常签到 <0否/1是>
    public int isInviteRed;//是否显示邀请好友信息<0否/1是>

    public int getIsInviteRed() {
        return isInviteRed;
    }

    public int getIsSignRed() {
        return isSignRed;
    }

    public int getIsWelfareRed() {
        return isWelfareRed;
    }

    //累加红点总数
    public int getTotalNumber() {
        // Plain sum of the five flags, so with 0/1 values it counts visible dots. For example,
        // address 1, sign 1 and the rest 0 gives 2; a flag holding any other value is added as it
        // is.
        return isWelfareRed+isSignRed+isInviteRed+isFeedBackRed+isAddressRed;
    }

    //获取当前地址信息是否显示
    public boolean isShowAddressRed(){
        // Only 1 counts as shown; a value such as 2 reads as hidden here but is still added by
        // getTotalNumber.
        return isAddressRed == 1;
    }

    public boolean isShowFeedbackRed(){
        return isFeedBackRed == 1;
    }

    //修改状态
    public void setAddressReaded(){
        isAddressRed = 0;
    }

    public void setAddressRedPointShow() {
        isAddressRed = 1;
    }

    public void setFeedBackRead(){
        isFeedBackRed = 0;
    }

    //获取信息（Account）
    public void setIsInviteRed(int isInviteRed) {
        this.isInviteRed = isInviteRed;
    }

    public void setIsSignRed(int isSignRed) {
        this.isSignRed = isSignRed;
    }

    public void setIsWelfareRed(int isWelFareRed) {
        this.isWelfareRed = isWelFareRed;
    }

    public boolean showInviteFriendRed() {
        return  getIsInviteRed()== 1;
    }

    public boolean showSignInRed() {
        return  getIsSignRed()==1;
    }

    public boolean showVipWelfareRed() {
        return  getIsWelfareRed() == 1;
    }
}
