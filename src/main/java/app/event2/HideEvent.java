package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * fragment hide事件
 */

public class HideEvent extends BaseEvent {
}
