/*
 * Carries the outcome of handling a join request, built from an existing BaseEvent.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * Description:处理加入家庭结果事件类
 *
 */
public class JoinFamilyResponseEvent extends BaseEvent {

    public JoinFamilyResponseEvent(BaseEvent event) {
        super(event);
    }
}
