/*
 * Hands the application context to the shared user manager at startup.
 */
package app.bootstrap;

import cn.lanlelin.quicklibrary.app.AppContext;
import app.global.UserManager;

public class AppStarter {
    public static void init(String activity){
        UserManager.getInstance().init(AppContext.getContext());
    }
}
