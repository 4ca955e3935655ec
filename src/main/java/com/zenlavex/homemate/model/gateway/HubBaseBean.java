/*
 * Serializable hub key whose equals, hashCode and toString all depend on uid alone, so beans can
 * be used in sets and as map keys, with a null uid handled.
 */
package com.zenlavex.homemate.model.gateway;

import java.io.Serializable;

/**
 * 待绑定主机的基础信息：主机uid。相同uid的主机视为同一台。
 */
public class HubBaseBean implements Serializable {
    public String uid;

    public HubBaseBean(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HubBaseBean)) {
            return false;
        }
        // Null-safe: two null uids are equal, and a null uid never equals a non-null one. Because
        // the check uses instanceof, a subclass instance equals a HubBaseBean that has the same
        // uid.
        return uid == null ? ((HubBaseBean) o).uid == null : uid.equals(((HubBaseBean) o).uid);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal uids give equal hashes, and a null uid hashes to 0.
        return uid == null ? 0 : uid.hashCode();
    }

    @Override
    public String toString() {
        return "HubBaseBean{uid='" + uid + "'}";
    }
}
