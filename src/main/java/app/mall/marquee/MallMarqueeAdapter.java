/*
 * Feeds a vertical banner with round list entries: each item is inflated from the marquee layout,
 * and its text view shows the entry's round data.
 */
package app.mall.marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import widget.banner.BannerAdapter;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.RoundListVo;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import java.util.List;

public class MallMarqueeAdapter extends BannerAdapter<RoundListVo> {
    public MallMarqueeAdapter(List<RoundListVo> datas) {
        super(datas);
    }

    @Override
    public View createView(VerticalBannerView parent) {
        return LayoutInflater.from(parent.getContext())
                             .inflate(R.layout.item_mall_marquee, parent, false);
    }

    @Override
    public void bindView(View view, RoundListVo vo) {
        // The text view is looked up on every bind, and vo must not be null.
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(vo.getRoundData());
    }
}
