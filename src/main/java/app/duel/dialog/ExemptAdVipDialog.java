/*
 * Shows a full-screen dialog for buying an ad-exemption membership, with an introduction list, a
 * price list, a clause agreement toggle and one operation button. initData fills the introduction
 * items and the price options from UserManager and preselects the first price. bindDuelInfo then
 * shows either the already-owned state or fetches the clause URL. Tapping a price updates
 * selectedPrice and the adapter's selection, and the selection callback rewrites the button text.
 * The button runs submitPurchase, which requests an order from MemberApi and passes its token and
 * order number to PaymentFlow. While the dialog is showing it is registered with
 * PaymentDispatcher, and its PayListener callbacks report the outcome and cancel the order when
 * payment does not succeed.
 */
package app.duel.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MemberApi;
import app.dialog.BaseDialog;
import app.global.UserManager;
import app.pay.PaymentDispatcher;
import app.pay.PaymentFlow;
import app.pay.listener.PayListener;

import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.talrolor.duel.adapter.ExemptAdVipIntroduceAdapter;
import cn.talrolor.duel.adapter.ExemptAdVipPriceAdapter;
import cn.talrolor.duel.model.ExemptPriceBean;
import cn.talrolor.duel.model.FinalDuelInfo;
import cn.talrolor.duel.model.IntroduceBean;
import cn.talrolor.duel.model.MemberRuleVo;
import cn.talrolor.duel.model.TradeDto;
import cn.talrolor.payment.model.PaymentOrderVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;

import com.zhang.library.adapter.callback.SelectManager;

import com.zhang.library.adapter.callback.OnItemViewClickListener;
import cn.lanlelin.quicklibrary.utils.CollectionUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import web.navigation.UrlNavigator;

public class ExemptAdVipDialog extends BaseDialog implements PayListener {

    //=============================================组件设置=============================================
    // 剩余数量的布局
    public LinearLayout remainderLayout;
    // 剩余数量
    public TextView remainderCountText;
    // 已开通的标志图标
    public ImageView flagImage;
    // 包含条款的条目
    public LinearLayout clauseLayout;
    // 条款的标志图标
    public ImageView clauseFlagImage;
    // 引导介绍的列表适配器
    public ExemptAdVipIntroduceAdapter introduceAdapter;
    // Vip价格的列表
    public RecyclerView priceList;
    // 价格列表的适配器
    public ExemptAdVipPriceAdapter priceAdapter;
    // 是否已同意
    public boolean agreeChecked = true;
    // 具体条款的路径链接
    public String clauseUrl;
    // 主操作按钮，显示价格或已开通状态
    public TextView operationButton;
    // 已选择的Vip价格项
    public ExemptPriceBean selectedPrice;
    //=============================================组件设置=============================================



