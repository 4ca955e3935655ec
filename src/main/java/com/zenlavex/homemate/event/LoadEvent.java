/*
 * Carries a load result with an arbitrary tag, passing uid, report time and an int serial to the
 * base.
 */
package com.zenlavex.homemate.event;

import java.io.Serializable;

public class LoadEvent extends BaseEvent implements Serializable {

    /**
     * Serializing the event needs the tag object to be serializable too.
     */
    public Object tag;

    public LoadEvent(String uid, long reportTime, int serial, Object tag) {
        super(uid, reportTime, serial);
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "LoadEvent{" +
                "tag=" + tag +
                "} " + super.toString();
    }
}
