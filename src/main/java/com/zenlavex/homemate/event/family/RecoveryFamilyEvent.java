/*
 * Family-recovery result built from an existing BaseEvent; adds no fields.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class RecoveryFamilyEvent extends BaseEvent {
    public RecoveryFamilyEvent(BaseEvent event) {
        super(event);
    }
}
