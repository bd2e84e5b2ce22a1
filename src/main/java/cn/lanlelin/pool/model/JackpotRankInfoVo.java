/*
 * Pairs the requesting account's own ranking entry with the list of ranked entries, both built
 * from AccountJackpotRankVo.
 */
package cn.lanlelin.pool.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * 描述：拼图排行榜对象
 */
public class JackpotRankInfoVo extends BaseModel {
    /**
     * The caller's own entry, kept apart from the ranked list; it is null when the response does
     * not fill it.
     */
    public AccountJackpotRankVo accountPuzzleRankVo;
    public List<AccountJackpotRankVo> puzzleRankingVos;

    public AccountJackpotRankVo getAccountPuzzleRankVo() {
        return accountPuzzleRankVo;
    }

    public void setAccountPuzzleRankVo(AccountJackpotRankVo accountPuzzleRankVo) {
        this.accountPuzzleRankVo = accountPuzzleRankVo;
    }

    public List<AccountJackpotRankVo> getPuzzleRankingVos() {
        return puzzleRankingVos;
    }

    public void setPuzzleRankingVos(List<AccountJackpotRankVo> puzzleRankingVos) {
        this.puzzleRankingVos = puzzleRankingVos;
    }
}
