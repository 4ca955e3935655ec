/*
 * Builds on an existing BaseEvent through super(event) and adds the family, stored as given,
 * without a null check.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 家庭请求的结果，成功时带回家庭。
 */
public class ModifyFamilyMemberEvent extends BaseEvent {
    public Family family;

    public ModifyFamilyMemberEvent(BaseEvent event, Family family) {
        super(event);
        this.family = family;
    }

    public Family getFamily() {
        return family;
    }
}
