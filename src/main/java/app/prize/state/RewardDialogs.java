/*
 * Shows reward dialogs one at a time and books rewards into local state. Each queue method takes
 * the head of the list and shows a dialog. From that dialog's onDismissed it calls itself again
 * until the list is empty. Confirm and close of every dialog go straight to the caller's listener,
 * while its onDismissed fires once, at the end. The ad-backed queue adds a level-up dialog after
 * the last reward when one is due. handleReward is separate from the dialogs and updates the
 * UserManager and WishState counts.
 */
package app.prize.state;

import android.app.Activity;
import android.content.DialogInterface;

import app.dialog.BaseDialog;
import app.dialog.LevelUpDialog;
import app.dialog.SingleRewardDialog;
import app.global.UserManager;
import app.wish.state.WishState;
import app.ui.dialog2.ClockInRewardDialog;
import app.ui.dialog2.FishGameRewardDialog;

import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.RewardVo;
import cn.pribebex.dailyexpress.data.model.UpgradeVo;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/*************************
 * 👇 统一弹窗出口
 *************************/
    public class RewardDialogs {

    // ================= 👉 普通弹窗 =================
    public static void showReward(Activity activity, RewardVo reward,BaseDialog.DialogListener listener) {
        // Binds the reward and the caller's listener before show(). This is the single-dialog step
        // that showRewardQueue repeats for each entry.
        ClockInRewardDialog dialog =new ClockInRewardDialog(activity);
        dialog.showReward(reward);
        dialog.setDialogListener(listener);
        dialog.show();
   }

    // 👉 多奖励队列
    public static void showRewardQueue(final Activity activity,  final List<RewardVo> rewards, final BaseDialog.DialogListener listener) {
            // A null or empty list returns at once without calling the listener, so a caller
            // waiting for onDismissed gets nothing.
            if (ListUtils.isEmpty(rewards)) return;
             // remove(0) consumes the caller's list, which must therefore be mutable and is empty
             // once the queue ends. With three rewards the list shrinks 3 to 2 here, and each
             // dismissal shows the next one until none remain.
             RewardVo current = rewards.remove(0);
             showReward(activity, current, new BaseDialog.DialogListener() {
             @Override
             public void onDismissed(DialogInterface dialogInterface) {
                  // Recursion starts from the dismissal callback, so only one dialog of the queue
                  // is open at a time. The caller's onDismissed fires once, after the last dialog,
                  // with that dialog's interface.
                  if (!ListUtils.isEmpty(rewards)) {
                  // 👉 递归下一个
                  showRewardQueue(activity, rewards, listener);
             } else {
                      if (listener != null) {
                         listener.onDismissed(dialogInterface);
                    }
                }
            }

             @Override
             public void onConfirm() {
                 // Confirm and close are relayed for every dialog in the queue, not only the last
                 // one.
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
         // setCountTime receives the title before the reward is bound. The titled queue reuses the
         // same title for each dialog.
         FishGameRewardDialog dialog =new FishGameRewardDialog(activity);
          dialog.setCountTime(title);
          dialog.showReward(reward);
          dialog.setDialogListener(listener);
          dialog.show();
     }

     // 👉 多奖励 + 标题
     public static void showRewardQueueWithTitle(final Activity activity, final String title,  final List<RewardVo> rewards,  final BaseDialog.DialogListener listener) {
         // Mirrors showRewardQueue: it returns silently on an empty list, consumes the list from
         // the front and passes the same title to every step.
         if (ListUtils.isEmpty(rewards)) return;
         RewardVo current = rewards.remove(0);
         showRewardWithTitle(activity, title, current, new BaseDialog.DialogListener() {
             @Override
             public void onDismissed(DialogInterface dialogInterface) {
                 if (!ListUtils.isEmpty(rewards)) {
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

    // ================= 👉 通用奖励（带广告位） =================
    /**
     * Shows each reward of commonReward in turn (SingleRewardDialog with the feed ad of adPos), then the
     * level-up dialog when the reward levels the user up. listener hears onConfirm and onClose of
     * every dialog and onDismissed once, after the last one.
     */
    public static void showReward(Activity activity, String adPos, CommonRewardVo commonReward, BaseDialog.DialogListener listener) {
        if (commonReward == null) {
            return;
        }
        // The reward list is copied, so the queue's remove(0) drains the copy and leaves
        // commonReward intact. A null list becomes an empty one, which goes straight to the
        // upgrade step.
        List<RewardVo> rewards = commonReward.getRewardVos() == null ? new ArrayList<RewardVo>() : new ArrayList<>(commonReward.getRewardVos());
        // The upgrade is passed only when the reward levels the user up. Otherwise null ends the
        // chain after the last reward.
        showCommonRewardQueue(activity, adPos, rewards, commonReward.isLevelUp() ? commonReward.getUpgradeVo() : null, listener);
    }

    public static void showCommonRewardQueue(final Activity activity, final String adPos, final List<RewardVo> rewards, final UpgradeVo upgrade, final BaseDialog.DialogListener listener) {
        // Base case. With no rewards left, the level-up dialog gets the caller's listener
        // directly, so its dismissal ends the chain. With no upgrade either, nothing is shown and
        // the listener is never called.
        if (ListUtils.isEmpty(rewards)) {
            if (upgrade != null) {
                showUpgradeDialog(activity, upgrade, listener);
            }
            return;
        }
        RewardVo current = rewards.remove(0);
        // A new SingleRewardDialog is built for each reward, all with the same adPos.
        SingleRewardDialog dialog = new SingleRewardDialog(activity, adPos);
        dialog.bindReward(current);
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onDismissed(DialogInterface dialogInterface) {
                // Recurses while rewards remain or an upgrade is pending. For one reward plus an
                // upgrade, the first dismissal recurses into the empty-list branch, which shows
                // the level-up dialog instead of notifying the caller.
                if (!ListUtils.isEmpty(rewards) || upgrade != null) {
                    showCommonRewardQueue(activity, adPos, rewards, upgrade, listener);
                } else if (listener != null) {
                    listener.onDismissed(dialogInterface);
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
        // The wrapping listener is attached before show(), so the caller's listener never sees
        // this dialog directly.
        dialog.show();
    }

    // ================= 👉 升级弹窗 =================
    /**
     * Shows the new level only when upgrade is a level-up; the dialog also stores the level.
     */
    public static void showUpgradeDialog(Activity activity, UpgradeVo upgrade, BaseDialog.DialogListener listener) {
        // A null upgrade, or one that is not a level-up, shows nothing and never calls the
        // listener.
        if (upgrade == null || !upgrade.isLevelUp()) {
            return;
        }
        LevelUpDialog dialog = new LevelUpDialog(activity);
        // The stored level is read at show time. handleReward replaces it through setUserLevel, so
        // the order of the two calls decides which old level this dialog receives.
        dialog.updateLevel(UserManager.getInstance().getUserLevel(), upgrade.getLevel());
        dialog.setDialogListener(listener);
        dialog.show();
    }

    // ================= 👉 奖励入账 =================
    /**
     * Adds a granted reward to the local state: crystals to the user's magic count, tickets to the
     * wish tickets, a level-up to the user's level. Other kinds live on the server only.
     */
    public static void handleReward(CommonRewardVo commonReward) {
        if (commonReward == null) {
            return;
        }
        // Null entries are skipped. Keys are compared by calling equals on the literal, so a null
        // key matches neither branch.
        if (commonReward.getRewardVos() != null) {
            for (RewardVo reward : commonReward.getRewardVos()) {
                if (reward == null) {
                    continue;
                }
                if ("crystal".equals(reward.getRewardKey())) {
                    UserManager.getInstance().addMagicNum(reward.getRewardNum());
                } else if ("ticket".equals(reward.getRewardKey())) {
                    WishState.getInstance().addTicket(reward.getRewardNum());
                }
            }
        }
        // The level is applied only when isLevelUp() is true, after all counts in the list have
        // been added.
        if (commonReward.isLevelUp()) {
            UserManager.getInstance().setUserLevel(commonReward.getUpgradeVo().getLevel());
        }
    }
}
