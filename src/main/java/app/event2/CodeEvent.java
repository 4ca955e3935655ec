/*
 * BaseEvent carrying one public int code, assigned directly by the sender.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 区别请求事件的事件对象
 */
public class CodeEvent extends BaseEvent {
    public int code;
}
