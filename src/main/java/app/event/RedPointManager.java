/*
 * Counts pending red-dot badges from five conditions and tells registered listeners whether any
 * badge is showing. Four conditions come from UserManager and one from a preference key. refresh
 * recomputes the count and notifies the listeners. addListener gives a new listener the current
 * count at once. A single lazily created instance holds the count and the listener stack.
 */
package app.event;

import app.global.UserManager;
import cn.lanlelin.quicklibrary.utils.PreferenceUtils;

import java.util.Stack;

/**
 * 红点管理器
 */
public class RedPointManager {

    public interface RedPointListener {

        void onShow();

        void onDismiss();

        void onCountChanged(int count);
    }

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * manager.
     */
    public static volatile RedPointManager instance;
    public final Stack<RedPointListener> listeners = new Stack<>();

    public int redPointCount = 0;

    /**
     * Runs before any listener can be added, so this first refresh only sets the count.
     */
    public RedPointManager() {
        refresh();
    }

    public static RedPointManager getInstance() {
        if (instance == null) {
            synchronized (RedPointManager.class) {
                if (instance == null) {
                    instance = new RedPointManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each true condition adds one, so the count ranges from 0 to 5. The logistics badge counts
     * while its preference is still false, which is also the default when the key is unset.
     * Example: feedback and sign shown with the logistics key true gives 2, and every listener
     * gets onShow. Only onShow or onDismiss is sent here, never onCountChanged.
     */
    public void refresh() {
        redPointCount = 0;
        if (UserManager.getInstance().isFeedbackRedShown()) {
            redPointCount++;
        }
        if (UserManager.getInstance().isAddressRedShown()) {
            redPointCount++;
        }

        if (!PreferenceUtils.getBoolean("logistics_red_point_key", false)) {
            redPointCount++;
        }

        if (UserManager.getInstance().isVipWelfareRedShown()) {
            redPointCount++;
        }

        if (UserManager.getInstance().isSignRedShown()) {
            redPointCount++;
        }
        if (redPointCount > 0) {
            for (RedPointListener listener : listeners) {
                listener.onShow();
            }
        }
        if (redPointCount == 0 && listeners.size() > 0) {
            for (RedPointListener listener : listeners) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Null and already registered listeners are ignored. A new listener immediately receives the
     * count from the last refresh.
     */
    public void addListener(RedPointListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        listener.onCountChanged(redPointCount);
    }

    public void removeListener(RedPointListener listener) {
        listeners.remove(listener);
    }
}
