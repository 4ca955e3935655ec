/*
 * Report a lock sends after router setup, adding a uid string and an integer versionId to the
 * fields PropertyReport carries.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 门锁配置路由后的上报消息的bean
 */
public class SetSsidReport extends PropertyReport {
    /**
     * uid
     */
    public String uid;

    /**
     * 明锁set GW SSID and passwords时会不一样,锁电量加密拨码盘看 tenantType
     */
    public int versionId;



    public String getUid() {
        return uid;
    }



    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVersionId() {
        return versionId;
    }



    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }


    @Override
    public String toString() {
        // status and userId come from a superclass, since this class declares neither; the log
        // line combines them with the two fields declared here.
        return "SetSsidReport{" +
                "uid='" + uid + '\'' +
                "versionId='" + versionId + '\'' +
                ", status=" + status +
                ", userId=" + userId +
                '}';
    }
}
