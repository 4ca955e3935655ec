/*
 * BaseEvent whose getTag override returns its own tag2 field, which stays null when built with the
 * no-argument constructor.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 带Tag的事件
 */
public class TagEvent extends BaseEvent {
    public String tag2;

    public TagEvent() {
    }

    public TagEvent(String tag) {
        this.tag2 = tag;
    }

    @Override
    public String getTag() {
        return tag2;
    }
}
