/*
 * Result event for adding a linkage, built on LinkageEvent. The constructor takes the uid, and the
 * Linkage itself is attached afterwards through setLinkage.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Linkage;

public class AddLinkageEvent extends LinkageEvent  {

    /**
     * The constructor leaves this null, so getLinkage returns null until setLinkage has been
     * called.
     */
    public Linkage linkage;

    public AddLinkageEvent(int cmd, long serial, int result, String uid) {
        super(cmd, serial, result);
        this.uid=uid;
    }

    public Linkage getLinkage() {
        return linkage;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setLinkage(Linkage linkage) {
        this.linkage = linkage;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        super.toString();
        return "AddLinkageEvent{" +
                "uid='" + uid + '\'' +
                ", linkage=" + linkage +
                '}';
    }
}