    public ExemptAdVipDialog(@NonNull Activity context) {
        // Uses the dialog_40 style from the dsbridge library's resources, not from the app's own
        // R.
        super(context, wendu.dsbridge.R.style.dialog_40);
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        // Adapters come from lazy getters, so initViews and initData share one instance whichever
        // of them touches it first.
        RecyclerView introduceList = findViewById(R.id.rv_introduce);
        introduceList.setAdapter(getIntroduceAdapter());
        priceList = findViewById(R.id.rv_price);
        priceList.setAdapter(obtainPriceAdapter());

        // 关闭图标
        View closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        // 缴费的操作
        operationButton = findViewById(R.id.tv_operation);
        // This button shows the selected price, or the owned state, and starts the purchase when
        // tapped.
        operationButton.setOnClickListener(this);

        // 以下是用户已经开通vip服务的
        remainderLayout = findViewById(R.id.layout_remainder);
        // 剩余数量
        remainderCountText = findViewById(R.id.tv_remainder_count);
        // 旗帜的图标
        flagImage = findViewById(R.id.iv_flag);

        // 条款的全部布局
        clauseLayout = findViewById(R.id.layout_clause);
        // 条款的同意和不同意操作
        clauseFlagImage = findViewById(R.id.iv_clause_flag);
        // Tapping the flag icon toggles agreement in onClick.
        clauseFlagImage.setOnClickListener(this);
        // 内部条款
        View clauseInternal = findViewById(R.id.tv_clause_internal);
        clauseInternal.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 先获取初始化呈现的元素
        loadIntroduceItems();

        // 初始化价格列表
        List<ExemptPriceBean> exemptPrices = UserManager.getInstance().buildExemptPrices();
        // The list is handed to the adapter before the empty check, so an empty list still clears
        // the adapter; in that case selectedPrice stays null and submitPurchase later shows the
        // "choose a card" toast.
        obtainPriceAdapter().getDataHolder().setDataList(exemptPrices);
        if (CollectionUtils.isEmpty(exemptPrices)) {
            return;
        }
        // The first price is the default choice until the user taps another one.
        this.selectedPrice = exemptPrices.get(0);

        // The price is formatted with two decimals, so 12.5 becomes "￥12.50开通"; the decimal
        // separator follows the device locale.
        operationButton.setText(String.format(Locale.getDefault(), "￥%.2f开通", exemptPrices.get(0).getPrice()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_buy_exempt_ad_vip;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Ids not listed below fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_clause_flag: {
                // 条款同意或不同意的操作
                agreeChecked = !agreeChecked;
                // The icon mirrors the new state, selected when agreed and unselected otherwise.
                int flagRes = agreeChecked ? R.mipmap.zz_icon_xuanzhong : R.mipmap.zz_icon_weixuan;
                clauseFlagImage.setImageResource(flagRes);
                break;
            }
            case R.id.iv_close: {
                dismiss();
                break;
            }
            case R.id.tv_clause_internal: {
                // 内部条款
                String previewTitle = AppContext.getString(R.string.buy_exempt_ad_vip_clause_title);
                // clauseUrl is set only when loadMemberRule succeeds; until then the web view is
                // opened with null.
                UrlNavigator.openWebViewWithTitle(getOwnerActivity(), previewTitle, clauseUrl);
                break;
            }
            case R.id.tv_operation: {
                submitPurchase();
                break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Unregisters on dismiss, the pair of the registration in onShow, so the dispatcher stops
        // calling into a closed dialog.
        PaymentDispatcher.getInstance().removeListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Registers on show so that payment results started from this dialog come back through the
        // PayListener methods below.
        PaymentDispatcher.getInstance().addListener(this);
    }

    public final ExemptAdVipIntroduceAdapter getIntroduceAdapter() {
        if (introduceAdapter == null) {
            introduceAdapter = new ExemptAdVipIntroduceAdapter();
        }
        return introduceAdapter;
    }

    /**
     * 这个是价格列表，并且接受条目中的点击事件
     */
    public final ExemptAdVipPriceAdapter obtainPriceAdapter() {
        // The click and selection callbacks are attached only when the adapter is first created,
        // so they are never registered twice.
        if (priceAdapter == null) {
            priceAdapter = new ExemptAdVipPriceAdapter();
            priceAdapter.getClickHelper().setOnItemViewClickListener(new OnItemViewClickListener<ExemptPriceBean>() {
                @Override
                public void onItemViewClick(View view, ExemptPriceBean data, int position) {
                    // Only taps on the price row itself count; other clickable children of the
                    // item are ignored.
                    if (view.getId() != R.id.layout_price) {
                        return;
                    }
                    selectedPrice = data;
                    SelectManager<ExemptPriceBean> selectManager = priceAdapter.getSelectManager();
                    int previousSelectedIndex = selectManager.getSelectedIndex();
                    // The previous item is deselected first, which keeps a single selection; the
                    // two notifyItemChanged calls then redraw both rows, or the same row twice if
                    // the tapped item was already selected.
                    selectManager.select(previousSelectedIndex, false);

                    selectManager.select(data, true);
                    priceAdapter.notifyItemChanged(previousSelectedIndex);
                    priceAdapter.notifyItemChanged(position);
                }
            });

            priceAdapter.getSelectManager().g(new SelectManager.a_2<ExemptPriceBean>() {
                @Override
                public void a(ExemptPriceBean data, boolean selected) {
                    // Only selection events change the button text; deselections leave it as it
                    // is, so the button always shows the newest selected price.
                    if (selected) {
                        operationButton.setText(String.format(Locale.getDefault(), "￥%.2f开通", data.getPrice()));
                    }
                }
            });
        }
        return priceAdapter;
    }

    /**
     * 加载介绍的这些元素
     */
    public final void loadIntroduceItems() {
        // Builds three fixed items from local resources; only the second sets the show flag.
        List<IntroduceBean> introduceBeanList = new ArrayList<>();
        IntroduceBean introduce1 = new IntroduceBean();
        introduce1.setResId(R.mipmap.tq_icon_jifen);
        introduce1.setIntroduce(AppContext.getString(R.string.buy_exempt_ad_vip_introduce_1));
        introduce1.setIntroduceDetail(AppContext.getString(R.string.buy_exempt_ad_vip_introduce_desc_1));
        introduceBeanList.add(introduce1);

        IntroduceBean introduce2 = new IntroduceBean();
        introduce2.setResId(R.mipmap.tq_icon_gailv);
        introduce2.setIntroduce(AppContext.getString(R.string.buy_exempt_ad_vip_introduce_2));
        introduce2.setIntroduceDetail(AppContext.getString(R.string.buy_exempt_ad_vip_introduce_desc_2));
        introduce2.setShowFlag(true);
        introduceBeanList.add(introduce2);

        IntroduceBean introduce3 = new IntroduceBean();
        introduce3.setResId(R.mipmap.tq_icon_quanyi);
        introduce3.setIntroduce(AppContext.getString(R.string.buy_exempt_ad_vip_introduce_3));
        introduce3.setIntroduceDetail(AppContext.getString(R.string.buy_exempt_ad_vip_introduce_desc_3));
        introduceBeanList.add(introduce3);

        getIntroduceAdapter().getDataHolder().setDataList(introduceBeanList);
    }

    /**
     * 提交支付的信息实现付费操作
     */
    public final void submitPurchase() {
        // Agreement is checked before the price, so an unchecked clause shows its toast even when
        // no price is selected.
        if (!agreeChecked) {
            ToastUtils.show(AppContext.getString(R.string.buy_exempt_ad_vip_disagree_tips));
            return;
        }
        if (selectedPrice == null) {
            ToastUtils.show("请选择Vip卡的类型");
            return;
        }
        // The server is told only the level code of the chosen price; the amount comes back inside
        // the trade order.
        MemberApi.buyVipMember(getOwnerActivity(), selectedPrice.getLevelCode(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                // A null response stops the flow with no message.
                if (responseObject == null) {
                    return;
                }
                // The cast is unchecked, so the generic argument is not verified; an unexpected
                // payload fails when data is read as TradeDto.
                AppResponseDto<TradeDto> responseDto = (AppResponseDto<TradeDto>) responseObject;
                TradeDto tradeDto = responseDto.data;
                // Payment runs outside this dialog; the result comes back through the PayListener
                // callbacks registered in onShow.
                PaymentFlow.handlePayType(getOwnerActivity(), tradeDto.getToken(), tradeDto.getOrderNo(), 1);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * 获取条款的说明
     */
    public final void loadMemberRule() {
        MemberApi.fetchMemberRule(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                if (responseObject == null) {
                    return;
                }
                AppResponseDto<MemberRuleVo> responseDto = (AppResponseDto<MemberRuleVo>) responseObject;
                MemberRuleVo memberRuleVo = responseDto.data;

                // The rule's text is stored as the clause link that the clause tap opens.
                clauseUrl = memberRuleVo.getText();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * 根据用户是否已拥有此权限展示相应的UI
     */
    public ExemptAdVipDialog bindDuelInfo(FinalDuelInfo duelInfo) {
        // A null info leaves the default layout, with prices visible and no rule fetched.
        if (duelInfo == null) {
            return this;
        }

        boolean exemptAd = duelInfo.userHasExemptAd();
        // The remainder block and the price list are exclusive: owners see their remaining count,
        // others see the prices.
        UiUtils.setVisibleOrGone(remainderLayout, exemptAd);
        UiUtils.setVisibleOrGone(priceList, !exemptAd);
        if (exemptAd) {
            // 当前用户已开通
            String remainderCount = duelInfo.getUserDailyExemptAdCount() + " ";
            remainderCountText.setText(remainderCount);
            operationButton.setText(AppContext.getString(R.string.buy_exempt_ad_vip_has_become));
            // Disabling the button stops an owner from starting a second purchase.
            operationButton.setEnabled(false);
            flagImage.setVisibility(View.VISIBLE);
            clauseLayout.setVisibility(View.GONE);
        } else {
            // Only non-owners need the clause, so only they fetch the member rule.
            loadMemberRule();
        }
        // Returns this for chaining; it reads the view fields, so initViews must already have run.
        return this;
    }

    @Override
    public void onPayFailed(PaymentOrderVo orderVo) {
        ToastUtils.show(AppContext.getString(R.string.pay_result_network_error));
        // The order is cancelled by its trade order number, with a null callback, so the result of
        // the cancel is not handled.
        MemberApi.cancelPay(getOwnerActivity(), orderVo.getTradeOrderNo(), null);
    }

    @Override
    public void onPayCancelled(PaymentOrderVo orderVo) {
        ToastUtils.show(AppContext.getString(R.string.pay_result_cancel));
        MemberApi.cancelPay(getOwnerActivity(), orderVo.getTradeOrderNo(), null);
    }

    @Override
    public void onPaySucceeded(PaymentOrderVo orderVo) {
        ToastUtils.show(AppContext.getString(R.string.pay_result_succeed));
        // Dismissing also unregisters this listener through onDismiss.
        dismiss();
    }

    @Override
    public void onReported(PaymentOrderVo orderVo) {
        ToastUtils.show(AppContext.getString(R.string.pay_result_failed));
        // A reported result is treated as a failure: it shows the failed toast and cancels the
        // order like the other non-success paths.
        MemberApi.cancelPay(getOwnerActivity(), orderVo.getTradeOrderNo(), null);
    }
}
