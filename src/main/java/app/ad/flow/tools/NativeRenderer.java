package app.ad.flow.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.ArrayList;
import java.util.List;

import cn.lanlelin.adunion.R;

/**
 * TopOn 自渲染信息流广告：把素材的标题、描述和按钮文字填进自渲染视图（native_selfrender_view），
 * 并把这些视图登记为可点击视图
 */
public class NativeRenderer {

    public static void createRenderInstance(Context context, ATNativeMaterial material, View customView, ATNativePrepareInfo prepareInfo) {
        if (material == null || customView == null) {
            return;
        }
        TextView titleView = customView.findViewById(R.id.native_ad_title);
        TextView descView = customView.findViewById(R.id.native_ad_desc);
        TextView ctaView = customView.findViewById(R.id.native_ad_cta);
        setText(titleView, material.getTitle());
        setText(descView, material.getDescriptionText());
        setText(ctaView, material.getCallToActionText());
        if (prepareInfo == null) {
            return;
        }
        List<View> clickViews = new ArrayList<>();
        prepareInfo.setParentView(customView);
        if (titleView != null) {
            prepareInfo.setTitleView(titleView);
            clickViews.add(titleView);
        }
        if (descView != null) {
            prepareInfo.setDescView(descView);
            clickViews.add(descView);
        }
        if (ctaView != null) {
            prepareInfo.setCtaView(ctaView);
            clickViews.add(ctaView);
        }
        prepareInfo.setClickViewList(clickViews);
    }

    private static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
