/*
 * Runs a nine-box picking game in a full-screen dialog. The user taps a box image, which shows the
 * check mark at the same slot, and the operation button passes the chosen slot index to the
 * listener. showResult drives each round. If the result lists indices, those slots are hidden and
 * input is enabled at once. Otherwise a delayed chain runs animatePhoneOut, animatePhoneAfterIn,
 * playOpenAnimation and then the SVGA open animation, whose finish callback starts gatherBoxes,
 * and only that last step re-enables taps and cancelling. The lists boxViews, checkViews and
 * boxTexts share one index.
 */
package app.valnoto.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.listener.BaseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.dialog.BaseDialog;
import com.zhang.library.adapter.callback.SingleSelectManager;
import cn.lanlelin.quicklibrary.utils.anim.ScaleAnimationBuilder;
import cn.lanlelin.quicklibrary.utils.anim.TranslateAnimationBuilder;
import cn.lanlelin.quicklibrary.utils.anim.AnimationEndListener;
import cn.lanlelin.quicklibrary.utils.ListUtils;
import app.valnoto.SurpriseBoxManager;

import cn.lanlelin.lucky_bag.model.SurpriseBoxInfoVo;
import cn.pribebex.dailyexpress.R;

import com.opensource.svgaplayer.SVGAImageView;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMStrokeTextView;

import java.util.ArrayList;
import java.util.List;

public class HiddenBoxDialog extends BaseDialog {

    /**
     * Built in createContentView and read by every other method, so initViews and the animations
     * depend on that call having run first.
     */
    public ViewHolder views;
    /**
     * Slot-ordered lists: entry i of boxViews, checkViews and boxTexts belong to the same box,
     * which the selection callback and showResult both rely on.
     */
    public List<ImageView> boxViews;
    public List<ImageView> checkViews;
    public List<TextView> boxTexts;
    /**
     * Checked first in onClick. It defaults to false, so every tap, even on close, is ignored
     * until gatherBoxes ends or showResult gets a non-empty index list.
     */
    public boolean clickable;
    /**
     * Stays null until getSelectManager first runs, so read it through that getter.
     */
    public SelectManager<ImageView> selectManager;

