/*
 * BaseEvent carrying a general int value, zero until the sender assigns it.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 通用整型值的事件对象
 */
public class IntValueEvent extends BaseEvent {
    public int value;
}
