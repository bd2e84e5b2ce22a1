/*
 * Holds one process-wide wish state: the account wish info from the server plus counters and
 * config flags. Ticket and draw-pool changes edit the stored AccountWishInfoVo in place and then
 * call EventTracker.notifyWishInfoChanged so listeners can refresh. Every mutator and getTicketNum
 * treats a missing account info as "nothing loaded": they do nothing or report zero.
 */
package app.wish.state;

import app.global.EventTracker;

import cn.lanlelin.wish_draw.model.AccountWishInfoVo;
import cn.lanlelin.wish_draw.model.DrawPoolInfo;

/**
 * 心愿
 */

public class WishState {

    public static WishState instance;
    public int drawCount;
    public int poolCount;
    /**
     * From the wish config (WishDrawFragment): whether a wish push needs an ad first, and its
     * probability.
     */
    public int wishPushNeedAd;
    public int wishPushProbability;

    public AccountWishInfoVo accountWishInfo;

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops a thread
     * that waited on the lock from replacing an instance another thread created meanwhile.
     */
    public static WishState getInstance() {
        if (instance == null) {
            synchronized (WishState.class) {
                if (instance == null) {
                    instance = new WishState();
                }
            }
        }
        return instance;
    }

    public AccountWishInfoVo getAccountWishInfo() {
        return accountWishInfo;
    }

    public void setAccountWishInfo(AccountWishInfoVo accountWishInfo) {
        this.accountWishInfo = accountWishInfo;
    }

    /**
     * No-op, with no notification, until account info is set. Otherwise the ticket count is
     * changed in place and listeners are told.
     */
    public void addTicket(int addCount) {
        if (accountWishInfo == null) {
            return;
        }
        accountWishInfo.increaseTicketNum(addCount);
        EventTracker.notifyWishInfoChanged();
    }

    public void consumeTicket(int useNum) {
        if (accountWishInfo == null) {
            return;
        }
        // Consuming reuses increaseTicketNum with a negated count, e.g. useNum 3 becomes
        // increaseTicketNum(-3).
        accountWishInfo.increaseTicketNum(-1 * useNum);
        EventTracker.notifyWishInfoChanged();
    }

    public void removeDrawPool(DrawPoolInfo pool) {
        if (accountWishInfo == null) {
            return;
        }
        // List.remove(Object) matches by equals; if the pool is not in the list nothing is
        // removed, but listeners are still notified.
        accountWishInfo.getDrawPoolInfoList().remove(pool);
        EventTracker.notifyWishInfoChanged();
    }

    //券张数
    public int getTicketNum() {
        AccountWishInfoVo accountWishInfo = getAccountWishInfo();
        return accountWishInfo != null ? accountWishInfo.getTicketNum() : 0;
    }
}
