/*
 * Event with only a type string, passed to the base constructor.
 */
package cn.pribebex.dailyexpress.data.event;

public class LoadingSuccessOneEvent extends BaseEvent {
    public LoadingSuccessOneEvent(String type) {
        super(type);
    }
}
