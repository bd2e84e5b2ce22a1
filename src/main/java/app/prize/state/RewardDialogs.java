package app.prize.state;

import android.app.Activity;
import android.content.DialogInterface;

import app.dialog.BaseDialog;
import app.ui.dialog2.ClockInRewardDialog;
import app.ui.dialog2.FishGameRewardDialog;

import cn.pribebex.dailyexpress.data.model.RewardVo;

import d.o.a.c.a_2;

import java.util.List;

/*************************
 * 👇 统一弹窗出口
 *************************/
    public class RewardDialogs {

    // ================= 👉 普通弹窗 =================
    public static void showReward(Activity activity, RewardVo reward,BaseDialog.DialogListener listener) {
        // The listener is attached before show(), so no dismissal can be missed.
        ClockInRewardDialog dialog =new ClockInRewardDialog(activity);
        dialog.showReward(reward);
        dialog.setDialogListener(listener);
        dialog.show();
   }

    // 👉 多奖励队列
    public static void showRewardQueue(final Activity activity,  final List<RewardVo> rewards, final BaseDialog.DialogListener listener) {
            if (a_2.c(rewards)) return;
             // This consumes the caller's list: each step removes the head. Pass a copy if the
             // list is needed afterwards.
             RewardVo current = rewards.remove(0);
             showReward(activity, current, new BaseDialog.DialogListener() {
             @Override
             public void onDismissed(DialogInterface dialogInterface) {
                  // The next dialog opens only from the previous one's dismissal, so only one
                  // reward is on screen at a time.
                  if (!a_2.c(rewards)) {
                  // 👉 递归下一个
                  showRewardQueue(activity, rewards, listener);
             } else {
                      // The caller's onDismissed fires once, after the last dialog. onConfirm and
                      // onClose are forwarded for every dialog.
                      if (listener != null) {
                         listener.onDismissed(dialogInterface);
                    }
                }
            }

             @Override
             public void onConfirm() {
                 if (listener != null) {
                     listener.onConfirm();
                 }
             }

             @Override
             public void onClose() {
                 if (listener != null) {
                     listener.onClose();
                 }
             }
         });
     }

     // ================= 👉 带标题弹窗 =================
     public static void showRewardWithTitle(Activity activity, String title, RewardVo reward,BaseDialog.DialogListener listener) {
         // Same queue rules as above. The same title is shown on every dialog in the queue.
         FishGameRewardDialog dialog =new FishGameRewardDialog(activity);
          dialog.setCountTime(title);
          dialog.showReward(reward);
          dialog.setDialogListener(listener);
          dialog.show();
     }

     // 👉 多奖励 + 标题
     public static void showRewardQueueWithTitle(final Activity activity, final String title,  final List<RewardVo> rewards,  final BaseDialog.DialogListener listener) {
         if (a_2.c(rewards)) return;
         // This also removes items from the caller's list, one per dialog shown.
         RewardVo current = rewards.remove(0);
         showRewardWithTitle(activity, title, current, new BaseDialog.DialogListener() {
             @Override
             public void onDismissed(DialogInterface dialogInterface) {
                 if (!a_2.c(rewards)) {
                     showRewardQueueWithTitle(activity, title, rewards, listener);
                 } else {
                    if (listener != null) {
                         listener.onDismissed(dialogInterface);
                     }
                 }
             }

             @Override
             public void onConfirm() {
                 if (listener != null) {
                     listener.onConfirm();
                 }
             }

             @Override
             public void onClose() {
                 if (listener != null) {
                     listener.onClose();
                 }
             }
         });
     }
}
