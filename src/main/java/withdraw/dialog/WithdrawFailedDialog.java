/*
 * Full-screen failure notice whose single button calls the listener's onConfirm, when a listener
 * is set, and then dismisses.
 */
package withdraw.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.pribebex.dailyexpress.R;

public class WithdrawFailedDialog extends BaseDialog {

  public WithdrawFailedDialog(@NonNull Activity activity) {
    super(activity);
  }

  @Override
  public void setupWindow(Window window) {
    setFullScreenWindow(window);
  }

  @Override
  public void initViews() {

    findViewById(R.id.tv_operation).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {

    if (v.getId() == R.id.tv_operation) {

      // With no listener set, the button still dismisses; when one is set, it runs before dismiss.
      if (listener != null) {

        listener.onConfirm();
      }

      dismiss();
    }
  }

  @Override
  public void initData() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_withdraw_failed;
  }
}
