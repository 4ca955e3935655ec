/*
 * BaseEvent with one public int index, zero until the sender sets it.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

public class IndexEvent extends BaseEvent {
    public int index;
}
