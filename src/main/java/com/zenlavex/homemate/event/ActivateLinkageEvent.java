/*
 * Result event for activating a linkage. It adds a uid, a linkage id and an update time to the
 * base command, serial and result. The uid lives in a field of this class, separate from the one
 * declared in BaseEvent.
 */
package com.zenlavex.homemate.event;

public class ActivateLinkageEvent extends BaseEvent {
    public String uid;
    public String linkageId;
    public int updateTime;

    public ActivateLinkageEvent(int cmd, long serial, int result, String uid, String linkageId, int updateTime) {
        super(cmd, serial, result);
        this.uid = uid;
        this.linkageId = linkageId;
        this.updateTime = updateTime;
    }

    public String getLinkageId() {
        return linkageId;
    }

    /**
     * Overridden so that reads through a BaseEvent reference return this class's uid field rather
     * than the base one.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
