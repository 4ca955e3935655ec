/*
 * BaseEvent carrying an int status and an enabled flag, both set directly.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 选中状态值事件
 */
public class StatusEvent extends BaseEvent {
    public int status;
    public boolean enabled;
}
