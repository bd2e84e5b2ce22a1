/*
 * Feeds a RecyclerView with what looks like an endless strip of three fixed rewards. When the data
 * list is non-empty, the item count is reported as Integer.MAX_VALUE. Each holder picks its image
 * and name from position modulo 3 and does not read the model. While a row is attached to the
 * window, its light image spins continuously, and the spin is cleared when the row is detached.
 * The r override supplies the holder, and p is left empty.
 */
package cn.lanlelin.drainage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlelin.drainage.model.SkinDrainageRewardModel;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import cn.lanlelin.quicklibrary.utils.anim.AnimationBuilder;

public class DrainageRewardAdapter extends BaseRecyclerAdapter<SkinDrainageRewardModel> {

    @Override
    public int getItemCount() {
        // An empty list shows nothing; any data at all makes the list practically endless, so
        // positions go far beyond the real data size.
        return super.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public BaseRecyclerViewHolder<SkinDrainageRewardModel> r(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so the list has a single row layout.
        return new RewardViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<SkinDrainageRewardModel> holder, SkinDrainageRewardModel item, int pos) {
    }

    public static final class RewardViewHolder extends BaseRecyclerViewHolder<SkinDrainageRewardModel> {
        public ImageView lightView;
        public ImageView rewardView;
        public TextView nameView;
        /**
         * Kept so the listener from the previous bind can be removed when a recycled holder is
         * bound again.
         */
        private View.OnAttachStateChangeListener attachListener;

        public RewardViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_drainage_reward);
        }

        @Override
        public void initViews() {
            lightView = findView(R.id.iv_light);
            rewardView = findView(R.id.iv_reward);
            nameView = findView(R.id.tv_name);
        }

        @Override
        public void bindData(SkinDrainageRewardModel model, int pos) {
            // The position alone picks one of three fixed rewards, e.g. pos 4 gives 1 and the
            // second reward, while pos 6 gives 0 and the first; non-negative positions reach
            // default only together with case 0.
            switch (pos % 3) {
                case 1:
                    rewardView.setImageResource(R.mipmap.icon_shangping_hxr);
                    nameView.setText(R.string.skin_drainage_reward_name_hxl);
                    break;
                case 2:
                    rewardView.setImageResource(R.mipmap.icon_shangping_qtz);
                    nameView.setText(R.string.skin_drainage_reward_name_qtz);
                    break;
                case 0:
                default:
                    rewardView.setImageResource(R.mipmap.icon_shangping_hy);
                    nameView.setText(R.string.skin_drainage_reward_name_hy);
                    break;
            }

            // Recycled item views are bound many times, so the old listener is dropped first;
            // otherwise each bind would add another listener that starts its own animation on
            // attach.
            itemView.removeOnAttachStateChangeListener(attachListener);
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Rotates the light about its centre from 0 to 360 degrees in 2000 ms,
                    // repeating indefinitely at constant speed, i.e. one full turn every 2
                    // seconds.
                    AnimationBuilder builder = AnimationBuilder.create(Animation.RELATIVE_TO_SELF);
                    builder.setPivotXValue(0.5f);
                    builder.setPivotYValue(0.5f);
                    builder.setFromDegrees(0f);
                    builder.setToDegrees(360f);
                    builder.setRepeatCount(Animation.INFINITE);
                    builder.setRepeatMode(Animation.RESTART);
                    builder.setDuration(2000L);
                    builder.setInterpolator(new LinearInterpolator());
                    RotateAnimation animation = builder.build();

                    lightView.startAnimation(animation);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stops the spin when the row leaves the window, so animations do not keep
                    // running on views that are off screen.
                    lightView.clearAnimation();
                }
            };
            itemView.addOnAttachStateChangeListener(attachListener);
        }
    }
}
