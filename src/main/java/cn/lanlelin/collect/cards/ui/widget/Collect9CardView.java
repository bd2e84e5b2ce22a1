package cn.lanlelin.collect.cards.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.collect.cards.model.ParticipationActivityInfoVo;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.ui.widget.BaseAppView;

import java.util.List;

/**
 * 集卡九宫格：九张卡和各自的收集进度（已集/需集）。
 * A card's id is its place in the grid (0..8). With setClickAble(true) a tap selects a card that is
 * not complete yet (a second tap on it clears the selection); getSelectPosition tells which one.
 */
public class Collect9CardView extends BaseAppView {

    public static final int CARD_COUNT = 9;

    /**
     * 卡面，按卡的位置
     */
    private static final int[] CARD_FACES = {
            R.drawable.collect_card_face_0,
            R.drawable.collect_card_face_1,
            R.drawable.collect_card_face_2,
            R.drawable.collect_card_face_3,
            R.drawable.collect_card_face_4,
            R.drawable.collect_card_face_5,
            R.drawable.collect_card_face_6,
            R.drawable.collect_card_face_7,
            R.drawable.collect_card_face_8
    };

    private static final int[] CARD_LAYOUT_IDS = {
            R.id.layout_card_0, R.id.layout_card_1, R.id.layout_card_2,
            R.id.layout_card_3, R.id.layout_card_4, R.id.layout_card_5,
            R.id.layout_card_6, R.id.layout_card_7, R.id.layout_card_8
    };

    // Assigned in bindViews, which runs inside the super constructor, so no initialisers here.
    public View[] cardLayouts;
    public ImageView[] cardImages;
    public TextView[] cardNums;
    public View[] cardSelectedViews;
    public int[] cardCounts;
    public int cardGroupNum;
    public boolean clickAble;
    public int selectPosition;

    public Collect9CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_collect_9_card;
    }

    @Override
    public void bindViews() {
        cardLayouts = new View[CARD_COUNT];
        cardImages = new ImageView[CARD_COUNT];
        cardNums = new TextView[CARD_COUNT];
        cardSelectedViews = new View[CARD_COUNT];
        cardCounts = new int[CARD_COUNT];
        for (int i = 0; i < CARD_COUNT; i++) {
            View layout = findViewById(CARD_LAYOUT_IDS[i]);
            cardLayouts[i] = layout;
            cardImages[i] = layout.findViewById(R.id.iv_card);
            cardNums[i] = layout.findViewById(R.id.tv_card_num);
            cardSelectedViews[i] = layout.findViewById(R.id.view_card_selected);
            cardImages[i].setImageResource(CARD_FACES[i]);
        }
    }

    @Override
    public void setListeners() {
        for (View layout : cardLayouts) {
            layout.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        selectPosition = -1;
        refreshCards();
    }

    /**
     * 显示活动的卡片进度
     */
    public void setDatas(ParticipationActivityInfoVo info) {
        cardCounts = new int[CARD_COUNT];
        cardGroupNum = 0;
        if (info != null) {
            if (info.getActivityInfoVo() != null) {
                cardGroupNum = info.getActivityInfoVo().getCardGroupNum();
            }
            List<ParticipationActivityInfoVo.DebrisDetailVo> list = info.getDebridDetailVoList();
            if (list != null) {
                for (ParticipationActivityInfoVo.DebrisDetailVo detail : list) {
                    if (detail != null && detail.isNormalDebris() && detail.getIdx() >= 0 && detail.getIdx() < CARD_COUNT) {
                        cardCounts[detail.getIdx()] = detail.getNum();
                    }
                }
            }
        }
        selectPosition = -1;
        refreshCards();
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
        if (!clickAble) {
            selectPosition = -1;
        }
        refreshCards();
    }

    /**
     * 选中的卡的位置，没有选中时为 -1
     */
    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 卡的图片资源；cardId 不是九宫格中的卡时返回 null。
     * Every card group uses the same nine faces, so the group size does not change the answer.
     */
    public Integer findCard(int cardGroupNum, int cardId) {
        if (cardId < 0 || cardId >= CARD_FACES.length) {
            return null;
        }
        return CARD_FACES[cardId];
    }

    public boolean isCardComplete(int position) {
        return cardGroupNum > 0 && cardCounts[position] >= cardGroupNum;
    }

    public final void refreshCards() {
        for (int i = 0; i < CARD_COUNT; i++) {
            cardNums[i].setText(AppContext.getString(R.string.collect_card_num, cardCounts[i], cardGroupNum));
            // Cards not collected yet are dimmed.
            cardImages[i].setAlpha(cardCounts[i] > 0 ? 1f : 0.4f);
            cardSelectedViews[i].setVisibility(i == selectPosition ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (!clickAble) {
            return;
        }
        for (int i = 0; i < CARD_COUNT; i++) {
            if (cardLayouts[i] == v) {
                if (selectPosition == i) {
                    selectPosition = -1;
                } else if (!isCardComplete(i)) {
                    selectPosition = i;
                }
                refreshCards();
                return;
            }
        }
    }
}
