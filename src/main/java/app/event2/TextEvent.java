/*
 * BaseEvent carrying a text string, null until the sender assigns it.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 文本事件
 */
public class TextEvent extends BaseEvent {
    public String text;
}
