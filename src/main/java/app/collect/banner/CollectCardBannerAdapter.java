/*
 * Adapts a list of SynthesisUserDto entries to a vertical scrolling banner. createView inflates
 * one row layout, and bindView fills it with the user's phone, whole minutes and activity name.
 */
package app.collect.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lanlelin.collect.cards.model.SynthesisUserDto;
import cn.pribebex.dailyexpress.R;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import java.util.List;

import widget.banner.BannerAdapter;

public class CollectCardBannerAdapter extends BannerAdapter<SynthesisUserDto> {
   public CollectCardBannerAdapter(List<SynthesisUserDto> synthesisUserDtos) {
      super(synthesisUserDtos);
   }

   @Override
   public View createView(VerticalBannerView parent) {
      // attachToRoot is false, so the inflated row is returned unattached while still taking its
      // layout params from the banner.
      return LayoutInflater.from(parent.getContext()).inflate(
              R.layout.item_collect_card_vertical_banner,parent,false
      );
   }

   @Override
   public void bindView(View view, SynthesisUserDto status) {
      TextView nameTextView = view.findViewById(R.id.tv_user_name);
      TextView descTextView = view.findViewById(R.id.tv_desc);
      // time is divided by 60 with integer division, so 150 shows as 2 and anything under 60 shows
      // as 0.
      nameTextView.setText(String.format("%s使用%s分钟合成",status.getPhone(),status.time/60));
      descTextView.setText(status.getActivityName());
   }
}
