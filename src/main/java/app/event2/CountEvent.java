/*
 * BaseEvent carrying one public int count, zero until the sender sets it.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 计数事件对象
 */
public class CountEvent extends BaseEvent {
    public int count;
}
