/*
 * Event that passes one string value to BaseEvent; the two constants are ready-made values for it.
 */
package cn.lanlelin.spike.event;

import cn.pribebex.dailyexpress.data.event.BaseEvent;

public class SpikeEvent extends BaseEvent
{
    public static final String COMMODITY_IS_HIDDEN = "COMMODITY_IS_HIDDEN";
    public static final String FETCH_MESSAGE = "FETCH_MESSAGE";
    public SpikeEvent(String value)
    {
        super(value);
    }
}
