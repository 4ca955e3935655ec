/*
 * The response converter posts this on kick-off codes without setting detail or reason.
 */
package app.http.error.event;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 账号被踢事件
 */
public class KickedOutEvent extends BaseEvent {
    public String detail;
    public String reason;
}
