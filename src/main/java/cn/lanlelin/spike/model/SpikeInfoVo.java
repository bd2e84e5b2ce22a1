/*
 * Bid state of one spike item: prices, the current bidder's nickname and avatar, bid records, end
 * time, and exchange and level limits. Its checks compare these values against the current user
 * held by UserManager. A factory builds random sample data from a SpikePageVo and fills the bidder
 * fields from that same current user.
 */
package cn.lanlelin.spike.model;

import android.text.TextUtils;

import app.global.UserManager;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpikeInfoVo extends BaseModel
{
    public String headAvatar;
    public String nickname;
    public int currentPrice;
    public int afterPrice;
    public int vipLevel;
    public List<String> spikeRecords;
    public int id;
    public String picture;
    public String name;
    public long endTime;
    public int version;
    public int exchangeNumLimit;
    public int accountExchangeNum;


    public static SpikeInfoVo createTestInstance(SpikePageVo pageVo)
    {
        Random random = new Random();
        SpikeInfoVo spikeInfoVo = new SpikeInfoVo();
        spikeInfoVo.setId(pageVo.getId());
        spikeInfoVo.setName(pageVo.getName());
        spikeInfoVo.setPicture(pageVo.getPicture());

        // currentPrice is 0 to 99 and afterPrice adds 10 to 109 more, so afterPrice always exceeds
        // currentPrice by at least 10; for example, a current price of 40 and a draw of 25 give
        // 75.
        spikeInfoVo.setCurrentPrice(random.nextInt(100));
        spikeInfoVo.setAfterPrice(spikeInfoVo.getCurrentPrice() + random.nextInt(100) + 10);
        // The item ends 0 to 4 whole hours from now. Three hours adds 10,800,000 ms, and the
        // largest product, 14,400,000, still fits in an int before it is added to the long time. A
        // draw of 0 gives an end time of right now.
        spikeInfoVo.setEndTime(System.currentTimeMillis() + random.nextInt(5) * 60 * 60 * 1000);
        spikeInfoVo.setNickname(UserManager.getInstance().getUserNickname());
        spikeInfoVo.setHeadAvatar(UserManager.getInstance().getHeadAvatar());

        List<String> recordList = new ArrayList<>();
        // Creates between 0 and 9 records, each with a random amount from 0 to 9999.
        for (int i = 0, count = random.nextInt(10); i < count; i++)
        {
            recordList.add("出价" + random.nextInt(10000) + "金币失败已退还");
        }
        spikeInfoVo.setSpikeRecords(recordList);
        return spikeInfoVo;
    }

    public int getAccountExchangeNum()
    {
        return accountExchangeNum;
    }

    public int getAfterPrice()
    {
        return afterPrice;
    }


    public int getCurrentPrice()
    {
        return currentPrice;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public int getExchangeNumLimit()
    {
        return exchangeNumLimit;
    }

    public String getHeadAvatar()
    {
        return headAvatar;
    }

    public int getId()
    {
        return id;
    }


    public String getName()
    {
        return name;
    }

    public String getNickname()
    {
        return nickname;
    }

    public String getPicture()
    {
        return picture;
    }

    public List<String> getSpikeRecords()
    {
        return spikeRecords;
    }

    public int getVersion()
    {
        return version;
    }

    public int getVipLevel()
    {
        return vipLevel;
    }

    public boolean hasBidder()
    {
        // A nickname that is null or empty means there is no bidder, as TextUtils.isEmpty treats
        // both as empty.
        return !TextUtils.isEmpty(getNickname());
    }

    public boolean isBalanceEnoughToBid()
    {
        // Equal values pass: an afterPrice of 75 with getMagicNum() of 75 returns true.
        return this.getAfterPrice() <= UserManager.getInstance().getMagicNum();
    }

    public boolean isExchangeLimited()
    {
        // A limit of 0 turns the check off; with a limit of 3, an account count of 3 is limited
        // and a count of 2 is not.
        return getExchangeNumLimit() > 0 && getAccountExchangeNum() >= getExchangeNumLimit();
    }

    public boolean isLevelLimited()
    {
        // A vipLevel of 0 means no level requirement; with vipLevel 3, a user at level 2 is
        // limited and a user at level 3 is not.
        return getVipLevel() > 0 && UserManager.getInstance().getUserLevel() < getVipLevel();
    }

    public boolean isReplenishing()
    {
        // This is the same condition that turns isExchangeLimited off, so an item with a limit of
        // 0 reads as replenishing and is never exchange-limited.
        return getExchangeNumLimit() == 0;
    }

    public void setAccountExchangeNum(int accountExchangeNum)
    {
        this.accountExchangeNum = accountExchangeNum;
    }

    public void setAfterPrice(int afterPrice)
    {
        this.afterPrice = afterPrice;
    }

    public void setCurrentPrice(int currentPrice)
    {
        this.currentPrice = currentPrice;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setExchangeNumLimit(int exchangeNumLimit)
    {
        this.exchangeNumLimit = exchangeNumLimit;
    }

    public void setHeadAvatar(String headAvatar)
    {
        this.headAvatar = headAvatar;
    }

    public void setId(int id)
    {
        this.id = id;
    }


    public void setName(String name)
    {
        this.name = name;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setPicture(String picture)
    {
        this.picture = picture;
    }

    public void setSpikeRecords(List<String> spikeRecords)
    {
        this.spikeRecords = spikeRecords;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public void setVipLevel(int vipLevel)
    {
        this.vipLevel = vipLevel;
    }
}
