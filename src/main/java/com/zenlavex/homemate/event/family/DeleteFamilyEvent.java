/*
 * Family-deletion result built from an existing BaseEvent; adds no fields.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

public class DeleteFamilyEvent extends BaseEvent {

    public DeleteFamilyEvent(BaseEvent event) {
        super(event);
    }
}
