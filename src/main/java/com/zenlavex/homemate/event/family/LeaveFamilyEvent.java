/*
 * Family-leave result built from an existing BaseEvent; adds no fields.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class LeaveFamilyEvent extends BaseEvent {
    public LeaveFamilyEvent(BaseEvent event) {
        super(event);
    }

}
