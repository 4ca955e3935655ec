/*
 * Result of a scene-permission query: built from a base event, then given a list of AuthorityScene
 * entries through setAuthorityScenes, null until set.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.authority.AuthorityScene;
import com.zenlavex.homemate.event.BaseEvent;

import java.io.Serializable;
import java.util.List;

/**
 * Description:查询场景权限集合
 *
 */
public class QueryFamilySceneAuthroityEvent extends BaseEvent implements Serializable {
    public List<AuthorityScene> authorityScenes;

    public QueryFamilySceneAuthroityEvent(BaseEvent event) {
        super(event);
    }

    public List<AuthorityScene> getAuthorityScenes() {
        return authorityScenes;
    }

    public void setAuthorityScenes(List<AuthorityScene> authorityScenes) {
        this.authorityScenes = authorityScenes;
    }

    @Override
    public String toString() {
        // Prints authorityScenes and the base text under the label QueryFamilyRoomAuthroityEvent,
        // the same label the room-permission event uses.
        return "QueryFamilyRoomAuthroityEvent{" + "authorityScenes="
                + authorityScenes + "} " + super.toString();
    }
}
