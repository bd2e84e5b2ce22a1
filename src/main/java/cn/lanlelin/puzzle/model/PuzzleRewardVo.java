package cn.lanlelin.puzzle.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;

/**
 * 过关奖励：奖励内容和下一关的信息
 */
public class PuzzleRewardVo extends BaseModel {

    /**
     * 下一关，没有下一关时为空
     */
    public PuzzleLevelInfoVo puzzleLevelInfoVo;
    public CommonRewardVo commonRewardVo;

    public PuzzleLevelInfoVo getPuzzleLevelInfoVo() {
        return puzzleLevelInfoVo;
    }

    public void setPuzzleLevelInfoVo(PuzzleLevelInfoVo puzzleLevelInfoVo) {
        this.puzzleLevelInfoVo = puzzleLevelInfoVo;
    }

    public CommonRewardVo getCommonRewardVo() {
        return commonRewardVo;
    }

    public void setCommonRewardVo(CommonRewardVo commonRewardVo) {
        this.commonRewardVo = commonRewardVo;
    }
}
