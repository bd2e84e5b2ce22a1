/*
 * Full-screen dialog that shows composite progress on a bar scaled in thousandths of a percent,
 * with a maximum of 100000. showIncrease draws the new total as secondary progress and the total
 * minus the latest race increase as primary progress. The gap between them marks the increase, and
 * a Space's horizontal bias moves a marker to the total's end. Any click dismisses the dialog.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.BaseDialog;

import cn.pribebex.dailyexpress.R;

import java.math.BigDecimal;

public class CompositeProgressDialog extends BaseDialog {

    public TextView increase;
    public ProgressBar progressBar;
    public Space progressSpace;
    public TextView progressText;

    public CompositeProgressDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public void initData() {
        // Resets to zero on setup; updateProgress uses the bar and space, so the views must
        // already be found.
        updateProgress(0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_composite_progress;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        increase = findViewById(R.id.tv_increase);
        progressBar = findViewById(R.id.pb_progress);
        progressSpace = findViewById(R.id.space_progress);
        progressText = findViewById(R.id.tv_progress);
        // progress is kept in thousandths of a percent
        progressBar.setMax(1000 * 100);

        findViewById(R.id.view_continue).setOnClickListener(this);
        findViewById(R.id.tv_continue).setOnClickListener(this);
    }

    public void showIncrease(BigDecimal compositeProgress, BigDecimal raceIncrease) {
        if (compositeProgress == null) {
            compositeProgress = BigDecimal.ZERO;
        }
        if (raceIncrease == null) {
            raceIncrease = BigDecimal.ZERO;
        }
        // Example: a total of 37.5 becomes 37500 and an increase of 2.5 becomes 2500, giving a
        // primary progress of 35000. The float conversion can lose precision, and the int cast
        // truncates.
        int progress = (int) (compositeProgress.floatValue() * 1000);
        int subProgress = progress - (int) (raceIncrease.floatValue() * 1000);
        updateProgress(progress, subProgress);
        StringBuilder builder = new StringBuilder();
        // Uses float formatting, so 2.5 shows as "+2.5%" and 2 shows as "+2.0%".
        builder.append("+").append(raceIncrease.floatValue()).append("%");
        increase.setText(builder);
        builder.delete(0, builder.length());
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public final void updateProgress(int progress, int subProgress) {
        progressBar.setSecondaryProgress(progress);
        // If the increase exceeds the total, subProgress is negative, and ProgressBar clamps it to
        // the minimum.
        progressBar.setProgress(subProgress);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) progressSpace.getLayoutParams();
        // The bias is the fraction of the full scale, for example 37500 / 100000 = 0.375.
        params.horizontalBias = progress * 1.0f / 100000;
        progressSpace.setLayoutParams(params);
        StringBuilder builder = new StringBuilder();
        // Integer division drops the fraction: 37500 * 100 / 100000 = 37, so the label reads
        // "37%".
        builder.append(progress * 100 / 100000).append("%");
        progressText.setText(builder);
        builder.delete(0, builder.length());
    }
}
