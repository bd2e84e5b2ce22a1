package cn.lanlelin.lucky_bag.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 福袋状态更新、检查的结果
 */
public class SurpriseBoxDto extends BaseModel {
    /**
     * 1 = 成功
     */
    public int isSuccess;

    public boolean isSuccess() {
        return isSuccess == 1;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }
}
