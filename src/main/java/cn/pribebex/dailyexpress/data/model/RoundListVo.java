package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 跑马灯的一条.
 */
public class RoundListVo extends BaseModel {

    public String roundData;

    public String getRoundData() {
        return roundData;
    }
}
