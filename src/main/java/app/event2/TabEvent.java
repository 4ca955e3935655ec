/*
 * BaseEvent carrying the int tab value given to its constructor.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * tab切换事件
 */
public class TabEvent extends BaseEvent {
    public int tab;

    public TabEvent(int tab) {
        this.tab = tab;
    }
}
