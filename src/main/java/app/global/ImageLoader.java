package app.global;

import android.content.Context;
import android.widget.ImageView;

import cn.pribebex.dailyexpress.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载 (Glide). Nothing is loaded into a missing view or for a finishing activity.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Context owner = context == null ? imageView.getContext() : context;
        if (!ActivityChecker.isValid(owner)) {
            return;
        }
        Glide.with(owner).load(url).into(imageView);
    }

    public static void load(String url, ImageView imageView, RequestOptions options) {
        if (imageView == null || !ActivityChecker.isValid(imageView.getContext())) {
            return;
        }
        Glide.with(imageView).load(url).apply(options == null ? new RequestOptions() : options).into(imageView);
    }

    /**
     * 头像: cropped to a circle, the default avatar while loading or when the url fails.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        load(url, imageView, RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.morentouxiang)
                .error(R.mipmap.morentouxiang));
    }
}
