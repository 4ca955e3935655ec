/*
 * Serializable bean for one linkage row: its id, name, user and family ids, pause flag, sequence,
 * type, mode and condition relation. It also holds a transient appTag. The static strings are key
 * names for these values and for the condition and output lists of linkage set requests and their
 * results. Three arrays group those keys: condition add and modify keys with their fail keys,
 * output add and modify keys with their fail keys, and the delete keys of both with their fail
 * keys.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 场景属性对象
 * 与场景联动表对应
 */
public class Linkage extends BaseBo implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized Linkage objects unreadable.
     */
    public static final long serialVersionUID = -6977674424709188528L;
    public static final transient String LINKAGEID = "linkageId";
    public static final transient String LINKAGENAME = "linkageName";
    public static final transient String ISPAUSE = "isPause";
    public static final transient String LINKAGESEQUENCE = "linkageSequence";
    /**
     * LINKAGEOUTPUTLIST and LINKAGECONDITIONLIST name output and condition lists that this class
     * does not hold as fields.
     */
    public static final transient String LINKAGEOUTPUTLIST = "linkageOutputList";
    public static final transient String LINKAGECONDITIONLIST = "linkageConditionList";
    public static final transient String TYPE = "type";
    public static final transient String MODE = "mode";
    public static final transient String CONDITION_RELATION = "conditionRelation";
    /**
     * Output keys for set requests come as separate add, modify and delete lists, each with a Fail
     * counterpart.
     */
    public static final transient String SET_LINKAGE_OUTPUT_ADDLIST = "linkageOutputAddList";
    public static final transient String SET_LINKAGE_OUTPUT_MODIFYLIST = "linkageOutputModifyList";
    public static final transient String SET_LINKAGE_OUTPUT_DELETELIST = "linkageOutputDeleteList";
    public static final transient String SET_LINKAGE_OUTPUT_ADD_FAILLIST = "linkageOutputAddListFail";
    public static final transient String SET_LINKAGE_OUTPUT_MODIFY_FAILLIST = "linkageOutputModifyListFail";
    public static final transient String SET_LINKAGE_OUTPUT_DELETE_FAILLIST = "linkageOutputDeleteListFail";
    public static final transient String LINKAGECONDITIONLISTFAIL = "linkageConditionListFail";
    public static final transient String LINKAGEOUTPUTLISTFAIL = "linkageOutputListFail";
    /**
     * Four entries: output add and modify keys and their fail keys; the output delete keys are
     * grouped in SET_LINKAGE_DELETE_LIST instead.
     */
    public static final transient String[] SET_LINKAGE_OUTPUT_LIST = {SET_LINKAGE_OUTPUT_ADDLIST,
            SET_LINKAGE_OUTPUT_MODIFYLIST, SET_LINKAGE_OUTPUT_ADD_FAILLIST,
            SET_LINKAGE_OUTPUT_MODIFY_FAILLIST};
    public static final transient String SET_LINKAGE_CONDITION_ADDLIST = "linkageConditionAddList";
    public static final transient String SET_LINKAGE_CONDITION_MODIFYLIST = "linkageConditionModifyList";
    public static final transient String SET_LINKAGE_CONDITION_DELETELIST = "linkageConditionDeleteList";
    public static final transient String SET_LINKAGE_CONDITION_ADD_FAILLIST = "linkageConditionAddListFail";
    public static final transient String SET_LINKAGE_CONDITION_MODIFY_FAILLIST = "linkageConditionModifyListFail";
    public static final transient String SET_LINKAGE_CONDITION_DELETE_FAILLIST = "linkageConditionDeleteListFail";
    /**
     * Same grouping for conditions: add and modify keys and their fail keys, four entries, with
     * the delete keys kept apart.
     */
    public static final transient String[] SET_LINKAGE_CONDITION_LIST = {SET_LINKAGE_CONDITION_ADDLIST,
            SET_LINKAGE_CONDITION_MODIFYLIST, SET_LINKAGE_CONDITION_ADD_FAILLIST,
            SET_LINKAGE_CONDITION_MODIFY_FAILLIST};

    /**
     * Collects the delete keys of conditions and outputs together with their fail keys, four
     * entries in all.
     */
    public static final transient String[] SET_LINKAGE_DELETE_LIST = {SET_LINKAGE_CONDITION_DELETELIST,
            SET_LINKAGE_OUTPUT_DELETELIST, SET_LINKAGE_CONDITION_DELETE_FAILLIST, SET_LINKAGE_OUTPUT_DELETE_FAILLIST};

    /**
     * 用于存指标识
     */
    public transient Object appTag;

    /**
     * 场景标识
     */
    public String linkageId;

    /**
     * 场景名称
     */
    public String linkageName;
    /**
     * 用户标识
     */
    public String userId;
    /**
     * 家庭标识
     */
    public String familyId;
    /**
     * 是否暂停
     */
    public int isPause;
    /**
     * 序号
     */
    public int sequence;
    /**
     * 场景类型
     */
    public int type;
    /**
     * 场景模式
     */
    public int mode;
    /**
     * 条件关系
     */
    public String conditionRelation;

    /**
     * appTag is transient, so it is not written by Java serialization and reads back as null after
     * deserialization.
     */
    public Object getAppTag() {
        return appTag;
    }

    public String getConditionRelation() {
        return conditionRelation;
    }

    public String getFamilyId() {
        return familyId;
    }

    /**
     * Pause state is kept as an int, not a boolean.
     */
    public int getIsPause() {
        return isPause;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public String getLinkageName() {
        return linkageName;
    }

    public int getMode() {
        return mode;
    }

    public int getSequence() {
        return sequence;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppTag(Object appTag) {
        this.appTag = appTag;
    }

    public void setConditionRelation(String conditionRelation) {
        this.conditionRelation = conditionRelation;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public void setLinkageName(String linkageName) {
        this.linkageName = linkageName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints appTag but not conditionRelation, then appends the base class's toString.
     */
    @Override
    public String toString() {
        return "Linkage{" +
                "linkageId='" + linkageId + '\'' +
                ", linkageName='" + linkageName + '\'' +
                ", userId='" + userId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", isPause=" + isPause +
                ", sequence=" + sequence +
                ", type=" + type +
                ", mode=" + mode +
                ", appTag=" + appTag +
                "} " + super.toString();
    }
}
