/*
 * Carries the mall home page setup: goods categories, hot search words and carousel banners. Each
 * list is stored and returned as the same reference with no null check, so any of them may be null
 * if it was never set.
 */
package cn.lanlelin.mall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.data.model.RoundListVo;

import java.util.List;

/**
 * 商城首页配置
 */
public class MallConfigVo extends BaseModel {

    /**
     * 商品品类
     */
    public List<MallCategoryVo> mallCategoryVoList;

    /**
     * 首页热搜词
     */
    public List<MallHotWordVo> mallHotWordFrontVos;



    /**
     * 商城首页轮播图
     */
    public List<RoundListVo> roundListVos;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<MallCategoryVo> getMallCategoryVoList() {
        return mallCategoryVoList;
    }

    public void setMallCategoryVoList(List<MallCategoryVo> mallCategoryVoList) {
        this.mallCategoryVoList = mallCategoryVoList;
    }

    public List<MallHotWordVo> getMallHotWordFrontVos() {
        return mallHotWordFrontVos;
    }

    public void setMallHotWordFrontVos(List<MallHotWordVo> mallHotWordFrontVos) {
        this.mallHotWordFrontVos = mallHotWordFrontVos;
    }

    public List<RoundListVo> getRoundListVos() {
        return roundListVos;
    }

    public void setRoundListVos(List<RoundListVo> roundListVos) {
        this.roundListVos = roundListVos;
    }
}
