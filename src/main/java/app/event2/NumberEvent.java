/*
 * BaseEvent carrying a single int number, zero until the sender assigns it.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 通知数量事件
 */
public class NumberEvent extends BaseEvent {
    public int number;
}
