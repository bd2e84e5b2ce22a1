/*
 * Wraps a list of SpikeMessageListVo items with an int spike flag. The list is null until set, and
 * SpikeMessageAdapter is the adapter that renders items of that type.
 */
package cn.lanlelin.spike.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class SpikeMessageVo extends BaseModel
{
    public int spikeFlag;
    public List<SpikeMessageListVo> messageListVos;

    public List<SpikeMessageListVo> getMessageListVos()
    {
        return messageListVos;
    }

    public int getSpikeFlag()
    {
        return spikeFlag;
    }

    public void setMessageListVos(List<SpikeMessageListVo> messageListVos)
    {
        this.messageListVos = messageListVos;
    }

    public void setSpikeFlag(int spikeFlag)
    {
        this.spikeFlag = spikeFlag;
    }
}
