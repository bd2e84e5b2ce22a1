/*
 * Shows prize cards in item_prize_debris rows, each with an icon, a short name and a debris status
 * line. The holder loads the icon through ImageLoader. If the user holds enough debris, the status
 * line shows a fixed composite label. Otherwise it shows a count of held against needed debris.
 */
package cn.lanlelin.draw.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlelin.quicklibrary.app.AppContext;
import app.global.ImageLoader;

import cn.lanlelin.draw.model.PrizeInfoDto;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMRoundedImageView;

public class PrizeDebrisAdapter extends BaseRecyclerAdapter<PrizeInfoDto> {
    @Override
    public BaseRecyclerViewHolder<PrizeInfoDto> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrizeDebrisViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<PrizeInfoDto> holder, PrizeInfoDto model, int position) {

    }

    public static final class PrizeDebrisViewHolder extends BaseRecyclerViewHolder<PrizeInfoDto> {

        public XMRoundedImageView imageView;
        public TextView nameView;
        public TextView numView;

        public PrizeDebrisViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_prize_debris);
        }

        @Override
        public void initViews() {
            imageView = findView(R.id.iv_image);
            // The view with id tv_good_name shows the prize's short name.
            nameView = findView(R.id.tv_good_name);
            numView = findView(R.id.tv_num);
        }

        @Override
        public void bindData(PrizeInfoDto data, int pos) {
            // The image is loaded with the view's own context on every bind, so a recycled row
            // always gets its icon replaced.
            ImageLoader.load(imageView.getContext(), data.getIcon(), imageView);
            nameView.setText(data.getShortName());
            // The row shows either the composite string or the formatted count, never both. For
            // example, 3 held and 10 needed fill prize_debris_num's two arguments in that order.
            if (data.isDebrisEnough()){
                numView.setText(R.string.prize_debris_composite);
            }else {
                numView.setText(AppContext.getString(R.string.prize_debris_num, data.getAccountHasNum(), data.getNeedNum()));
            }
        }
    }
}
