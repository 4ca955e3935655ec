/*
 * BaseEvent pairing an item count with a name, both assigned directly.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 子项个数事件
 */
public class ItemCountEvent extends BaseEvent {
    public int count;
    public String name;
}
