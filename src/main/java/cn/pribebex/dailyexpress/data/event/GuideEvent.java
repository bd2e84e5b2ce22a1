/*
 * Event carrying only a type string, set through the base constructor.
 */
package cn.pribebex.dailyexpress.data.event;

public class GuideEvent extends BaseEvent {

    public GuideEvent(String type) {
        super(type);
    }
}
