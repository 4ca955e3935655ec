/*
 * Only wraps an existing BaseEvent through super(event), adding no fields.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 家庭请求的结果。
 */
public class QueryFamilyInfoEvent extends BaseEvent {

    public QueryFamilyInfoEvent(BaseEvent event) {
        super(event);
    }
}
