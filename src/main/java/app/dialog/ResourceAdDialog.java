/*
 * Centered image-ad dialog for a ResourceSiteListVo. showAd builds the dialog, binds the
 * resource's picture and shows it. Tapping the image hands the click to the resource itself and
 * closes the dialog; the close icon only closes it.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.global.ImageLoader;
import cn.lanlelin.quicklibrary.utils.ScreenUtils;

import cn.pribebex.dailyexpress.data.model.ResourceSiteListVo;

import wendu.dsbridge.R;

public class ResourceAdDialog extends BaseDialog {

    public ResourceSiteListVo resource;

    public ImageView imageView;

    public static void showAd(Activity activity, ResourceSiteListVo vo) {
        ResourceAdDialog dialog = new ResourceAdDialog(activity);
        dialog.bindResource(vo);
        dialog.show();
    }

    public ResourceAdDialog(Activity activity) {
        super(activity, R.style.dialog_20);
        // Lets the back key dismiss the dialog.
        setCancelable(true);
    }

    /**
     * The width is 70% of the screen width, truncated to an int: for example, 1080 px gives 756.
     * The height wraps the image. getOwnerActivity works here because initDialog sets the owner
     * before it calls setupWindow.
     */
    @Override
    public void setupWindow(Window window) {
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = (int) (ScreenUtils.getScreenWidth(getOwnerActivity()) * 0.7);
        window.setAttributes(params);
    }

    @Override
    public void initViews() {
        imageView = findViewById(cn.pribebex.dailyexpress.R.id.iv_content);
        findViewById(cn.pribebex.dailyexpress.R.id.iv_close).setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Must run after construction, because imageView comes from initViews. resource must be
     * non-null, because its picture is read immediately.
     */
    public final void bindResource(ResourceSiteListVo resource) {
        this.resource = resource;
        ImageLoader.load(context, resource.getPic(), imageView);
    }

    @Override
    public int getLayoutId() {
        return cn.pribebex.dailyexpress.R.layout.dialog_ad;
    }

    /**
     * A null resource still dismisses on an image tap, so the dialog never stays open after any
     * handled click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (cn.pribebex.dailyexpress.R.id.iv_close == id) {
            dismiss();
        } else if (cn.pribebex.dailyexpress.R.id.iv_content == id) {
            if (resource != null) {
                resource.onClick(getOwnerActivity());
            }
            dismiss();
        }
    }

}
