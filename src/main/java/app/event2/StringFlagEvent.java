/*
 * BaseEvent carrying a string value plus a boolean flag, both public.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 带标志位的字符串事件
 */
public class StringFlagEvent extends BaseEvent {
    public String value;
    public boolean flag;
}
