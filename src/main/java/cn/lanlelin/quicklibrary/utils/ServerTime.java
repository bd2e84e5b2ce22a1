package cn.lanlelin.quicklibrary.utils;

/**
 * The clock that time limits and countdowns are measured against, in epoch milliseconds.
 */
public class ServerTime {

    private static final ServerTime INSTANCE = new ServerTime();

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    /**
     * The current time in epoch milliseconds.
     */
    public long getTime() {
        return System.currentTimeMillis();
    }
}
