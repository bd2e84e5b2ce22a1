/*
 * Supplies views for a vertical banner that scrolls plain strings, inflating one marquee row per
 * item and putting each string into its text view.
 */
package spike.marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.pribebex.dailyexpress.R;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import java.util.List;

import widget.banner.BannerAdapter;

public class SpikeMarqueeAdapter extends BannerAdapter<String> {

    public SpikeMarqueeAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View createView(VerticalBannerView parent) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the row to it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spike_marquee, parent, false);
    }

    @Override
    public void bindView(View view, String data) {
        TextView text = view.findViewById(R.id.tv_text);
        text.setText(data);
    }
}