    public HiddenBoxDialog(@NonNull Activity context) {
        super(context);
        // The dialog cannot be cancelled until the gather animation ends or showResult receives
        // indices.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
        // Dims everything behind the full-screen content with a translucent black taken from the
        // dsbridge library's resources.
        window.setBackgroundDrawableResource(wendu.dsbridge.R.color.translucent_60_black);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {

        // 收集盲盒View
        boxViews = new ArrayList<>();
        // This order fixes the slot numbering: box1 is index 0 and box9 is index 8, the same
        // numbering used by getSelectedIndex and the result's index list.
        boxViews.add(views.box1);
        boxViews.add(views.box2);
        boxViews.add(views.box3);
        boxViews.add(views.box4);
        boxViews.add(views.box5);
        boxViews.add(views.box6);
        boxViews.add(views.box7);
        boxViews.add(views.box8);
        boxViews.add(views.box9);

        // 收集选择框View
        checkViews = new ArrayList<>();
        checkViews.add(views.check1);
        checkViews.add(views.check2);
        checkViews.add(views.check3);
        checkViews.add(views.check4);
        checkViews.add(views.check5);
        checkViews.add(views.check6);
        checkViews.add(views.check7);
        checkViews.add(views.check8);
        checkViews.add(views.check9);

        // 收集文案View
        boxTexts = new ArrayList<>();
        boxTexts.add(views.box1Text);
        boxTexts.add(views.box2Text);
        boxTexts.add(views.box3Text);
        boxTexts.add(views.box4Text);
        boxTexts.add(views.box5Text);
        boxTexts.add(views.box6Text);
        boxTexts.add(views.box7Text);
        boxTexts.add(views.box8Text);
        boxTexts.add(views.box9Text);

        // 是否显示隐藏版文案
        if (!SurpriseBoxManager.getInstance().isContentSwitchOn()) {
            // With the switch off, the title image, description and all nine captions switch to
            // alternate resources; with it on, the layout's own content stays.
            views.titleImage.setImageResource(R.mipmap.icon_biaoti_manghe);
            views.descText.setText(R.string.hidden_box_desc_hidden);
            views.box1Text.setText(R.string.hidden_box_no_1_hidden);
            views.box2Text.setText(R.string.hidden_box_no_2_hidden);
            views.box3Text.setText(R.string.hidden_box_no_3_hidden);
            views.box4Text.setText(R.string.hidden_box_no_4_hidden);
            views.box5Text.setText(R.string.hidden_box_no_5_hidden);
            views.box6Text.setText(R.string.hidden_box_no_6_hidden);
            views.box7Text.setText(R.string.hidden_box_no_7_hidden);
            views.box8Text.setText(R.string.hidden_box_no_8_hidden);
            views.box9Text.setText(R.string.hidden_box_no_9_hidden);
        }

        // Hands the nine boxes to the manager so a tapped view can be matched to its position.
        getSelectManager().setItems(boxViews);
        for (ImageView imageView : boxViews) {
            // Box taps reach onClick, which drops them while clickable is false.
            imageView.setOnClickListener(this);
        }

        // Hiding the SVGA view and starting gatherBoxes is the step that follows playOpenAnimation
        // in the reveal chain.
        views.openAnimView.setCallback(new BaseCallback() {
            @Override
            public void onFinished() {
                // 宝箱开启动画结束
                views.openAnimView.setVisibility(View.GONE);
                gatherBoxes();
            }
        });

        // Close and operation also pass through onClick and its clickable gate.
        views.closeButton.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public View createContentView() {
        views = new ViewHolder(getLayoutInflater().inflate(getLayoutId(), null));
        return views.root;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // While input is locked nothing responds and the dialog is also non-cancellable, so it
        // cannot be left during the animations.
        if (!clickable) return;
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_box_1:
            case R.id.iv_box_2:
            case R.id.iv_box_3:
            case R.id.iv_box_4:
            case R.id.iv_box_5:
            case R.id.iv_box_6:
            case R.id.iv_box_7:
            case R.id.iv_box_8:
            case R.id.iv_box_9:
                // The callback set up in getSelectManager turns this selection into check-mark
                // visibility for the same slot.
                getSelectManager().select((ImageView) v, true);
                break;
            case R.id.iv_operation:
                submitSelection();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles the dismissal first. The null check skips the animation calls if
        // the layout has no iv_open_anim view.
        super.onDismiss(dialog);
        if (views.openAnimView != null) {
            views.openAnimView.x(false);
            views.openAnimView.x(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hidden_lucky_bag;
    }

    /**
     * Builds the manager on first use in single mode and attaches a callback that copies each
     * selection change onto the check mark at the same index.
     */
    public final SelectManager<ImageView> getSelectManager() {
        if (selectManager == null) {
            selectManager = new SingleSelectManager<>();
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE);
            selectManager.g(new SelectManager.a_2<ImageView>() {
                @Override
                public void a(ImageView obj, boolean select) {
                    int index = boxViews.indexOf(obj);
                    // A view that is not one of the nine boxes gives -1 and is ignored, which
                    // keeps checkViews.get in range.
                    if (index == -1) return;
                    ImageView checkView = checkViews.get(index);
                    // The select flag decides whether the matching check mark is visible or gone.
                    UiUtils.setVisibleOrGone(checkView, select);
                }
            });
        }
        return selectManager;
    }

    /**
     * The daily-limit check runs before the selection check. A user at the limit therefore sees
     * the limit toast even with no box chosen. With no selection (-1) a prompt toast appears.
     * Otherwise the listener, if set, gets the zero-based slot; choosing box 3, for example, sends
     * 2.
     */
    public final void submitSelection() {

        // 检测次数限制
        if (SurpriseBoxManager.getInstance().hasReachedDailyVideoLimit()) {
            ToastUtils.show(AppContext.getString(R.string.hidden_box_open_limited));
            return;
        }

        int index = getSelectManager().getSelectedIndex();
        if (index == -1) {
            ToastUtils.show(AppContext.getString(R.string.hidden_box_choose_first));
            return;
        }
        if (listener != null) listener.onSubmit(index);
    }

    /**
     * Pulses box5 about its centre from 1.0 to 1.2 times its size. Repeat count 3 in reverse mode
     * gives four 400 ms passes (grow, shrink, grow, shrink), about 1600 ms, so it ends at normal
     * size. The end listener then makes the SVGA view visible and starts it.
     */
    public final void playOpenAnimation() {
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.create(Animation.RELATIVE_TO_SELF);
        builder.setPivotX(0.5F);
        builder.setPivotY(0.5F);
        builder.setFromX(1F);
        builder.setToX(1.2F);
        builder.setFromY(1F);
        builder.setToY(1.2F);
        builder.setDuration(400L);
        builder.setRepeatCount(3);
        builder.setRepeatMode(Animation.REVERSE);
        builder.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                views.openAnimView.setVisibility(View.VISIBLE);
                views.openAnimView.s();
            }
        });
        ScaleAnimation animation = builder.build();
        views.box5.startAnimation(animation);
    }

