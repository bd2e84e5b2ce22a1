/*
 * Adds no fields or methods to BaseEvent, so only its type tells it apart.
 */
package cn.lanlelin.wish_draw.event;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

public class WishDrawAccountEvent extends BaseEvent {

}
