/*
 * Family-join result built from an existing BaseEvent; adds no fields.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class JoinFamilyEvent extends BaseEvent {

    public JoinFamilyEvent(BaseEvent event) {
        super(event);
    }
}
