/*
 * Supplies rows to a VerticalBannerView: each row is inflated from the marquee item layout,
 * without being attached to the banner, and shows one RoundListVo's round data in a TextView at 13
 * sp.
 */
package app.wish.marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import widget.banner.BannerAdapter;

import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.RoundListVo;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import java.util.List;

public class RoundListMarqueeAdapter extends BannerAdapter<RoundListVo> {

    public RoundListMarqueeAdapter(List<RoundListVo> datas) {
        super(datas);
    }

    @Override
    public View createView(VerticalBannerView banner) {
        return LayoutInflater.from(banner.getContext()).inflate(R.layout.item_wish_draw_marquee, banner, false);
    }

    @Override
    public void bindView(View view, RoundListVo roundListVo) {
        TextView textView = view.findViewById(R.id.tv_text);
        // The text and size are reset before the new text is set, so nothing from an earlier bind
        // of this view is left.
        textView.setText("");
        textView.setTextSize(13);
        textView.setText(roundListVo.getRoundData());
    }
}
