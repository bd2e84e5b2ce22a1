/*
 * Full-screen dialog whose transfer entry stays hidden until an SVGA animation finishes, after
 * which the animation callback makes it visible. Clicks on the close area, the close icon and both
 * transfer-day buttons dismiss the dialog, while a click on the transfer entry itself does not
 * dismiss it.
 */
package withdraw.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.listener.BaseCallback;
import app.dialog.BaseDialog;

import cn.pribebex.dailyexpress.R;

import com.opensource.svgaplayer.SVGAImageView;

public class WechatTransferDialog extends BaseDialog {

  public ConstraintLayout transferAccLayout;
  public SVGAImageView mammonView;

  public WechatTransferDialog(@NonNull Activity activity) {
    super(activity);
  }

  @Override
  public void setupWindow(Window window) {
    setFullScreenWindow(window);
  }

  @Override
  public void initViews() {

    // The transfer entry is registered with the same listener as the close views, so onClick tells
    // them apart by id.
    findViewById(R.id.view_click_close).setOnClickListener(this);

    findViewById(R.id.iv_close).setOnClickListener(this);
    findViewById(R.id.tv_transfer_days_3_operation).setOnClickListener(this);
    findViewById(R.id.tv_transfer_days_7_operation).setOnClickListener(this);
    findViewById(R.id.layout_wechat_transfer_acc).setOnClickListener(this);

    // transferAccLayout is assigned before the animation callback is set, since that callback
    // reads it when playback finishes.
    transferAccLayout = findViewById(R.id.layout_wechat_transfer_acc);
    mammonView = findViewById(R.id.svga_mammon);
    mammonView.setCallback(new BaseCallback() {
      @Override
      public void onFinished() {

        // the transfer entry only appears once the animation has played
        transferAccLayout.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  public void onClick(View v) {

    if (v.getId() == R.id.layout_wechat_transfer_acc) {

    } else {
      dismiss();
    }
  }

  @Override
  public void onShow(DialogInterface dialog) {
    super.onShow(dialog);
  }

  @Override
  public void initData() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_withdraw_cash_wx_trans_acc;
  }
}
