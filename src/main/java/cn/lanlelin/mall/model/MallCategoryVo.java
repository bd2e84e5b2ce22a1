package cn.lanlelin.mall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 商品品类（商城首页的分类标签）
 */
public class MallCategoryVo extends BaseModel {

    /**
     * 品类id
     */
    public int id;

    /**
     * 品类名称
     */
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
