/*
 * Withdraw-cash variant of FinalDuelDialog that fills in the base dialog's request hooks.
 * requestBattleInfo loads the current duel behind a loading indicator, schedules a refresh and
 * binds the result. requestMallBattle, for logged-in users whose bound duel has not ended, fetches
 * the battle result, shows the end dialog and binds that result too. Both treat a null response or
 * null data as nothing to do.
 */
package withdraw.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.global.UserManager;
import app.duel.dialog.FinalDuelDialog;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import app.ui.dialog.LoadingUtil;
import app.withdraw.task.WithdrawCashHelper;
import app.withdraw.task.WithdrawTaskApi;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.withdraw_cash.model.WithdrawCashBattleDto;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;

public class WithdrawBattleDialog extends FinalDuelDialog {

  public WithdrawBattleDialog(@NonNull Activity activity) {
    super(activity);
  }

  @Override
  public void requestBattleInfo() {

    LoadingUtil.show(getOwnerActivity(), false);
    WithdrawTaskApi.withdraw(getOwnerActivity(), new ResponseCallback() {
      @Override
      public void onSuccessResponse(Object response) {

        LoadingUtil.dismiss();
        // The loading indicator is dismissed on both success and error before any data check, so a
        // null response still clears it; scheduleRefresh runs only when data arrived.
        if (response == null || ((AppResponseDto) response).data == null) {
          return;
        }
        scheduleRefresh();
        WithdrawCashBattleDto dto = (WithdrawCashBattleDto) ((AppResponseDto) response).data;
        bindDuelInfo(dto);
      }

      @Override
      public void onErrorResponse(ResponseBean errorResponse) {
        LoadingUtil.dismiss();
      }
    });
  }

  @Override
  public void requestMallBattle() {

    if (!UserManager.getInstance().isLogin()) {
      return;
    }
    // The bound duel is already the ended result: asking again would bind it and ask forever.
    if (((WithdrawCashBattleDto) duelInfo).isEnded()) {
      return;
    }

    WithdrawTaskApi.loadBattleResult(getOwnerActivity(), new ResponseCallback() {
      @Override
      public void onSuccessResponse(Object response) {

        if (response == null || ((AppResponseDto) response).data == null) {
          return;
        }
        WithdrawCashBattleDto dto = (WithdrawCashBattleDto) ((AppResponseDto) response).data;
        // The end dialog is shown before binding, and binding the ended result makes the next call
        // return at the isEnded check.
        WithdrawCashHelper.showBattleEndDialog(getOwnerActivity(), dto);
        bindDuelInfo(dto);
      }

      @Override
      public void onErrorResponse(ResponseBean errorResponse) {
      }
    });
  }

  @Override
  public int getBattleType() {
    return 116;
  }
}
