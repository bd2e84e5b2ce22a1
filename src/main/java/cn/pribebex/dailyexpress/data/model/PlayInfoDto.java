package cn.pribebex.dailyexpress.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 游戏入口: type picks the game (1 拼图 … 8 提现, see GameFragment.openGame), icon is its picture.
 */
public class PlayInfoDto extends BaseModel {

    public int type;
    public String icon;

    public int getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }
}
