package app.global;

/**
 * 用户事件 (web bridge).
 */
public class UserEventHelper {

    /**
     * The page changed the local user: the user views redraw.
     */
    public static void notifyUserChanged() {
        EventTracker.trackUserChange();
    }
}
