/*
 * Describes one remote control key binding as an Action: the binding id, the key number, key
 * action and item id, and the id and type of the controlled device. The constructors pass the
 * family id, reserved values and command to Action, then set the user, delete flag and binding
 * fields. clone returns a RemoteBind copy made by the superclass. The string constants give the
 * column and message key names for these fields and for single bindings, binding lists and removed
 * binding ids.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.Serializable;

public class RemoteBind extends Action implements Serializable, Cloneable {

    /**
     * Fixed serialization version id; serialized bindings are compatible only while it stays
     * unchanged.
     */
    public static final long serialVersionUID = 7146322875093921076L;

    /**
     * 遥控器绑定Id
     */
    public static final transient String REMOTE_BINDID = "remoteBindId";
    /**
     * 遥控器绑定键id
     */
    public static final transient String ITEM_ID = "itemId";
    /**
     * 主题ID
     */
    public static final transient String THEMEID = "themeId";
    /**
     * 遥控器键值
     */
    public static final transient String KEY_NO = "keyNo";
    /**
     * 遥控器绑定动作
     */
    public static final transient String KEY_ACTION = "keyAction";
    /**
     * 受控设备ID
     */
    public static final transient String BINDED_DEVICEID = "bindedDeviceId";
    /**
     * 受控设备类型
     */
    public static final transient String KEY_DEVICE_TYPE = "deviceIdType";
    /**
     * remoteBind
     */
    public static final transient String REMOTE_BIND = "remoteBind";

    /**
     * remoteBindList
     */
    public static final transient String REMOTE_BINDLIST = "remoteBindList";

    /**
     * 返回的要删除的缓存的RemoteBindId
     */
    public static final transient String DELETE_REMOTE_BIND_ID = "deleteRemoteBindId";

    /**
     * 遥控器绑定ID
     */
    public String remoteBindId;
    /**
     * 遥控器绑定键值
     */
    public int keyNo;
    /**
     * 遥控器绑定动作
     */
    public int keyAction;

    /**
     * 绑定被控设备设备ID
     */
    public String bindedDeviceId;

    /**
     * 遥控器绑定键id
     */
    public int itemId;

    /**
     * 被控设备类型
     */
    public int deviceType;

    /**
     * Leaves every field at its default, so callers must fill the binding through the setters.
     */
    public RemoteBind() {
    }

    public RemoteBind(String uid, String userName, String remoteBindId, String fmilyId, int keyNo, int keyAction,
                      String bindedDeviceId, String reserved1, int reserved2, int reserved3, int reserved4, int cmd,
                      int delFlag, Long createTime) {
        // Family id, reserved values and cmd go to Action's constructor with null as the last
        // argument; user id, user name and delete flag are then set through the inherited setters.
        // itemId and deviceType are not set here and stay 0.
        super(fmilyId, reserved1, reserved2, reserved3, reserved4, cmd, null);
        setUid(uid);
        setUserName(userName);
        setDelFlag(delFlag);
        this.remoteBindId = remoteBindId;
        this.keyNo = keyNo;
        this.keyAction = keyAction;
        this.bindedDeviceId = bindedDeviceId;
    }

    public RemoteBind(String uid, String userName, int itemId, String remoteBindId, String fmilyId, int keyNo, int keyAction,
                      String bindedDeviceId, String reserved1, int reserved2, int reserved3, int reserved4, int cmd,
                      int delFlag, Long createTime) {
        // Runs the full constructor above first, then sets itemId, the only field that constructor
        // does not set from its arguments; deviceType still stays 0.
        this(uid, userName, remoteBindId, fmilyId, keyNo, keyAction, bindedDeviceId, reserved1, reserved2, reserved3, reserved4, cmd, delFlag, createTime);
        this.itemId = itemId;
    }

    @Override
    public RemoteBind clone() {
        // Starts as null, so if super.clone throws, the exception is printed and logged and null
        // is returned; callers must check for null.
        RemoteBind remoteBindAction = null;
        try {
            // The copy comes from the superclass clone, so string fields such as remoteBindId and
            // bindedDeviceId refer to the same String objects as in the original.
            remoteBindAction = (RemoteBind) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return remoteBindAction;
    }

    public String getRemoteBindId() {
        return remoteBindId;
    }

    public void setRemoteBindId(String remoteBindId) {
        this.remoteBindId = remoteBindId;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public int getKeyAction() {
        return keyAction;
    }

    public void setKeyAction(int keyAction) {
        this.keyAction = keyAction;
    }

    public String getBindedDeviceId() {
        return bindedDeviceId;
    }

    public void setBindedDeviceId(String bindedDeviceId) {
        this.bindedDeviceId = bindedDeviceId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // Prints every binding field declared here, then appends Action's own toString.
        return "RemoteBind{" +
                "remoteBindId=" + remoteBindId +
                ", itemId=" + itemId +
                ", keyNo=" + keyNo +
                ", keyAction=" + keyAction +
                ", bindedDeviceId=" + bindedDeviceId +
                ", deviceType=" + deviceType +
                "} " + super.toString();
    }
}
