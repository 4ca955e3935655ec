/*
 * BaseEvent bundling a data map with a status code and message, all public and unset at
 * construction.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

import java.util.HashMap;

/**
 * 请求到的数据打包事件
 */
public class DataMapEvent extends BaseEvent {
    public HashMap<String, Object> data;
    public int code;
    public String message;
}
