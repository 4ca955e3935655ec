package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 通知关闭事件
 */

public class CloseEvent extends BaseEvent {
}
