/*
 * Drives the mall's goods exchange flow from a tap to the server call. onExchangeClick reports the
 * click, then sends type 1 goods down the battle path (handleExchange, then startBattle or
 * checkBattleStatus) and every other type through an optional confirm dialog to exchangeIfEligible
 * and doExchange. checkExchangeable gates both paths on gold, VIP level, exchange limit and saved
 * address, and shows a dialog or toast on each failure. The static pendingGoods and
 * exchangeAllowed fields let an exchange paused for a missing address be retried by
 * resumePendingExchange once the user returns. Battle-status queries, mall config loading and the
 * ad-then-claim reward flow for short gold complete the helper.
 */
package app.mall.exchange;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.api2.AppApi;
import app.global.ActionCheckUtil;
import app.global.EventTracker;
import app.prize.state.RewardDialogs;
import app.global.UserManager;
import app.dialog.BaseDialog;
import app.dialog.CommitInfoDialog;
import app.dialog.CopySuccessDialog;
import app.dialog.ExchangeConfirmDialog;
import app.dialog.TipDialog;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import cn.lanlelin.quicklibrary.utils.AppNameUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import app.core.mall.api.MallBattleApi;
import app.core.mall.dialog.MallExchangeDialog;
import app.core.mall.manager.MallConfigManager;
import core.base.shop.model.GoodsInfo;
import app.withdraw.task.WithdrawCashHelper;
import app.duel.dialog.DuelResultDialog;
import app.duel.dialog.MallDuelDialog;

