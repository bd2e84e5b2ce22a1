package cn.pribebex.dailyexpress.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.drainage.model.CfgLeadIntoVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 导流配置调试列表: one row per config with its trigger rules.
 */
public class DrainageConfigAdapter extends BaseRecyclerAdapter<CfgLeadIntoVo> {

    @Override
    public BaseRecyclerViewHolder<CfgLeadIntoVo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConfigViewHolder(parent);
    }

    public static final class ConfigViewHolder extends BaseRecyclerViewHolder<CfgLeadIntoVo> {

        public TextView nameView;
        public TextView descView;

        public ConfigViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_drainage_config);
        }

        @Override
        public void initViews() {
            nameView = findView(R.id.tv_name);
            descView = findView(R.id.tv_desc);
        }

        @Override
        public void bindData(CfgLeadIntoVo data, int position) {
            nameView.setText(data.getId() + " " + data.getName() + " 弹窗类型: " + data.getPopupType());
            descView.setText("概率: " + data.getProbability()
                    + "  阈值: " + data.getTriggerNum()
                    + "  已触发: " + data.number
                    + "\n广告次数: " + data.getAdvertisementNumMin() + "~" + data.getAdvertisementNumMax()
                    + "  ecpm: " + data.ecpmMin + "~" + data.ecpmMax
                    + "\n包名: " + data.installPackage);
        }
    }
}
