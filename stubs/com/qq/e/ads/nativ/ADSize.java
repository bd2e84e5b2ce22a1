// Stand-in for the GDT (Tencent Youlianghui) ad SDK: ADSize, written from the app's callers.
package com.qq.e.ads.nativ;

/** Size asked for a template ad, in dp; FULL_WIDTH and AUTO_HEIGHT let the ad size itself. */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
