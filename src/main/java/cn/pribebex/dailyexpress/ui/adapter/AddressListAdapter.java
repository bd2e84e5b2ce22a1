package cn.pribebex.dailyexpress.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AddressInfoVo;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * 收货地址列表. A tap on tv_default or tv_delete reaches the item listeners with that view; a tap
 * anywhere else with the row.
 */
public class AddressListAdapter extends BaseRecyclerAdapter<AddressInfoVo> {

    @Override
    public BaseRecyclerViewHolder<AddressInfoVo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(parent);
    }

    public static final class AddressViewHolder extends BaseRecyclerViewHolder<AddressInfoVo> {

        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public TextView defaultView;
        public TextView deleteView;

        public AddressViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_address);
        }

        @Override
        public void initViews() {
            nameView = findView(R.id.tv_name);
            phoneView = findView(R.id.tv_phone);
            addressView = findView(R.id.tv_address);
            defaultView = findView(R.id.tv_default);
            deleteView = findView(R.id.tv_delete);
        }

        @Override
        public void bindData(final AddressInfoVo data, final int position) {
            nameView.setText(data.getName());
            phoneView.setText(data.getPhone());
            addressView.setText(data.getAreaAddress() + (data.getDetail() == null ? "" : data.getDetail()));
            defaultView.setSelected(data.isDefault());
            defaultView.setText(data.isDefault() ? R.string.features1_address_default : R.string.features1_address_set_default);
            View.OnClickListener childClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRecyclerAdapter().getClickHelper().b(v, data, position);
                }
            };
            defaultView.setOnClickListener(childClick);
            deleteView.setOnClickListener(childClick);
        }
    }
}
