/*
 * Process-wide registry of listener lists for activity creation and resume, stop, messages and
 * plain observers. Callers register through add methods that skip duplicates. Each dispatch method
 * calls every listener in its list in registration order. BaseDialog subclasses register as
 * Observer while started. The lists are plain ArrayLists, and dispatch takes no lock.
 */
package app.event;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity生命周期监听
 */
public class LifecycleManager {

    /**
     * dispatchResume passes the resumed activity to each of these listeners.
     */
    public interface ResumeListener {

        void onResume(Activity activity);

    }

    public interface ActivityListener {

        void onCreate2(Activity activity);
    }
    /**
     * Marker interface with no callbacks; BaseDialog implements it so it can register while
     * started.
     */
    public interface  Observer{

    }

    /**
     * dispatchMessage calls onMessage and dispatchFinish calls onFinish, both on this same list.
     */
    public interface MessageListener {

        void onMessage(Object bean);

        void onFinish();
    }

    public interface StopListener {

        void onStop();
    }

    /**
     * Created on first use by the synchronized getInstance; callers reach the shared lists through
     * it.
     */
    public static LifecycleManager instance;

    public final List<ActivityListener> activityListeners;
    public final List<ResumeListener> resumeListeners;
    public final List<Observer> observers;
    public final List<MessageListener> messageListeners;
    public final List<StopListener> stopListeners;

    public LifecycleManager() {
        new ArrayList<>();
        new ArrayList<>();
        activityListeners = new ArrayList<>();
        resumeListeners = new ArrayList<>();
        new ArrayList<>();
        messageListeners = new ArrayList<>();
        stopListeners = new ArrayList<>();
        new ArrayList<>();
        observers = new ArrayList<>();
    }

    /**
     * Synchronized, so concurrent first calls cannot create two managers.
     */
    public synchronized static LifecycleManager getInstance() {
        if (instance == null) {
            instance = new LifecycleManager();
        }
        return instance;
    }

    /**
     * Iterates the live list with a for-each loop. A listener that adds or removes entries in the
     * same list during the call triggers ConcurrentModificationException, and every dispatch
     * method here behaves the same way.
     */
    public void dispatchStop() {
        for (StopListener listener : stopListeners) {
            listener.onStop();
        }
    }

    public void dispatchResume(Activity activity) {
        for (ResumeListener listener : resumeListeners) {
            listener.onResume(activity);
        }
    }

    public void dispatchCreate(Activity activity) {
        for (ActivityListener listener : activityListeners) {
            listener.onCreate2(activity);
        }
    }

    public void dispatchMessage(Object bean) {
        for (MessageListener listener : messageListeners) {
            listener.onMessage(bean);
        }
    }

    public void dispatchFinish() {
        for (MessageListener listener : messageListeners) {
            listener.onFinish();
        }
    }

    /**
     * Duplicates are detected with equals, so each observer appears at most once.
     */
    public void addObserver(LifecycleManager.Observer observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    public void addResumeListener(ResumeListener listener) {
        if (resumeListeners.contains(listener)) {
            return;
        }
        resumeListeners.add(listener);
    }

    public void addActivityListener(ActivityListener listener) {
        if (activityListeners.contains(listener)) {
            return;
        }
        activityListeners.add(listener);
    }

    public void addMessageListener(MessageListener listener) {
        if (messageListeners.contains(listener)) {
            return;
        }
        messageListeners.add(listener);
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeMessageListener(MessageListener listener) {
        if (!messageListeners.contains(listener)) {
            return;
        }
        messageListeners.remove(listener);
    }

    public void removeObserver(Observer observer) {
        if (!observers.contains(observer)) {
            return;
        }
        observers.remove(observer);
    }

    /**
     * ArrayList.remove returns false for an absent listener, so this is a no-op in that case.
     */
    public void removeResumeListener(ResumeListener listener) {
        resumeListeners.remove(listener);
    }

    public void removeActivityListener(ActivityListener listener) {
        activityListeners.remove(listener);
    }

}
