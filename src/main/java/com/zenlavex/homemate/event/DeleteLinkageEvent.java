/*
 * Result event for deleting a linkage. For the main linkage id it reports which sub-linkage ids
 * were removed and which failed, and each failure is carried as a DeleteLinkageFail. The uid lives
 * in this class's own field, and both lists are stored as passed in, not copied.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeleteLinkageFail;

import java.util.List;

public class DeleteLinkageEvent extends BaseEvent {
    public String uid;
    public String linkageId;
    /**
     * 删除成功的子联动id
     */
    public List<String> successList;
    /**
     * 删除失败的子联动id
     */
    public List<DeleteLinkageFail> failList;

    /**
     * @param linkageId 主联动id
     * @param successList 删除成功的子联动id
     * @param failList    删除失败的子联动id
     */
    public DeleteLinkageEvent(String uid, String linkageId, int cmd, long serial, int result, List<String> successList
            , List<DeleteLinkageFail> failList) {
        // Note the argument order: uid and linkageId come before cmd, serial and result, and the
        // two lists come last.
        super(cmd, serial, result);
        this.uid = uid;
        this.linkageId = linkageId;
        this.successList = successList;
        this.failList = failList;
    }

    public List<DeleteLinkageFail> getFailList() {
        return failList;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public List<String> getSuccessList() {
        return successList;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setFailList(List<DeleteLinkageFail> failList) {
        this.failList = failList;
    }

    public void setSuccessList(List<String> successList) {
        this.successList = successList;
    }


    /**
     * Prints uid and linkageId, then the base fields; the success and failure lists are left out.
     */
    @Override
    public String toString() {
        return "DeleteLinkageEvent{" +
                "uid='" + uid + '\'' +
                ", linkageId=" + linkageId +
                "} " + super.toString();
    }
}
