/*
 * BaseEvent carrying a start and an end int, both zero until assigned.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 范围标识
 */
public class RangeEvent extends BaseEvent {
    public int start;
    public int end;
}