    /**
     * Slides the phone image onto box5's centre. RELATIVE_TO_SELF reads the target as a multiple
     * of the view's own size, so the pixel gap is divided by the phone's width and height. For
     * example, a phone 100 px wide whose centre lies 250 px left of box5 gets toX 2.5. When the
     * 900 ms linear move ends, the phone is hidden and animatePhoneAfterIn starts.
     */
    public final void animatePhoneOut() {
        float dx = UiUtils.getViewCenterX(views.box5) - UiUtils.getViewCenterX(views.phoneImage);
        float dy = UiUtils.getViewCenterY(views.box5) - UiUtils.getViewCenterY(views.phoneImage);
        dx = dx / UiUtils.getViewWidth(views.phoneImage);
        dy = dy / UiUtils.getViewHeight(views.phoneImage);
        TranslateAnimationBuilder animBuilder = TranslateAnimationBuilder.create(TranslateAnimation.RELATIVE_TO_SELF);
        animBuilder.setFromX(0F);
        animBuilder.setToX(dx);
        animBuilder.setFromY(0F);
        animBuilder.setToY(dy);
        animBuilder.setDuration(900L);
        animBuilder.setInterpolator(new LinearInterpolator());
        animBuilder.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                views.phoneImage.setVisibility(View.GONE);
                animatePhoneAfterIn();
            }
        });
        TranslateAnimation animation = animBuilder.build();
        views.phoneImage.startAnimation(animation);
    }

    /**
     * Shrinks the second phone image to nothing about its centre over 560 ms. Because of the 500
     * ms start offset it first stays at full size for half a second. At the end it is hidden and
     * playOpenAnimation runs.
     */
    public final void animatePhoneAfterIn() {
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.create(Animation.RELATIVE_TO_SELF);
        builder.setPivotX(0.5F);
        builder.setPivotY(0.5F);
        builder.setFromX(1F);
        builder.setToX(0F);
        builder.setFromY(1F);
        builder.setToY(0F);
        builder.setDuration(560L);
        builder.setStartOffset(500L);
        builder.setInterpolator(new LinearInterpolator());
        builder.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                views.phoneAfterImage.setVisibility(View.GONE);
                playOpenAnimation();
            }
        });
        ScaleAnimation animation = builder.build();
        // Made visible before starting, so it shows during the start offset.
        views.phoneAfterImage.setVisibility(View.VISIBLE);
        views.phoneAfterImage.startAnimation(animation);
    }

    /**
     * Sends each box toward box5's centre and back again: repeat count 1 with reverse mode gives
     * one 400 ms trip in and one back, after a 500 ms start offset. Offsets are own-size fractions
     * as in animatePhoneOut, so box5 gets 0 and 0 and stays put. All boxes share the same timing,
     * so only the last one needs an end listener.
     */
    public final void gatherBoxes() {
        for (int i = 0; i < boxViews.size(); i++) {
            ImageView boxView = boxViews.get(i);
            float dx = (UiUtils.getViewCenterX(views.box5) - UiUtils.getViewCenterX(boxView));
            float dy = (UiUtils.getViewCenterY(views.box5) - UiUtils.getViewCenterY(boxView));
            dx = dx / UiUtils.getViewWidth(boxView);
            dy = dy / UiUtils.getViewHeight(boxView);
            TranslateAnimationBuilder builder1 = TranslateAnimationBuilder.create(TranslateAnimation.RELATIVE_TO_SELF);
            builder1.setFromX(0F);
            builder1.setToX(dx);
            builder1.setFromY(0F);
            builder1.setToY(dy);
            builder1.setDuration(400L);
            builder1.setStartOffset(500L);
            builder1.setRepeatCount(1);
            builder1.setRepeatMode(Animation.REVERSE);
            builder1.setInterpolator(new LinearInterpolator());
            final TranslateAnimation animation = builder1.build();
            boxView.startAnimation(animation);
            // Box9 at index 8 is the last slot. Its end enables taps and cancelling and reveals
            // all captions.
            if (i == boxViews.size() - 1) {
                animation.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clickable = true;
                        setCancelable(true);
                        for (TextView boxText : boxTexts) {
                            boxText.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Applies one round's outcome, and a null result changes nothing. The operation button is
     * marked selected only while the daily limit has not been reached.
     */
    public void showResult(SurpriseBoxInfoVo result) {
        if (result == null) return;

        // 操作按钮状态
        boolean hasLimited = SurpriseBoxManager.getInstance().hasReachedDailyVideoLimit();
        views.operationButton.setSelected(!hasLimited);

        getSelectManager().d();

        // 列表不为空时隐藏对应的盲盒，否则播放动画
        if (!ListUtils.isEmpty(result.getIdxList())) {
            clickable = true;
            setCancelable(true);
            for (Integer index : result.getIdxList()) {
                ImageView boxView = ListUtils.getItem(boxViews, index);
                if (boxView != null) boxView.setVisibility(View.INVISIBLE);
                ImageView checkView = ListUtils.getItem(checkViews, index);
                if (checkView != null) checkView.setVisibility(View.INVISIBLE);
                TextView boxText = ListUtils.getItem(boxTexts, index);
                if (boxText != null) boxText.setVisibility(View.INVISIBLE);
            }
        } else {
            // For an empty list, input is locked and all nine boxes are shown again. After 500 ms
            // the captions are hidden and the phone animation starts the chain that ends in
            // gatherBoxes.
            clickable = false;
            setCancelable(false);
            for (ImageView boxView : boxViews) {
                if (boxView != null) boxView.setVisibility(View.VISIBLE);
            }
            // 延迟一段时间播放动画
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animatePhoneOut();
                    for (TextView boxText : boxTexts) {
                        boxText.setVisibility(View.INVISIBLE);
                    }
                }
            }, 500);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // ViewHolder
    /////////////////////////////////////////////////////////////////////////////

    public static final class ViewHolder {
        public View root;
        public XMAutoHeightImageView titleImage;
        public ImageView closeButton;
        public XMAutoHeightImageView box1;
        public XMAutoHeightImageView box2;
        public XMAutoHeightImageView box3;
        public XMAutoHeightImageView box4;
        public XMAutoHeightImageView box5;
        public XMAutoHeightImageView box6;
        public XMAutoHeightImageView box7;
        public XMAutoHeightImageView box8;
        public XMAutoHeightImageView box9;
        public XMStrokeTextView box1Text;
        public XMStrokeTextView box2Text;
        public XMStrokeTextView box3Text;
        public XMStrokeTextView box4Text;
        public XMStrokeTextView box5Text;
        public XMStrokeTextView box6Text;
        public XMStrokeTextView box7Text;
        public XMStrokeTextView box8Text;
        public XMStrokeTextView box9Text;
        public ImageView check1;
        public ImageView check2;
        public ImageView check3;
        public ImageView check4;
        public ImageView check5;
        public ImageView check6;
        public ImageView check7;
        public ImageView check8;
        public ImageView check9;
        public ImageView phoneImage;
        public ImageView phoneAfterImage;
        public XMStrokeTextView descText;
        public ImageView operationButton;
        public SVGAImageView openAnimView;

        /**
         * Looks up every view once by id. The body image and the six Space views are fetched into
         * locals only and are not kept in fields.
         */
        public ViewHolder(View rootView) {
            this.root = rootView;
            this.titleImage = rootView.findViewById(R.id.iv_title);
            this.closeButton = rootView.findViewById(R.id.iv_close);
            ImageView body = rootView.findViewById(R.id.iv_body);
            Space space1 = rootView.findViewById(R.id.space_row_1_bottom);
            Space space2 = rootView.findViewById(R.id.space_row_2_bottom);
            Space space3 = rootView.findViewById(R.id.space_row_3_bottom);
            Space spaceA = rootView.findViewById(R.id.space_column_1);
            Space spaceB = rootView.findViewById(R.id.space_column_2);
            Space spaceC = rootView.findViewById(R.id.space_column_3);
            this.box1 = rootView.findViewById(R.id.iv_box_1);
            this.box2 = rootView.findViewById(R.id.iv_box_2);
            this.box3 = rootView.findViewById(R.id.iv_box_3);
            this.box4 = rootView.findViewById(R.id.iv_box_4);
            this.box5 = rootView.findViewById(R.id.iv_box_5);
            this.box6 = rootView.findViewById(R.id.iv_box_6);
            this.box7 = rootView.findViewById(R.id.iv_box_7);
            this.box8 = rootView.findViewById(R.id.iv_box_8);
            this.box9 = rootView.findViewById(R.id.iv_box_9);
            this.box1Text = rootView.findViewById(R.id.tv_box_1);
            this.box2Text = rootView.findViewById(R.id.tv_box_2);
            this.box3Text = rootView.findViewById(R.id.tv_box_3);
            this.box4Text = rootView.findViewById(R.id.tv_box_4);
            this.box5Text = rootView.findViewById(R.id.tv_box_5);
            this.box6Text = rootView.findViewById(R.id.tv_box_6);
            this.box7Text = rootView.findViewById(R.id.tv_box_7);
            this.box8Text = rootView.findViewById(R.id.tv_box_8);
            this.box9Text = rootView.findViewById(R.id.tv_box_9);
            this.check1 = rootView.findViewById(R.id.iv_check_1);
            this.check2 = rootView.findViewById(R.id.iv_check_2);
            this.check3 = rootView.findViewById(R.id.iv_check_3);
            this.check4 = rootView.findViewById(R.id.iv_check_4);
            this.check5 = rootView.findViewById(R.id.iv_check_5);
            this.check6 = rootView.findViewById(R.id.iv_check_6);
            this.check7 = rootView.findViewById(R.id.iv_check_7);
            this.check8 = rootView.findViewById(R.id.iv_check_8);
            this.check9 = rootView.findViewById(R.id.iv_check_9);
            this.phoneImage = rootView.findViewById(R.id.iv_phone);
            this.phoneAfterImage = rootView.findViewById(R.id.iv_phone_after);
            this.descText = rootView.findViewById(R.id.tv_desc);
            this.operationButton = rootView.findViewById(R.id.iv_operation);
            this.openAnimView = rootView.findViewById(R.id.iv_open_anim);
        }
    }

}
