package cn.pribebex.dailyexpress.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.global.ImageLoader;

import cn.pribebex.dailyexpress.data.model.ResourceSiteListVo;

import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

/**
 * 资源位轮播: one full-size picture per site. Clicks come from the Banner's OnBannerListener.
 */
public class ResourceSiteBannerAdapter extends BannerAdapter<ResourceSiteListVo, ResourceSiteBannerAdapter.SiteHolder> {

    public ResourceSiteBannerAdapter() {
        super(new ArrayList<ResourceSiteListVo>());
    }

    @Override
    public SiteHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The banner requires items that fill it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SiteHolder(imageView);
    }

    @Override
    public void onBindView(SiteHolder holder, ResourceSiteListVo data, int position, int size) {
        ImageLoader.load(holder.imageView.getContext(), data.getPic(), holder.imageView);
    }

    public static class SiteHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public SiteHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
