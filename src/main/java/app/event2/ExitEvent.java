package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 退出应用事件对象
 */
public class ExitEvent extends BaseEvent {
}
