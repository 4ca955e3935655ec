package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 刷新事件
 */
public class RefreshEvent extends BaseEvent {
}
