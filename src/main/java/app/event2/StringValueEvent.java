/*
 * BaseEvent carrying one String value, null until the sender sets it.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 携带String对象值的事件
 */
public class StringValueEvent extends BaseEvent {
    public String value;
}
