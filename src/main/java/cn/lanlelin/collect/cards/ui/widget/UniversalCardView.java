/*
 * Inflates a card layout into this LinearLayout and exposes its five text views, a rating view, an
 * operation view and a recharge icon. bindData turns one rating string into a bar value and into
 * the five text pieces, and its type argument decides the selected state of the icon and operation
 * view. Clicks on the operation view go to the CardActionListener, choosing the selected or
 * unselected callback from that state. bindData should therefore run before the user can click, or
 * the unselected callback fires by default.
 */
package cn.lanlelin.collect.cards.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlelin.quicklibrary.utils.TextSplitUtils;

import cn.pribebex.dailyexpress.R;

@SuppressLint("NewApi")
public class UniversalCardView extends LinearLayout implements View.OnClickListener {

    public final Context context;

    public TextView[] textViews;
    public View ratingView;
    public View operationView;
    public ImageView rechargeIcon;

    public View rootView;

    public CardActionListener callback;

    public UniversalCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The order of these ids fixes which text view receives which split piece in bindData, index 0
     * through 4.
     */
    public final void initTextViews() {
        int[] ids = {
                R.id.tv_universal_1,
                R.id.tv_universal_2,
                R.id.tv_universal_3,
                R.id.tv_universal_4,
                R.id.tv_universal_5
        };

        textViews = new TextView[5];
        int index = 0;
        for (int id : ids) {
            // rootView must already be inflated; initViews calls this straight after inflation.
            textViews[index++] = rootView.findViewById(id);
        }
    }

    public void bindData(String rating, int type) {
        // A null or empty rating leaves the bar and the five texts at their previous values, but
        // the selected state below is still updated.
        if (!TextUtils.isEmpty(rating)) {
            if (ratingView instanceof RatingBar) {
                RatingBar ratingView = (RatingBar) this.ratingView;
                // The rating must be numeric, since a NumberFormatException is thrown otherwise.
                float value = Float.parseFloat(rating);
                // The rating is read as a percentage of all stars, e.g. "80" on a 5-star bar gives
                // 5 * 80 / 100 = 4 stars.
                ratingView.setRating(ratingView.getNumStars() * value / 100f);
            } else {
                // Any rating view that is not a RatingBar must be a ProgressBar, or this cast
                // throws; the value is truncated, so "80.6" becomes progress 80.
                ProgressBar progressView = (ProgressBar) this.ratingView;
                progressView.setProgress((int) Float.valueOf(rating).floatValue());
            }

            String[] ratingParts = TextSplitUtils.split(rating);
            int index = 0;
            // One split piece is read per text view, so the split must yield at least five pieces
            // or the array index goes out of bounds.
            for (TextView value : textViews) {
                value.setText(ratingParts[index++]);
            }
        }

        // Only type 1 counts as selected; every other value clears both views.
        rechargeIcon.setSelected(type == 1);
        operationView.setSelected(type == 1);
    }

    public final void initViews() {
        // Inflating with this as the parent attaches the layout to the card and returns the card
        // itself, so rootView is this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_universal_card, this);
        initTextViews();

        ratingView = rootView.findViewById(R.id.view_rating);

        operationView = rootView.findViewById(R.id.view_operation);
        rechargeIcon = rootView.findViewById(R.id.iv_recharge);

        operationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_operation:
                if (callback != null) {
                    // The selected state read here is the one bindData set from its type argument.
                    if (v.isSelected()) {
                        callback.onSelectedClick();
                    } else {
                        callback.onUnselectedClick();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setCallback(CardActionListener callback) {
        this.callback = callback;
    }

    public interface CardActionListener {
        void onSelectedClick();

        void onUnselectedClick();
    }

    /**
     * Delegates with a default style attribute of 0 so both XML constructors share the same setup.
     */
    public UniversalCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
