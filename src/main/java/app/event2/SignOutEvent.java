/*
 * BaseEvent with no payload, matched by receivers on its type.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

public class SignOutEvent extends BaseEvent {
}
