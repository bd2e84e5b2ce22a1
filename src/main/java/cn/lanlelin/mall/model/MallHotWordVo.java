/*
 * Holds one home-page hot search word together with its id, which is kept as a string.
 */
package cn.lanlelin.mall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class MallHotWordVo extends BaseModel {

    /**
     * 搜索词
     */
    public String hotWord;

    /**
     * id
     */
    public String id;

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
