/*
 * Event with a type string and untyped payload, both passed up.
 */
package cn.pribebex.dailyexpress.data.event;

public class LoadingTotalNumIncreaseEvent extends BaseEvent {
    public LoadingTotalNumIncreaseEvent(String type, Object data) {
        super(type, data);
    }
}
