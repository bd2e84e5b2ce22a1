/*
 * Fans payment outcomes out to registered PayListeners from a single shared dispatcher. On
 * construction the dispatcher registers itself with PaymentEventRegistry. Each notify method calls
 * one PayListener method on every listener in registration order, on whatever thread called
 * notify. For Alipay results that is the payment worker thread. The listener list is a plain
 * ArrayList with no locking.
 */
package app.pay;

import app.pay.event.PaymentEventRegistry;
import app.pay.listener.PayListener;

import cn.talrolor.payment.model.PaymentOrderVo;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentDispatcher implements PaymentEventRegistry.Observer {

    public static volatile PaymentDispatcher instance = null;

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance once it is non-null.
     */
    public static PaymentDispatcher getInstance() {
        if (instance == null) {
            synchronized (PaymentDispatcher.class) {
                if (instance == null) {
                    instance = new PaymentDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Public and mutable; addListener and removeListener replace it with a new list if it has been
     * set to null.
     */
    public List<PayListener> listeners = new ArrayList<>();

    /**
     * Each construction adds another observer to the registry, so creating instances outside
     * getInstance registers each one.
     */
    public PaymentDispatcher() {
        PaymentEventRegistry.getInstance().addObserver(this);
    }

    public void notifyCancelled(final PaymentOrderVo order) {
        if (ListUtils.isEmpty(listeners)) {
            return;
        }
        // Listeners must not add or remove listeners from inside a callback, because the ArrayList
        // iterator would throw ConcurrentModificationException.
        for (final PayListener listener : listeners) {
            listener.onPayCancelled(order);
        }
    }

    public void notifyFailed(final PaymentOrderVo order) {
        if (ListUtils.isEmpty(listeners)) {
            return;
        }
        for (final PayListener listener : listeners) {
            listener.onPayFailed(order);
        }
    }

    public void notifyReported(final PaymentOrderVo order) {
        if (ListUtils.isEmpty(listeners)) {
            return;
        }
        for (final PayListener listener : listeners) {
            listener.onReported(order);
        }
    }

    public void notifySucceeded(final PaymentOrderVo order) {
        if (ListUtils.isEmpty(listeners)) {
            return;
        }
        for (final PayListener listener : listeners) {
            listener.onPaySucceeded(order);
        }
    }

    /**
     * Null listeners are ignored, and duplicates are detected with equals, so one listener is
     * notified at most once per event.
     */
    public void addListener(PayListener listener) {
        if (listener == null) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        if (this.listeners.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
    }

    public void removeListener(PayListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        if (this.listeners.isEmpty()) {
            return;
        }
        // remove(Object) drops the first equal entry, which is the only one because addListener
        // rejects duplicates.
        if (!this.listeners.contains(listener)) {
            return;
        }
        this.listeners.remove(listener);
    }

}
