/*
 * Data holder for two string lists, spikeKeyWords and roundListVos, with plain getters and
 * setters; neither list is created here, so both are null until set.
 */
package cn.lanlelin.spike.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class SpikeConfigVo extends BaseModel
{
    public List<String> spikeKeyWords;
    public List<String> roundListVos;

    public List<String> getRoundListVos()
    {
        return roundListVos;
    }

    public List<String> getSpikeKeyWords()
    {
        return spikeKeyWords;
    }

    public void setRoundListVos(List<String> roundListVos)
    {
        this.roundListVos = roundListVos;
    }

    public void setSpikeKeyWords(List<String> spikeKeyWords)
    {
        this.spikeKeyWords = spikeKeyWords;
    }
}
