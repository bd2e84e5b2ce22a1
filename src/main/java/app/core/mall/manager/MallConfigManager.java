package app.core.mall.manager;

import cn.lanlelin.mall.model.MallCategoryVo;
import cn.lanlelin.mall.model.MallConfigVo;
import cn.lanlelin.mall.model.MallHotWordVo;
import cn.pribebex.dailyexpress.data.model.RoundListVo;

import java.util.List;

/**
 * 商城配置：保存最近一次加载的 MallConfigVo（品类、热搜词、首页轮播），供商城首页和搜索页读取。
 * The lists are handed out as stored (MallFragment shuffles the rounds in place); each is null
 * while no config has loaded or when the config lacked it.
 */
public class MallConfigManager {

    public static MallConfigManager instance;

    public MallConfigVo config;

    public static MallConfigManager getInstance() {
        if (instance == null) {
            synchronized (MallConfigManager.class) {
                if (instance == null) {
                    instance = new MallConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null config keeps the one held before.
     */
    public void setConfig(MallConfigVo config) {
        if (config == null) {
            return;
        }
        this.config = config;
    }

    public MallConfigVo getConfig() {
        return config;
    }

    /**
     * 商品品类
     */
    public List<MallCategoryVo> getCategoryList() {
        return config == null ? null : config.getMallCategoryVoList();
    }

    /**
     * 首页轮播
     */
    public List<RoundListVo> getRoundList() {
        return config == null ? null : config.getRoundListVos();
    }

    /**
     * 热搜词
     */
    public List<MallHotWordVo> getHotWordList() {
        return config == null ? null : config.getMallHotWordFrontVos();
    }
}
