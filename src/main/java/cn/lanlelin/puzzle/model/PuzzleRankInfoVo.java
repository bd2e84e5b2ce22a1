package cn.lanlelin.puzzle.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * 描述：拼图排行榜对象
 */
public class PuzzleRankInfoVo extends BaseModel {
    /**
     * Entry for the current account, kept apart from the shared ranking list.
     */
    public PuzzleRankListVo accountPuzzleRankVo;
    /**
     * 排行榜，按名次排列；Gson 给出的 ArrayList 可以就地移除前三名
     */
    public List<PuzzleRankListVo> puzzleRankingVos;

    public PuzzleRankListVo getAccountPuzzleRankVo() {
        return accountPuzzleRankVo;
    }

    public void setAccountPuzzleRankVo(PuzzleRankListVo accountPuzzleRankVo) {
        this.accountPuzzleRankVo = accountPuzzleRankVo;
    }

    public List<PuzzleRankListVo> getPuzzleRankingVos() {
        return puzzleRankingVos;
    }

    public void setPuzzleRankingVos(List<PuzzleRankListVo> puzzleRankingVos) {
        this.puzzleRankingVos = puzzleRankingVos;
    }
}
