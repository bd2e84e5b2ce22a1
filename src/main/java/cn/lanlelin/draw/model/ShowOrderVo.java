package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * 晒单
 */
public class ShowOrderVo extends BaseModel {

    /**
     * 头像
     */
    public String portraitUrl;

    /**
     * 昵称
     */
    public String name;

    /**
     * 晒单时间
     */
    public String dateTime;

    /**
     * 晒单内容
     */
    public String content;

    /**
     * 收货地址
     */
    public String address;

    /**
     * 晒单图片
     */
    public String imageOne;
    public String imageTwo;
    public String imageThree;

    /**
     * 晒单图片列表，单张图片字段为空时按顺序取用
     */
    public List<String> conmentUrlArray;

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageOne() {
        return imageOne != null ? imageOne : getUrl(0);
    }

    public String getImageTwo() {
        return imageTwo != null ? imageTwo : getUrl(1);
    }

    public String getImageThree() {
        return imageThree != null ? imageThree : getUrl(2);
    }

    public List<String> getConmentUrlArray() {
        return conmentUrlArray;
    }

    public void setConmentUrlArray(List<String> conmentUrlArray) {
        this.conmentUrlArray = conmentUrlArray;
    }

    /**
     * The picture at index in conmentUrlArray, or null when the list is shorter.
     */
    private String getUrl(int index) {
        if (conmentUrlArray == null || index >= conmentUrlArray.size()) {
            return null;
        }
        return conmentUrlArray.get(index);
    }
}
