/*
 * Describes a linkage set-up reply: an update time, a linkage id and name, a condition relation
 * and a type, on top of LinkageEvent. The main constructor fills all of these except the condition
 * relation, which only its setter writes. The copy form passes a base event to the parent and
 * leaves every field declared here at its default. The uid that the class reads and writes is
 * inherited, not declared here.
 */
package com.zenlavex.homemate.event;

/**
 * 配置联动事件。
 */
public class SetLinkageEvent extends LinkageEvent {
    public long updateTime;//更新时间
    public String linkageId;//联动id
    public String linkageName;//联动名称
    public String conditionRelation;
    public int type;//联动类型

    public SetLinkageEvent(int cmd, long serial, int result, String uid, long updateTime, String linkageId, String linkageName, int type) {
        super(cmd, serial, result);
        // uid is an inherited field, so it is assigned here after the parent constructor has run.
        this.uid = uid;
        this.updateTime = updateTime;
        this.linkageId = linkageId;
        this.linkageName = linkageName;
        this.type = type;
    }

    /**
     * The fields declared in this class stay null or 0 after this constructor until their setters
     * are called.
     */
    public SetLinkageEvent(BaseEvent event) {
        super(event);
    }

    public String getConditionRelation() {
        return conditionRelation;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public String getLinkageName() {
        return linkageName;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setConditionRelation(String conditionRelation) {
        this.conditionRelation = conditionRelation;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public void setLinkageName(String linkageName) {
        this.linkageName = linkageName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        super.toString();
        // The returned text lists only this class's fields and the inherited uid.
        return "SetLinkageEvent{" +
                "uid='" + uid + '\'' +
                ", updateTime=" + updateTime +
                ", linkageId='" + linkageId + '\'' +
                ", linkageName='" + linkageName + '\'' +
                ", conditionRelation='" + conditionRelation + '\'' +
                ", type=" + type +
                '}';
    }
}
