package cn.lanlelin.puzzle.model;

import android.graphics.Bitmap;

/**
 * 拼图碎片：一块裁剪后的图片和它在原图中的位置
 * Built by PuzzleManager.splitBitmap, row by row, so index is the cell the piece belongs in.
 */
public class PuzzleImageDebrisInfo {

    public Bitmap bitmap;
    /**
     * 原图中的位置（从左到右，从上到下）
     */
    public int index;

    public PuzzleImageDebrisInfo(Bitmap bitmap, int index) {
        this.bitmap = bitmap;
        this.index = index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 碎片是否在正确的位置
     */
    public boolean isCorrectPosition(int position) {
        return index == position;
    }
}
