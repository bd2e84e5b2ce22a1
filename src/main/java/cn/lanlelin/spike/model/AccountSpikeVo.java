/*
 * Data holder for three spike counters, with one derived check that compares the obtained count to
 * its limit.
 */
package cn.lanlelin.spike.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AccountSpikeVo extends BaseModel
{
    public int spikeNum;
    public int obtainSpikeNumLimit;
    public int obtainSpikeNumNow;

    public int getObtainSpikeNumLimit()
    {
        return obtainSpikeNumLimit;
    }

    public int getObtainSpikeNumNow()
    {
        return obtainSpikeNumNow;
    }

    public int getSpikeNum()
    {
        return spikeNum;
    }

    /**
     * True once the current count reaches the limit: a limit of 5 with a count of 5 gives true,
     * and a limit of 0 gives true for any non-negative count.
     */
    public boolean isIncreaseSpikeCountLimited()
    {
        return getObtainSpikeNumNow() >= getObtainSpikeNumLimit();
    }

    public void setObtainSpikeNumLimit(int obtainSpikeNumLimit)
    {
        this.obtainSpikeNumLimit = obtainSpikeNumLimit;
    }

    public void setObtainSpikeNumNow(int obtainSpikeNumNow)
    {
        this.obtainSpikeNumNow = obtainSpikeNumNow;
    }

    public void setSpikeNum(int spikeNum)
    {
        this.spikeNum = spikeNum;
    }
}
