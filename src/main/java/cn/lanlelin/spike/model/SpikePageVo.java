/*
 * List-item model that adds a show price plus exchange and replenishing flags to MallInfoVo. It
 * has a factory for random sample items and boolean checks over the int flags.
 */
package cn.lanlelin.spike.model;

import cn.lanlelin.mall.model.MallInfoVo;

import java.math.BigDecimal;
import java.util.Random;

public class SpikePageVo extends MallInfoVo
{
    public BigDecimal showPrice;
    public int isExchange;
    public int isReplenishing;

    public static SpikePageVo createTestInstance()
    {
        SpikePageVo spikePageVo = new SpikePageVo();
        final Random random = new Random();
        // nextInt(4) yields 0 to 3 and only 1, 2 and 3 set a picture, so about one sample item in
        // four gets no picture from this method.
        switch (random.nextInt(4))
        {
            case 1:
                spikePageVo.setPicture("http://dingyue.ws.126.net/2021/0519/9f5dbba7g00qtbqy8001rc0009x009xg.gif");
                break;
            case 2:
                spikePageVo.setPicture("https://c-ssl.duitang.com/uploads/item/201910/13/20191013093645_4cZ3K.jpeg");
                break;
            case 3:
                spikePageVo.setPicture("http://inews.gtimg.com/newsapp_match/0/10711269864/0.jpg");
                break;
        }
        spikePageVo.setName("测试数据");
        spikePageVo.setShowPrice(BigDecimal.ZERO);
        return spikePageVo;
    }


    public int getIsExchange()
    {
        return isExchange;
    }

    public int getIsReplenishing()
    {
        return isReplenishing;
    }

    public BigDecimal getShowPrice()
    {
        // Returns null when the price was never set; createTestInstance sets it to zero.
        return showPrice;
    }

    @Override
    public boolean isExchangeLimited()
    {
        // An unset isExchange (0) counts as limited; only a nonzero value lifts the limit.
        return getIsExchange() == 0;
    }

    public boolean isReplenishing()
    {
        // Only the value 1 counts as replenishing.
        return getIsReplenishing() == 1;
    }

    public void setIsExchange(int isExchange)
    {
        this.isExchange = isExchange;
    }

    public void setIsReplenishing(int isReplenishing)
    {
        this.isReplenishing = isReplenishing;
    }

    public void setShowPrice(BigDecimal showPrice)
    {
        this.showPrice = showPrice;
    }
}
