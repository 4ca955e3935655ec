/*
 * Pairs a host uid with the int status it returned when a linkage delete failed there; both are
 * public fields with plain accessors.
 */
package com.zenlavex.homemate.bo;

/**
 * 删除联动失败的主机及其状态
 */
public class DeleteLinkageFail implements java.io.Serializable {

    public String uid;
    public int status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
