/*
 * Lays out marquee rows, each showing a user name, a reward name and how long ago the event
 * happened measured against server time. On every bind the holder picks a random vertical bias
 * inside the ConstraintLayout container and a randomized right margin, so rows appear scattered
 * and unevenly spaced. Only the first row gets a left margin of one screen width.
 */
package cn.talrolor.duel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanlelin.quicklibrary.utils.ServerTime;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.talrolor.duel.model.FinalDuelMarquee;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import cn.lanlelin.quicklibrary.utils.DimenUtils;

import java.util.Random;

public class FinalDuelMarqueeAdapter extends BaseRecyclerAdapter<FinalDuelMarquee> {
    @Override
    public BaseRecyclerViewHolder<FinalDuelMarquee> r(ViewGroup parent, int viewType) {
        return new MarqueeViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<FinalDuelMarquee> holder, FinalDuelMarquee item, int position) {

    }

    public static final class MarqueeViewHolder extends BaseRecyclerViewHolder<FinalDuelMarquee> {
        public TextView nameText;
        public TextView timeText;
        public TextView rewardText;
        public View bodyView;

        public MarqueeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_final_duel_marquee);
        }

        @Override
        public void initViews() {
            nameText = findView(R.id.tv_name);
            timeText = findView(R.id.tv_time);
            rewardText = findView(R.id.tv_reward);
            bodyView = findView(R.id.layout_body);
        }

        @Override
        public void bindData(FinalDuelMarquee item, int position) {
            nameText.setText(item.getUserName());
            rewardText.setText(item.getRewardName());
            long time = item.getTimeMillis();
            // Elapsed seconds are measured against ServerTime rather than the device clock and
            // truncate toward zero, and a timestamp ahead of server time gives a negative value
            // that falls into the seconds branch.
            long elapsedSeconds = (ServerTime.getInstance().getTime() - time) / 1000L;
            String timeMsg;
            // Example: 125 seconds fails the first test and passes the second, so the row shows 2
            // minutes ago (125 / 60 = 2), while 7300 seconds shows 2 hours ago.
            if (elapsedSeconds < 60) {
                timeMsg = elapsedSeconds + "秒钟前";
            } else if (elapsedSeconds < 60 * 60) {
                timeMsg = elapsedSeconds / 60 + "分钟前";
            } else {
                timeMsg = elapsedSeconds / 60 / 60 + "小时前";
            }
            timeText.setText(timeMsg);

            Random random = new Random();
            // 跑马灯容器是约束布局, 设置随机从上到下的位置
            ConstraintLayout.LayoutParams bodyViewParams = (ConstraintLayout.LayoutParams) bodyView.getLayoutParams();
            // nextInt(101) yields 0 to 100 inclusive, so the bias runs from 0.0 (top) to 1.0
            // (bottom) in steps of 0.01; a draw of 37 gives 0.37.
            float rand = ((float) random.nextInt(101) / (float)100);
            bodyViewParams.verticalBias = rand;
            bodyView.setLayoutParams(bodyViewParams);

            // 滑动逻辑, 每个item距离间随机
            int randomMargin = random.nextInt(20);
            // On a 1080-pixel-wide screen the base is 1080 * 3 / 4 = 810 pixels, plus 0 to 19 dp
            // of random spacing.
            int rightMargin = DimenUtils.getScreenWidth() * 3 / 4 + DimenUtils.dp2px(randomMargin);
            UiUtils.setRightMargin(itemView, rightMargin);
            // The else branch resets the left margin so that a holder rebound away from position 0
            // drops the screen-width offset.
            if (position == 0) {
                UiUtils.setLeftMargin(itemView, DimenUtils.getScreenWidth());
            } else {
                UiUtils.setLeftMargin(itemView, 0);
            }
        }
    }
}
