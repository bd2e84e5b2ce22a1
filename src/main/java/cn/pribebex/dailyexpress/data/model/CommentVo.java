/*
 * Plain comment record: author name and portrait address, a time string, text, and a list of image
 * addresses.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class CommentVo extends BaseModel {

    public String id;
    public String portraitUrl;
    public String name;
    public String dateTime;
    public String content;
    public List<String> conmentUrlArray;

}
