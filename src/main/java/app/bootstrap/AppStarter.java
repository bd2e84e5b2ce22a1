package app.bootstrap;

import app.base.lib.core.context.AppContext;
import app.constants.shared.helper.UserManager;

public class AppStarter {
    /**
     * The activity argument is never read; only the shared user manager is initialised here.
     */
    public static void init(String activity){
        UserManager.getInstance().init(AppContext.getContext());
    }
}
