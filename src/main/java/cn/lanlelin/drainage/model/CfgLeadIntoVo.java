/*
 * Holds one popup configuration as plain fields with getters and setters, and adds checks a caller
 * can combine to decide whether the popup applies. These checks compare a trigger counter with a
 * threshold, an ad count with a range, the global AppConfig.offset with an ecpm range, and the
 * current user's registration date with a scope. The number counter lives only in this object:
 * processTriggerOnce raises it and isTriggerLimited compares it with triggerNum.
 */
package cn.lanlelin.drainage.model;

import cn.lanlelin.quicklibrary.utils.DateUtils;
import app.config.AppConfig;
import app.global.UserManager;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.data.model.UserDto;

import java.util.Date;

public class CfgLeadIntoVo extends BaseModel {
    public int id;
    public String name;
    public String createDate;
    public String updateDate;
    public int probability;
    public int popupType;
    public int userScope;   //3 不限制注册时间
    public String imageAddress;
    public int triggerNum;    //阈值
    public int advertisementNumMin;    //广告次数min
    public int advertisementNumMax;    //广告次数max
    public int ecpmMin;
    public int ecpmMax;
    public String jumpAddress;
    public int ifDownload; //0 表示没有下载功能; 1 表示有下载功能
    public int ifPayDownload;   //0不走付费后下载的逻辑，1走付费后下载的逻辑
    public String installPackage;//安装包名

    /**
     * Compared with triggerNum in isTriggerLimited and raised by processTriggerOnce.
     */
    public int number;//触发次数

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getProbability() {
        return probability;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public int getPopupType() {
        return popupType;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    public int getUserScope() {
        return userScope;
    }

    public void setUserScope(int userScope) {
        this.userScope = userScope;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public int getTriggerNum() {
        return triggerNum;
    }

    public void setTriggerNum(int triggerNum) {
        this.triggerNum = triggerNum;
    }

    public int getAdvertisementNumMin() {
        return advertisementNumMin;
    }

    public void setAdvertisementNumMin(int advertisementNumMin) {
        this.advertisementNumMin = advertisementNumMin;
    }

    public int getAdvertisementNumMax() {
        return advertisementNumMax;
    }

    public void setAdvertisementNumMax(int advertisementNumMax) {
        this.advertisementNumMax = advertisementNumMax;
    }

    public int getEcpmMin() {
        return ecpmMin;
    }

    public void setEcpmMin(int ecpmMin) {
        this.ecpmMin = ecpmMin;
    }

    public int getEcpmMax() {
        return ecpmMax;
    }

    public void setEcpmMax(int ecpmMax) {
        this.ecpmMax = ecpmMax;
    }

    public String getJumpAddress() {
        return jumpAddress;
    }

    public void setJumpAddress(String jumpAddress) {
        this.jumpAddress = jumpAddress;
    }

    public int getIfDownload() {
        return ifDownload;
    }

    public void setIfDownload(int ifDownload) {
        this.ifDownload = ifDownload;
    }

    public int getIfPayDownload() {
        return ifPayDownload;
    }

    public void setIfPayDownload(int ifPayDownload) {
        this.ifPayDownload = ifPayDownload;
    }

    public String getInstallPackage() {
        return installPackage;
    }

    public void setInstallPackage(String installPackage) {
        this.installPackage = installPackage;
    }

    /**
     * Only the value 1 enables downloading; any other value counts as no.
     */
    public boolean needDownload() {
        return getIfDownload() == 1;
    }

    public boolean needDownloadAfterPaid() {
        // 付费后是否下载(0不下载，1下载)
        return getIfPayDownload() == 1;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isTriggerLimited() {
        // Becomes true once the counter reaches the threshold, e.g. triggerNum 3 starting at 0 is
        // limited after three processTriggerOnce calls; a triggerNum of 0 is limited from the
        // start.
        return getNumber() >= getTriggerNum();
    }

    public boolean isVideoNumCorrect(int advertisementNum) {
        // Both ends are inclusive, e.g. min 2 and max 5 accept 2 through 5; a min above the max
        // accepts nothing.
        return getAdvertisementNumMin() <= advertisementNum
                && advertisementNum <= getAdvertisementNumMax();
    }

    public boolean isEcpmRangeCorrect() {
        // A negative offset counts as no value and fails the check; otherwise the range is
        // inclusive, e.g. offset 150 with min 100 and max 200 passes.
        if (AppConfig.offset > -1) {
            return getEcpmMin() <= AppConfig.offset
                    && AppConfig.offset <= getEcpmMax();
        } else {
            return false;
        }
    }

    public boolean isUserScopeCorrect() {
        UserDto user = UserManager.getInstance().getUserDto();
        // Without a user there is no registration date to test, so the check fails.
        if (user == null) return false;

        int scope = getUserScope();
        // Scope 3 accepts every user without reading the registration time.
        if (scope == 3) return true;

        Date registerDate = DateUtils.parseDate(user.getRegisterTime());
        Date today = new Date();
        boolean result = DateUtils.isWithinNewUserPeriod(registerDate.getTime(), today.getTime());
        // Scope 1 requires the user to be inside the new-user period; every other scope except 3
        // requires the user to be outside it.
        if (scope == 1) {
            return result;
        } else {
            return !result;
        }
    }

    public void processTriggerOnce() {
        // Apart from setNumber, this is the only place in the class that changes the counter read
        // by isTriggerLimited.
        number += 1;
    }
}