import cn.lanlelin.bytedance.mall.ui.activity.ByteDanceMallActivity;
import cn.lanlelin.mall.model.MallBattleDto;
import cn.lanlelin.mall.model.MallConfigVo;
import cn.lanlelin.mall.model.MallInfoVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.constant.LoadingAction;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.ExchangeResultVo;
import cn.pribebex.dailyexpress.ui.activity.AddressModifyActivity;
import cn.pribebex.dailyexpress.ui.activity.VipWelfareActivity;
import cn.brivirix.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MallExchangeHelper {

    /**
     * Set to true only when the user taps the add-address button of the no-address dialog;
     * resumePendingExchange does nothing while it is false, and a passing checkExchangeable resets
     * it, so one address visit allows one retry.
     */
    public static boolean exchangeAllowed = false;
    /**
     * Goods of the exchange in progress, written at the start of each checkExchangeable. It is
     * cleared when the gold, VIP or limit check fails, when the no-address or info dialog is
     * closed, and when startBattle or doExchange gets any reply; the no-address path keeps it so
     * resumePendingExchange can retry it.
     */
    public static GoodsInfo pendingGoods = null;
    /**
     * Server time in milliseconds of the last request made by refreshBattleStatus, used for its
     * ten-second throttle; the starting zero lets the first call through.
     */
    public static long lastRefreshTime = 0;

    /**
     * Null goods are ignored. The click is reported before the branch, so it is sent even when the
     * exchange later fails its checks; type 1 goods take the battle path and every other type the
     * confirm or direct exchange path.
     */
    public static void onExchangeClick(Activity activity, GoodsInfo vo) {
        if (vo == null) return;
        reportGoodsClick(activity, vo);
        if (vo.getGoodsExchangeType() == 1) {
            handleExchange(activity, vo);
        } else {
            confirmThenExchange(activity, vo);
        }
    }

    /**
     * 上报商品点击
     */
    public static void reportGoodsClick(Context activity, GoodsInfo vo) {
        // Both outcomes are ignored, so the exchange flow never waits on or reacts to this report.
        MallBattleApi.reportClick(activity, vo.getGoodsId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {

            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 校验通过后领取奖励
     */
    public static void claimAfterPopup(Activity activity, String source) {
        // The claim runs only after the ad video succeeds; an error ends the flow silently.
        ActionCheckUtil.playAdVideo(activity, source, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                claimDailyReward(activity);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 领取奖励
     */
    public static void claimDailyReward(final Activity activity) {
        claimMallReward(activity);
    }

    /**
     * 领取商城奖励
     */
    public static void claimMallReward(final Activity activity) {
        // Two requests in sequence: the watch-video report must succeed before the mall reward is
        // claimed. On a non-null claim reply the reward dialog is shown and user info is fetched
        // again; a failure in either step is dropped.
        AppApi.watchVideoV2(activity, 114, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                MallBattleApi.claimReward(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        if (response == null) return;
                        AppResponseDto<CommonRewardVo> dto = (AppResponseDto<CommonRewardVo>) response;
                        RewardDialogs.showReward(activity, "tp011", dto.data, null);
                        AppApi.fetchUserInfo(activity);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 开始兑换
     */
    public static void startExchange(Activity activity, GoodsInfo vo) {
        exchangeIfEligible(activity, vo);
    }

    /**
     * 查询商城对战状态
     */
    public static void checkBattleStatus(final Activity activity) {
        // Battle status is only queried once the final duel flag is set; otherwise the method does
        // nothing.
        if (!UserManager.getInstance().isFinalDuelShown()) {
            return;
        }
        MallBattleApi.getBattleStatus(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null reply or null data ends the check with no dialog, and request errors are
                // ignored as well.
                if (response == null) return;
                AppResponseDto<MallBattleDto> dto = (AppResponseDto<MallBattleDto>) response;
                MallBattleDto battle = dto.data;
                if (battle == null) return;
                if (!battle.isEnded()) {
                    // 对战未结束
                    showBattleDialog(activity, battle);
                } else {
                    // 显示结算
                    showBattleResult(activity, battle);
                    UserManager.getInstance().clearMallBattleFlag();
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 显示商城对战结算
     */
    public static void showBattleResult(Activity activity, MallBattleDto battle) {
        showBattleResultDialog(activity, battle, null);
    }

    /**
     * 显示商城对战结算并带关闭回调
     */
    public static void showBattleResultDialog(Activity activity, MallBattleDto battle, BaseDialog.DialogListener listener) {
        // The dialog is bound before show so it opens with the battle data; the listener may be
        // null, as showBattleResult passes. The battle flag is cleared as soon as the result is
        // shown, not when it is dismissed.
        DuelResultDialog dialog = new DuelResultDialog(activity);
        dialog.bindResult(battle);
        dialog.setDialogListener(listener);
        dialog.show();
        UserManager.getInstance().clearMallBattleFlag();
    }

    /**
     * 查询商城信息
     */
    public static void fetchMallInfo(Context activity, MallInfoVo vo, ResponseCallback callback) {
        // Only success is forwarded to the caller's callback; errors are swallowed, so a caller
        // waiting on onErrorResponse is never called back. vo must not be null because its id is
        // read here.
        MallBattleApi.getMallInfo(activity, vo.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (callback != null) {
                    callback.onSuccessResponse(response);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 发起商城对战
     */
    public static void startBattle(final Activity activity, int goodsId) {
        // The loading indicator is dismissed first in both reply branches so it never stays up
        // after the server answers.
        LoadingUtil.show(activity, false);
        MallBattleApi.startBattle(activity, goodsId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                LoadingUtil.dismiss();
                // Both events are reported before the null check, so they are sent for any
                // successful reply, even one without data.
                EventTracker.reportExchange();
                EventTracker.reportBattle();
                if (response == null) return;
                AppResponseDto<MallBattleDto> dto = (AppResponseDto<MallBattleDto>) response;
                MallBattleDto battle = dto.data;
                // An ended battle shows its result at once, otherwise the running battle dialog
                // opens; pendingGoods is cleared afterwards either way.
                if (battle != null) {
                    if (battle.isEnded()) {
                        showBattleResult(activity, battle);
                    } else {
                        showBattleDialog(activity, battle);
                    }
                }
                pendingGoods = null;
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                LoadingUtil.dismiss();
                pendingGoods = null;
            }
        });
    }

    /**
     * 显示商城对战弹窗
     */
    public static void showBattleDialog(Activity activity, MallBattleDto battle) {
        MallDuelDialog dialog = new MallDuelDialog(activity);
        dialog.bindDuelInfo(battle);
        dialog.show();
    }

    /**
     * 加载商城配置
     */
    public static void loadMallConfig(Context contexts) {
        loadMallConfigWithCallback(contexts, null);
    }

    /**
     * 加载商城配置
     */
    public static void loadMallConfigWithCallback(Context contexts, ResponseCallback callback) {
        // On success the config is stored in MallConfigManager only when the reply is non-null,
        // then the caller is told, then the mall-config loading step is marked done. On error the
        // caller is told but the loading step is not marked done.
        MallBattleApi.loadConfig(contexts, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response != null) {
                    AppResponseDto<MallConfigVo> dto = (AppResponseDto<MallConfigVo>) response;
                    MallConfigManager.getInstance().setConfig(dto.data);
                }
                if (callback != null) {
                    callback.onSuccessResponse(response);
                }
                EventTracker.notifyLoadingStepDone(LoadingAction.ACTION_MALL_CONFIG.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                if (callback != null) {
                    callback.onErrorResponse(error);
                }
            }
        });
    }

    /**
     * 刷新商城对战状态
     */
    public static void refreshBattleStatus(Activity activity) {
        // Same query as checkBattleStatus, but throttled and followed by the welfare step instead
        // of the battle dialog.
        if (!UserManager.getInstance().isFinalDuelShown()) {
            return;
        }
        long curTime = ServerTime.getInstance().getTime();
        // Example: with lastRefreshTime 100000 and the server clock at 105000 the difference 5000
        // is under 10000 and the call returns; at 112000 it passes. The time is stored before the
        // request, so a failed request still uses up the ten-second window.
        if (curTime - lastRefreshTime < 10 * 1000) {
            return;
        }
        lastRefreshTime = curTime;
        MallBattleApi.getBattleStatus(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;
                AppResponseDto<MallBattleDto> dto = (AppResponseDto<MallBattleDto>) response;
                MallBattleDto battle = dto.data;
                if (battle == null) return;
                if (!battle.isEnded()) {
                    // 对战未结束
                    WithdrawCashHelper.showWelfareOnce(activity);
                } else {
                    // 显示结算，关闭后再继续
                    showBattleResultDialog(activity, battle, new BaseDialog.DialogListener() {
                        @Override
                        public void onDismissed(DialogInterface dialogInterface) {
                            WithdrawCashHelper.showWelfareOnce(activity);
                        }
                    });
                    UserManager.getInstance().clearMallBattleFlag();
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * 处理兑换逻辑：对战/弹窗确认/直接兑换
     */
    public static void handleExchange(Activity activity, GoodsInfo vo) {
        // With the final duel flag set, a tap only shows the existing battle's status and starts
        // nothing new; otherwise a new battle starts after checkExchangeable passes.
        if (UserManager.getInstance().isFinalDuelShown()) {
            // 发起对战模式：直接查询对战状态
            checkBattleStatus(activity);
        } else if (checkExchangeable(activity, vo)) {
            startBattle(activity, vo.getGoodsId());
        }
    }

    /**
     * 确认弹窗后兑换
     */
    public static void confirmThenExchange(Activity activity, GoodsInfo vo) {
        // Only type 4 goods get a confirm dialog. Its text is the goods' own confirm text or, when
        // that is null or empty, a default string formatted with the gold price; confirming runs
        // startExchange, which is exchangeIfEligible.
        if (vo.getGoodsExchangeType() == 4) {
            String content = vo.getConfirmText();
            if (TextUtils.isEmpty(content)) {
                content = AppContext.getString(R.string.exchange_tip_normal_text, vo.getGoodsGold());
            }
            ExchangeConfirmDialog dialog = new ExchangeConfirmDialog(activity);
            dialog.setTipsContent(content);
            dialog.setDialogListener(new BaseDialog.DialogListener() {
                @Override
                public void onSubmit(Object... objList) {
                    startExchange(activity, vo);
                }
            });
            dialog.show();
        } else {
            exchangeIfEligible(activity, vo);
        }
    }

    /**
     * 条件检测通过则直接兑换
     */
    public static void exchangeIfEligible(Activity activity, GoodsInfo vo) {
        if (checkExchangeable(activity, vo)) {
            doExchange(activity, vo.getGoodsId(), vo.getGoodsGold(), vo.getGoodsExchangeType(), vo.getGoodsLinkUrl());
        }
    }

    /**
     * 执行兑换请求
     */
    public static void doExchange(Activity activity, int goodsId, int goodsGold, int exchangeType, String linkUrl) {
        LoadingUtil.show(activity, false);
        MallBattleApi.exchange(activity, goodsId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                LoadingUtil.dismiss();
                // The gold price is subtracted from the local balance on any successful reply,
                // before the reply data is checked; a balance of 500 and a 120-gold item leave
                // 380.
                EventTracker.reportExchange();
                UserManager.getInstance().addMagicNum(-1 * goodsGold);
                AppResponseDto<ExchangeResultVo> exchangeResultVo = (AppResponseDto<ExchangeResultVo>) response;
                if (exchangeResultVo != null && exchangeResultVo.data != null) {
                    // Follow-up depends on type: 4 opens the external mall with the returned
                    // externalInfo, 1 opens the contact-info dialog for the single returned
                    // exchange id, 2 opens linkUrl in the in-app web view and 3 hands linkUrl to
                    // openUrl. Other types and a reply without data do nothing more.
                    if (exchangeType == 4) {
                        LogUtils.debug("TAG", "onSuccessResponse ----> " + exchangeResultVo.data.externalInfo);
                        ByteDanceMallActivity.start(activity, exchangeResultVo.data.externalInfo);
                    } else if (exchangeType == 1) {
                        List<Integer> idList = new ArrayList<>();
                        idList.add(exchangeResultVo.data.id);
                        MallExchangeHelper.exchangeMultiple(activity, idList, null);
                    } else if (exchangeType == 2) {
                        WebViewActivity.start(activity, linkUrl);
                    } else if (exchangeType == 3) {
                        AppNameUtils.openUrl(activity, linkUrl);
                    }
                }
                pendingGoods = null;
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                LoadingUtil.dismiss();
                pendingGoods = null;
            }
        });
    }

    /**
     * 检测是否可以兑换商品
     *
     * @return true: 校验成功可进行兑换
     */
    public static boolean checkExchangeable(Activity activity, GoodsInfo vo) {
        // Checks run in the order gold, VIP level, exchange limit, address, and stop at the first
        // failure. Each failure except the missing address clears pendingGoods; that one keeps it
        // for resumePendingExchange.
        pendingGoods = vo;
        if (checkGoldEnough(activity, vo)) {
            return false;
        }
        int limitVipLevel = vo.getGoodsVIPLevel();
        // Example: goods needing level 3 for a user at level 2 show the VIP dialog with 3; equal
        // levels pass.
        if (limitVipLevel > UserManager.getInstance().getUserLevel()) {
            showVipLevelDialog(activity, limitVipLevel);
            pendingGoods = null;
            return false;
        }
        if (vo.isExchangeLimited()) {
            ToastUtils.show(AppContext.getString(R.string.mall_exchange_is_limited));
            pendingGoods = null;
            return false;
        }
        // Type 4 goods skip the address check entirely.
        if (!UserManager.getInstance().hasAddressList() && vo.getGoodsExchangeType() != 4) {
            showNoAddressDialog(activity);
            return false;
        }
        // Reset here so one address visit authorises at most one resumed exchange.
        exchangeAllowed = false;
        return true;
    }

    /**
     * 检测金币是否足够兑换
     *
     * @return true: 金币不足
     */
    public static boolean checkGoldEnough(Activity activity, GoodsInfo vo) {
        // Example: a 300-gold item with a balance of 120 opens the gift dialog with a shortfall of
        // 180 and returns true; a price equal to the balance returns false.
        int needGold = vo.getGoodsGold();
        int balanceGold = UserManager.getInstance().getMagicNum();
        if (needGold > balanceGold) {
            showGoodsGiftDialog(activity, needGold - balanceGold);
            pendingGoods = null;
            return true;
        }
        return false;
    }

    /**
     * 在兑换限制完成后重试之前暂停的兑换
     */
    public static void resumePendingExchange(Activity activity) {
        // Runs only after the user left through the no-address dialog's confirm button. The goods
        // go back through the same path onExchangeClick picks for their type, without the click
        // report or the type 4 confirm dialog, so every check runs again.
        if (!exchangeAllowed) {
            return;
        }
        if (pendingGoods != null) {
            if (pendingGoods.getGoodsExchangeType() == 1) {
                handleExchange(activity, pendingGoods);
            } else {
                exchangeIfEligible(activity, pendingGoods);
            }
        }
    }

    /**
     * 显示未设置地址弹窗
     */
    public static void showNoAddressDialog(Activity activity) {
        // Closing drops the paused exchange; confirming opens the address editor and sets
        // exchangeAllowed while keeping pendingGoods, so resumePendingExchange can retry later.
        TipDialog dialog = new TipDialog(activity, "tp003");
        dialog.setContent(AppContext.getString(R.string.mall_exchange_no_address));
        dialog.setConfirmText(AppContext.getString(R.string.mall_add_new_address));
        dialog.setCancelText(AppContext.getString(R.string.text_know));
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onClose() {
                pendingGoods = null;
            }

            @Override
            public void onConfirm() {
                AddressModifyActivity.start(activity);
                exchangeAllowed = true;
            }
        });
        dialog.show();
    }

    /**
     * 显示等级限制弹窗
     */
    public static void showVipLevelDialog(Activity activity, int needLevel) {
        String content = AppContext.getString(R.string.mall_item_exchange_condition_2, needLevel);
        TipDialog dialog = new TipDialog(activity, "tp003");
        dialog.setContent(content);
        dialog.setConfirmText(AppContext.getString(R.string.mall_goto_vip_welfare));
        dialog.setCancelText(AppContext.getString(R.string.text_know));
        // Only confirm is handled, opening the VIP welfare screen; pendingGoods was already
        // cleared by checkExchangeable, so no exchange resumes afterwards.
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                VipWelfareActivity.launch(activity);
            }
        });
        dialog.show();
    }

    /**
     * 打开信息提交弹窗
     */
    public static void exchangeMultiple(Activity activity, List<Integer> idList, ResponseCallback callback) {
        CommitInfoDialog dialog = new CommitInfoDialog(activity, "tp005");
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            String mobile;
            String qq;

            @Override
            public void onSubmit(Object... objList) {
                // The dialog submits mobile first and QQ second as strings; both are sent with the
                // whole id list in one request.
                mobile = (String) objList[0];
                qq = (String) objList[1];
                LoadingUtil.show(activity, false);
                AppApi.submitExchangeInfo(activity, idList, mobile, qq, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        // On success a confirmation dialog is shown before the optional callback
                        // runs; on error only the loading is dismissed and the error passed on.
                        // callback may be null, as doExchange passes.
                        LoadingUtil.dismiss();
                        // 显示兑换成功弹窗
                        CopySuccessDialog dialog = new CopySuccessDialog(activity);
                        dialog.show();
                        if (callback != null) {
                            callback.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {
                        LoadingUtil.dismiss();
                        if (callback != null) {
                            callback.onErrorResponse(error);
                        }
                    }
                });
            }

            // Closing without submitting drops the pending exchange.
            @Override
            public void onClose() {
                pendingGoods = null;
            }
        });
        dialog.show();
    }

    /***
     * 打开兑换弹窗
     */
    public static void showGoodsGiftDialog(Activity activity, int leftGold) {
        // Shows the gold shortfall with the user id and current balance; confirming starts the
        // ad-then-claim flow with source sp001.
        MallExchangeDialog dialog = new MallExchangeDialog(activity, "tp002");
        dialog.bindData(leftGold, UserManager.getInstance().getUserId(), UserManager.getInstance().getMagicNum());
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                claimAfterPopup(activity, "sp001");
            }
        });
        dialog.show();
    }
}
