package app.http.error.event;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * accessToken过期事件
 */
public class AccessTokenExpiredEvent extends BaseEvent {
}
