/*
 * Admin-join result built from an existing BaseEvent; adds no fields.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class JoinFamilyAsAdminEvent extends BaseEvent {
    public JoinFamilyAsAdminEvent(BaseEvent event) {
        super(event);
    }
}
