/*
 * BaseEvent with a key and value string plus an extras map of strings, all public.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

import java.util.Map;

public class ParamMapEvent extends BaseEvent {
    public String key;
    public String value;
    public Map<String, String> extras;
}
