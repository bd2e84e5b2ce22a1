/*
 * Lists payment subjects for manual payment testing. Each row shows the merchant id, subject name,
 * weight and polling count of a PaySubjectVo, and its button passes the button, item and position
 * to the adapter click helper's b.
 */
package cn.talrolor.duel.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.talrolor.duel.model.PaySubjectVo;
import cn.pribebex.dailyexpress.R;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class TestPayAdapter extends BaseRecyclerAdapter<PaySubjectVo> {
    @Override
    public BaseRecyclerViewHolder<PaySubjectVo> r(ViewGroup parent, int viewType) {
        return new PayViewHolder(parent);
    }

    @Override
    public void p(BaseRecyclerViewHolder<PaySubjectVo> holder, PaySubjectVo item, int position) {

    }

    /**
     * The class is static, so it reaches its adapter through getRecyclerAdapter() rather than
     * through an enclosing instance.
     */
    public static class PayViewHolder extends BaseRecyclerViewHolder<PaySubjectVo> {
        public TextView idText;
        public TextView subjectText;
        public TextView sortText;
        public TextView numText;
        public Button payButton;


        public PayViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_test_pay);
        }

        @Override
        public void initViews() {
            idText = findView(R.id.tv_id);
            subjectText = findView(R.id.tv_subject);
            sortText = findView(R.id.tv_sort);
            numText = findView(R.id.tv_num);
            payButton = findView(R.id.btn_test_pay);
        }

        /**
         * The lint suppression covers display text built by joining Chinese labels to values.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(PaySubjectVo item, int position) {
            // A null item returns before any view is touched, so the row keeps whatever text and
            // listener it had from an earlier bind.
            if (item == null) return;

            idText.setText("商户id: " + item.getId());
            subjectText.setText("主体名称: " + item.getSubject());
            sortText.setText("权重: " + item.getSort());
            numText.setText("轮询次数: " + item.getNum());

            // 设置测试支付按钮点击事件
            payButton.setText("点击测试: " + item.getSubject());
            // The listener captures this bind's item and position, and binding again replaces it.
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRecyclerAdapter().getClickHelper().b(payButton, item, position);
                }
            });
        }
    }
}
