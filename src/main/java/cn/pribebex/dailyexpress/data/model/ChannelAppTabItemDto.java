/*
 * Describes one home tab and maps its id to the fragment class that shows it. The position helpers
 * test the same ids as that mapping, while isWebType tests the separate type field.
 */
package cn.pribebex.dailyexpress.data.model;

import cn.talrolor.customized.ui.fragment.CustomizedListFragment;
import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.pribebex.dailyexpress.ui.fragment.GameFragment;
import cn.pribebex.dailyexpress.ui.fragment.MallFragment;
import cn.pribebex.dailyexpress.ui.fragment.MineFragment;
import cn.pribebex.dailyexpress.ui.fragment.WishDrawFragment;
import cn.brivirix.web.TabWebFragment;

//频道子项目
public class ChannelAppTabItemDto extends BaseModel {

    public int id;
    public String name;
    public String url;
    public int type;//: 2是webType

    /**
     * Chooses by id, not by type or url: ids 1 to 6 each map to a fragment. Any other id,
     * including 0 when unset, falls back to the mall page, the same result as id 3.
     */
    public String getTabClassName() {
        switch (id) {
            //1: 定制页面
            case 1:
                return CustomizedListFragment.class.getName();
            //2: 网页地址标签
            case 2:
                return TabWebFragment.class.getName();
            //3: 商城
            case 3:
                return MallFragment.class.getName();
            //4: 许愿池
            case 4:
                return WishDrawFragment.class.getName();
            //5: 游戏
            case 5:
                return GameFragment.class.getName();
            //6: 我的
            case 6:
                return MineFragment.class.getName();
            default:
                return MallFragment.class.getName();
        }
    }

    public boolean isGamePosition() {
        //5: 游戏
        return id == 5;
    }

    public boolean isMallPosition() {
        return id == 3;
    }

    public boolean isMinePosition(){
        return id == 6;
    }

    /**
     * Reads type, not id, so a tab can be a web type while its id maps elsewhere. For example, id
     * 3 with type 2 gives the mall fragment, yet isWebType is true.
     */
    public boolean isWebType() {
        return type == 2;
    }

    public boolean isWishPosition() {
        return id == 4;
    }
}
