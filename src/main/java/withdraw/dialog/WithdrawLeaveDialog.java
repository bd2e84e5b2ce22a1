/*
 * Full-screen leave confirmation with a leave button, an OK button and a close icon. Only leave
 * notifies the listener's onConfirm, after dismissing; OK and close just dismiss.
 */
package withdraw.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import cn.pribebex.dailyexpress.R;

public class WithdrawLeaveDialog extends BaseDialog {

  public WithdrawLeaveDialog(@NonNull Activity activity) {
    super(activity);
  }

  @Override
  public void setupWindow(Window window) {
    setFullScreenWindow(window);
  }

  @Override
  public void initViews() {

    findViewById(R.id.tv_operation_leave).setOnClickListener(this);
    findViewById(R.id.tv_operation_ok).setOnClickListener(this);
    findViewById(R.id.iv_close).setOnClickListener(this);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.tv_operation_leave: {

        // Here dismiss comes before onConfirm, so the listener runs with the dialog already
        // closing.
        dismiss();
        if (listener != null) {

          listener.onConfirm();
        }
        break;
      }
      // No break: the OK case falls through into the close case and only dismisses.
      case R.id.tv_operation_ok: {
      }
      case R.id.iv_close: {

        dismiss();
        break;
      }
      default: {
      }
    }

  }

  @Override
  public void initData() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_withdraw_cash_leave_confirm;
  }
}
