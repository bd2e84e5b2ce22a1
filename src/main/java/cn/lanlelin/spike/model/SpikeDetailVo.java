/*
 * Detail model that adds a show price and a replenishing flag to MallDetailVo. Its factory builds
 * sample detail data from a SpikePageVo with shuffled pictures and a random price.
 */
package cn.lanlelin.spike.model;

import cn.lanlelin.mall.model.MallDetailVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SpikeDetailVo extends MallDetailVo
{
    public BigDecimal showPrice;
    public int isReplenishing;

    public static SpikeDetailVo createTestInstance(SpikePageVo spikePageVo)
    {
        SpikeDetailVo detailVo = new SpikeDetailVo();
        detailVo.setId(spikePageVo.getId());

        // Ten pictures: the page's own picture first, then nine fixed ones; the shuffle can move
        // the page picture to any position.
        List<String> pics = new ArrayList<>();
        pics.add(spikePageVo.getPicture());
        pics.add("http://dingyue.ws.126.net/2021/0519/9f5dbba7g00qtbqy8001rc0009x009xg.gif");
        pics.add("http://wapfile.desktx.com/320480/0723/1607230etxr5qcwpv.jpg");
        pics.add("http://img8.zol.com.cn/bbs/upload/8792/8791444_0800.png");
        pics.add("http://img.pconline.com.cn/images/upload/upc/tx/pcdlc/1705/05/c109/45818335_1493942021524.jpg");
        pics.add("http://pic3.zhimg.com/v2-16c4ba2223c3aa4e41fd4e7aa8cd5516_b.jpg");
        pics.add("http://pic1.win4000.com/pic/e/4d/4e9f1154603.jpg");
        pics.add("http://dingyue.ws.126.net/2021/0531/76b9144cg00qty5nl0170c000a000hsc.gif");
        pics.add("http://dingyue.ws.126.net/2021/0621/f7ebb100g00qv15sf02ygc0009q00hac.gif");
        pics.add("http://hbimg.huabanimg.com/17323b5e3c484a6420cfedf61890a6bf9a52eaf325c209-GwTcdW_fw658");
        Collections.shuffle(pics);
        detailVo.setPicture(pics);
        detailVo.setName(spikePageVo.getName());
        // nextInt(10000) gives 0 to 9999, and dividing by 100 gives a price from 0.00 to 99.99;
        // for example, 1234 becomes 12.34.
        detailVo.setPrice(BigDecimal.valueOf(new Random().nextInt(10000) / 100.0d));
        return detailVo;
    }

    public int getIsReplenishing()
    {
        return isReplenishing;
    }

    public BigDecimal getShowPrice()
    {
        // Never returns null, so callers can format or compare the price without a check; an unset
        // price reads as zero.
        return showPrice == null ? BigDecimal.ZERO : showPrice;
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
