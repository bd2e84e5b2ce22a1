/*
 * Full-screen dialog with one button: tapping it closes the dialog and passes the owner activity
 * to WithdrawCashHelper.handleFirstWelfare.
 */
package withdraw.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import app.withdraw.task.WithdrawCashHelper;

import cn.pribebex.dailyexpress.R;

public class WithdrawAmountDialog extends BaseDialog {

  public WithdrawAmountDialog(@NonNull Activity activity) {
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

    dismiss();
    WithdrawCashHelper.handleFirstWelfare(getOwnerActivity());
  }

  /**
   * An empty cancel means back presses and outside touches, which Android routes through cancel,
   * leave the dialog open; only the button closes it.
   */
  @Override
  public void cancel() {
  }

  @Override
  public void initData() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_withdraw_cash_amount_inflation;
  }
}
