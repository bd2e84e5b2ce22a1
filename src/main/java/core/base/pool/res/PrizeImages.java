package core.base.pool.res;

import cn.pribebex.dailyexpress.R;

/**
 * 奖池骰子点数图片
 */
public final class PrizeImages {

    private static final int[] DICE_FACES = {
            R.drawable.prize_pool_dice_1,
            R.drawable.prize_pool_dice_2,
            R.drawable.prize_pool_dice_3,
            R.drawable.prize_pool_dice_4,
            R.drawable.prize_pool_dice_5,
            R.drawable.prize_pool_dice_6
    };

    private PrizeImages() {
    }

    /**
     * 点数 1..6 对应的骰子面；超出范围时为 1 点
     */
    public static int getImageRes(int val) {
        if (val < 1 || val > DICE_FACES.length) {
            return DICE_FACES[0];
        }
        return DICE_FACES[val - 1];
    }
}
