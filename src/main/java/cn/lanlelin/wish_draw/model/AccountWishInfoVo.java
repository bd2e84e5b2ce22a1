/*
 * Holds a ticket count and a list of draw pools, with helpers that test for a non-empty pool list
 * and a positive ticket count.
 */
package cn.lanlelin.wish_draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.List;

public class AccountWishInfoVo extends BaseModel {

    public int ticketNum;

    public List<DrawPoolInfo> drawPoolInfoList;

    public List<DrawPoolInfo> getDrawPoolInfoList() {
        return drawPoolInfoList;
    }

    public void setDrawPoolInfoList(List<DrawPoolInfo> drawPoolInfoList) {
        this.drawPoolInfoList = drawPoolInfoList;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public boolean hasRewardInfo() {
        return !ListUtils.isEmpty(getDrawPoolInfoList());
    }

    /**
     * A count of zero and a negative count both mean no ticket.
     */
    public boolean hasDrawTicket() {
        return getTicketNum() > 0;
    }

    /**
     * Adds with no bounds check, so a negative num lowers the count; 2 plus -3 leaves -1.
     */
    public void increaseTicketNum(int num) {
        this.ticketNum += num;
    }
}
