/*
 * Dialog that lets the user pick one card from a Collect9CardView filled by setCardData and then
 * submit the chosen position. Confirming without a selection shows a toast and keeps the dialog
 * open. A valid choice is sent to the listener through onSubmit, and then the dialog closes.
 */
package app.collect.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog.BaseDialog;

import cn.lanlelin.quicklibrary.utils.ToastUtils;

import cn.lanlelin.collect.cards.model.ParticipationActivityInfoVo;
import cn.lanlelin.collect.cards.ui.widget.Collect9CardView;

import cn.pribebex.dailyexpress.R;

public class SelectCollectCardDialog extends BaseDialog {

    public Collect9CardView cardView;
    public TextView confirmButton;
    public SelectCollectCardDialog(Activity context) {
        super(context, wendu.dsbridge.R.style.dialog_40);
    }

    @Override
    public void setupWindow(Window window) {
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void initViews() {
        TextView titleView = findViewById(wendu.dsbridge.R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(this);
        cardView = findViewById(R.id.collect9CardView);
        // Turns on tapping in the card view so that it can track a selected position.
        cardView.setClickAble(true);
        confirmButton = findViewById(R.id.tv_yellow);
        confirmButton.setOnClickListener(this);
    }

    public void setCardData(ParticipationActivityInfoVo info){
        // Must be called after initViews, since cardView is bound there.
        cardView.setDatas(info);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_collectcards;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_yellow) {
            // A negative position means nothing is selected; returning here skips both the
            // callback and dismiss, so the user can still choose.
            if(cardView.getSelectPosition()<0){
                ToastUtils.show("请先选择卡片哦");
                return;
            }
            if (listener != null) {
                // The position is the card view's selection at the moment of the tap.
                listener.onSubmit(cardView.getSelectPosition());
            }
            dismiss();
        }
    }
}
