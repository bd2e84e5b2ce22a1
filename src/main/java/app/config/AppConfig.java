/*
 * Holds global static settings; offset is 0 when AppContext.isDebug(), else -1.
 */
package app.config;

import cn.lanlelin.quicklibrary.app.AppContext;

public class AppConfig {

    public static boolean enabled;
    public static String tag;

    public static double offset = AppContext.isDebug() ? 0d : -1D;

}
