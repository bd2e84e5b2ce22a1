package app.ad.flow.util;

/**
 * 等待广告加载后播放的超时
 */
public class LoadTimeout {
    public static final long TIMEOUT_MS = 10000L;

    public static long getTimeout() {
        return TIMEOUT_MS;
    }

    /**
     * 已按超时回调过失败，或请求仍在等待且已等了超时时间
     */
    public static boolean isTimeout(long elapsedMs) {
        return AdStateManager.isFailed() || (AdStateManager.isPending() && elapsedMs >= getTimeout());
    }
}
