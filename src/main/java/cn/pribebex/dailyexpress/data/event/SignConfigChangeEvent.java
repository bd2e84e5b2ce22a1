/*
 * Event with no fields of its own; any state comes from BaseEvent.
 */
package cn.pribebex.dailyexpress.data.event;

public class SignConfigChangeEvent extends BaseEvent {
}
