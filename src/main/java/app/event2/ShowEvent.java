package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * fragment show事件
 */

public class ShowEvent extends BaseEvent {
}
