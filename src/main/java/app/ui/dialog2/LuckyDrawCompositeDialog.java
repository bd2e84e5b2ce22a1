/*
 * Full-screen dialog that shows a prize's icon and name and the user's progress toward it, on a
 * bar scaled in thousandths of a percent. showPrize stores the prize id and fetches progress
 * through PrizeApi; a successful reply stores progressVo and redraws the bar. The operation button
 * uses progressVo as a flag. Without it, the button repeats the fetch. With it, the button hands
 * progressVo to the listener and dismisses the dialog.
 */
package app.ui.dialog2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.BaseDialog;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import app.prize.api.PrizeApi;
import app.global.ImageLoader;

import cn.lanlelin.draw.model.PrizeInfoDto;
import cn.lanlelin.draw.model.PrizeProgressVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;

public class LuckyDrawCompositeDialog extends BaseDialog {

    public ImageView image;
    public TextView name;
    public Space progressSpace;
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Stays null until a successful fetch returns non-null data; it decides what the operation
     * button does.
     */
    public PrizeProgressVo progressVo;
    /**
     * Set only by showPrize; a fetch before that uses the default of 0.
     */
    public int prizeId;

    public LuckyDrawCompositeDialog(@NonNull Activity context) {
        super(context);
        loadFeedAd("tp035");
    }

    @Override
    public void initData() {
        updateProgress(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_draw_composite;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        image = findViewById(R.id.iv_image);
        name = findViewById(R.id.tv_name);
        progressBar = findViewById(R.id.pb_progress);
        progressSpace = findViewById(R.id.space_progress);
        progressText = findViewById(R.id.tv_progress);
        // progress is kept in thousandths of a percent
        progressBar.setMax(1000 * 100);

        findViewById(R.id.iv_operation).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The annotation silences the lint warning about switching on resource ids.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_operation:
                // progress not loaded yet: fetch it instead of submitting
                if (progressVo == null) {
                    drawPrize();
                    return;
                }
                // A missing listener is allowed; the dialog still dismisses.
                if (listener != null) {
                    listener.onSubmit(progressVo);
                }
                dismiss();
                break;
        }
    }

    public final void drawPrize() {
        // Loads progress only. Errors are ignored, so progressVo keeps its previous value, and if
        // it is still null the next button tap retries.
        PrizeApi.loadPrizeInfo(getOwnerActivity(), prizeId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object aClass) {
                if (aClass == null) return;
                // The result is cast without a type check. A null data field leaves progressVo
                // null, which resets the bar to 0 and keeps the retry behaviour.
                progressVo = ((AppResponseDto<PrizeProgressVo>) aClass).data;
                updateProgressFromVo();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });

    }

    public void showPrize(PrizeInfoDto prizeVo) {
        ImageLoader.load(image.getContext(), prizeVo.getIcon(), image);
        name.setText(prizeVo.getName());
        // The id is stored before drawPrize so the request targets this prize.
        prizeId = prizeVo.getId();
        drawPrize();
    }

    public final void updateProgressFromVo() {
        if (progressVo == null) {
            updateProgress(0);
            return;
        }
        // Example: a progress of 62.5 becomes 62500, shown as "62%" with a bias of 0.625.
        int progress = (int) (progressVo.getProgress().floatValue() * 1000);
        updateProgress(progress);
    }

    public final void updateProgress(int subProgress) {
        // Only primary progress is set here; this bar has no secondary layer.
        progressBar.setProgress(subProgress);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) progressSpace.getLayoutParams();
        params.horizontalBias = subProgress * 1.0f / 100000;
        progressSpace.setLayoutParams(params);
        StringBuilder builder = new StringBuilder();
        // Integer division truncates to a whole percent.
        builder.append(subProgress * 100 / 100000).append("%");
        progressText.setText(builder);
        builder.delete(0, builder.length());
    }
}
