package app.http.error.event;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * refreshToken过期事件
 */
public class RefreshTokenExpireEvent extends BaseEvent {
}
