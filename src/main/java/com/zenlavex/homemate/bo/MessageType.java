/*
 * Records which message type is set for a family, as a type id, a family id and an int type.
 * Column name constants give the persisted names of these three fields.
 */
package com.zenlavex.homemate.bo;

/**
 * 消息类型
 */
public class MessageType extends BaseBo {
    /**
     *数据库字段typeId
     */
    public static final transient String COL_TYPEID = "typeId";
    /**
     *数据库字段familyId
     */
    public static final transient String COL_FAMILYID = "familyId";

    /**
     * 数据库字段type
     */
    public static final transient String COL_TYPE = "type";

    /**
     * Fixed serialization version id, so that serialized forms stay compatible only while it is
     * unchanged.
     */
    public static final long serialVersionUID = 6565812026734391906L;

    /**
     * 消息类型ID
     */
    public String typeId;

    /**
     * 家庭ID
     */
    public String familyId;

    /**
     * 提醒类型
     */
    public int type;


    public String getFamilyId() {
        return familyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // type is an int but is printed inside quotes like the strings, and BaseBo's toString is
        // appended after the closing brace.
        return "MessageType{" +
                "typeId='" + typeId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", type='" + type + '\'' +
                "}" + super.toString();
    }
}
