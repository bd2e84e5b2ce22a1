package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.math.BigDecimal;

/**
 * 奖品合成进度
 */
public class PrizeProgressVo extends BaseModel {

    /**
     * 当前进度（0-100）
     */
    public BigDecimal progress;

    /**
     * 本次增加的进度
     */
    public BigDecimal upProgress;

    /**
     * 今日合成次数是否已达上限 1-是 0-否
     */
    public int isTodayCompositeLimited;

    /**
     * A progress missing from the answer reads as zero, so the dialogs can do arithmetic on it.
     */
    public BigDecimal getProgress() {
        return progress == null ? BigDecimal.ZERO : progress;
    }

    public void setProgress(BigDecimal progress) {
        this.progress = progress;
    }

    public BigDecimal getUpProgress() {
        return upProgress == null ? BigDecimal.ZERO : upProgress;
    }

    public void setUpProgress(BigDecimal upProgress) {
        this.upProgress = upProgress;
    }

    public boolean isTodayCompositeLimited() {
        return isTodayCompositeLimited == 1;
    }

    public int getIsTodayCompositeLimited() {
        return isTodayCompositeLimited;
    }

    public void setIsTodayCompositeLimited(int isTodayCompositeLimited) {
        this.isTodayCompositeLimited = isTodayCompositeLimited;
    }
}
