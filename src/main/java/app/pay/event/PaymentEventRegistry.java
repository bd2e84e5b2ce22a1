/*
 * Holds a lazily created, synchronized singleton list of Observers, without duplicates. Observer
 * declares no methods, so registering an observer only records it; PaymentDispatcher is what
 * registers itself here.
 */
package app.pay.event;

import java.util.ArrayList;
import java.util.List;

public class PaymentEventRegistry {

    /**
     * Public and non-final; only getInstance's synchronized lazy creation guarantees a single
     * instance.
     */
    public static PaymentEventRegistry instance;

    public final List<Observer> observers;

    /**
     * 订阅者
     */
    public interface Observer {

    }

    public PaymentEventRegistry() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        observers = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * 单例模式
     */
    public static synchronized PaymentEventRegistry getInstance() {
        if (instance == null) {
            instance = new PaymentEventRegistry();
        }
        return instance;
    }

    /**
     * 订阅者加入观察队列
     */
    public void addObserver(Observer observer) {
        // Duplicate check uses equals, so re-registering the same dispatcher has no effect.
        if(observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }


}
