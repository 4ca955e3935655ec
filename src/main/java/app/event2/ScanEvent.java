package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 扫一扫事件
 */
public class ScanEvent extends BaseEvent{
}
