/*
 * Adapts withdraw-marquee entries for a VerticalBannerView. createView inflates one row layout,
 * and bindView fills it with a user name, a reward name and a relative "time ago" label. The
 * adapter starts with an empty list, so rows only appear once data is supplied to the base
 * BannerAdapter.
 */
package app.withdraw.marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import widget.banner.BannerAdapter;

import cn.lanlelin.withdraw_cash.model.BattleMarqueeVo;
import cn.pribebex.dailyexpress.R;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import java.util.ArrayList;

/**
 * 说明:提现跑马灯适配器
 */
public class WithdrawMarqueeAdapter extends BannerAdapter<BattleMarqueeVo> {

    public WithdrawMarqueeAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public View createView(VerticalBannerView bannerView) {
        // Inflating against the banner with attachToRoot false gives the row the banner's layout
        // params without adding it, leaving placement to the banner view.
        return LayoutInflater.from(bannerView.getContext())
                .inflate(R.layout.item_withdraw_cash_marquee, bannerView, false);
    }

    @Override
    public void bindView(View view, BattleMarqueeVo data) {
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvReward = view.findViewById(R.id.tv_reward);

        tvName.setText(data.getUserName());
        tvReward.setText(data.getRewardName());

        // Integer division truncates the age: 59 gives "59秒钟前", 150 gives "2分钟前", 7200 gives
        // "2小时前". There is no day unit, so 90000 seconds shows "25小时前".
        long timeInSecond = data.getTimeInSecond();
        String timeDesc;
        if (timeInSecond < 60) {
            timeDesc = timeInSecond + "秒钟前";
        } else if (timeInSecond < 3600) {
            timeDesc = timeInSecond / 60 + "分钟前";
        } else {
            timeDesc = timeInSecond / 3600 + "小时前";
        }
        tvTime.setText(timeDesc);
    }
}
