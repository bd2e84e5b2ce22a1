package cn.lanlelin.puzzle.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 描述：拼图排行榜  账号排名信息
 */
public class PuzzleRankListVo extends BaseModel {
    /**
     * Rank entry for one account. rankIndex is only meaningful when hasRankIndex() is true.
     */
    public String accountName;
    public String headAvatar;
    public int listingStatus;
    public int rankIndex;
    /**
     * 今日通关数
     */
    public int todayLevelNum;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public int getListingStatus() {
        return listingStatus;
    }

    public void setListingStatus(int listingStatus) {
        this.listingStatus = listingStatus;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    public int getTodayLevelNum() {
        return todayLevelNum;
    }

    public void setTodayLevelNum(int todayLevelNum) {
        this.todayLevelNum = todayLevelNum;
    }

    /**
     * Only listingStatus 1 counts as ranked; any other value is treated as having no rank.
     */
    public boolean hasRankIndex() {
        return getListingStatus() == 1;
    }
}
