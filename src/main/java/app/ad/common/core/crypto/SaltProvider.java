package app.ad.common.core.crypto;

/**
 * 激励视频交易id（tid）摘要用的盐
 */
public class SaltProvider {
    public static final String SALT = "dailyexpress.adunion.tid";

    public static String getSalt() {
        return SALT;
    }
}
