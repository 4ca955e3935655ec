/*
 * Describes one widget entry: its id and name, the table and type it points to (tableName,
 * tableId, typle), a device id and type, scene number, room, source id, status, arm flag and
 * position index. The constants are key names, and USERID's key is "userName". A fresh item has
 * tableName "1", index "1", status "0", roomId "" and srcId 0. uid and userName are held in fields
 * declared here, and the overridden accessors read and write those fields.
 */
package com.zenlavex.homemate.bo;

public class WidgetItem extends BaseBo {
    public static final long serialVersionUID = -8028224884353013071L;

    public static final transient String WIDGET_ID = "widgetId";
    public static final transient String WIDGET_NAME = "widgetName";
    public static final transient String UID = "uid";
    public static final transient String USERID = "userName";
    public static final transient String TABLE_ID = "tableId";
    public static final transient String TABLE_NAME = "tableName";
    public static final transient String TYPLE = "typle";
    public static final transient String ISARM = "isArm";
    public static final transient String DEVICE_ID = "deviceId";
    public static final transient String DEVICE_TYPE = "deviceType";
    public static final transient String ICON_ID = "iconId";
    public static final transient String INDEX = "index";
    public static final transient String POSITION = "position";
    public static final transient String ROOM_ID = "roomId";
    public static final transient String SCENE_NO = "sceneNo";
    public static final transient String SRC_ID = "srcId";
    public static final transient String STATUS = "status";


    public String widgetId;
    public String widgetName = "";
    public String deviceId;
    /**
     * tableName and index are strings defaulting to "1", while tableId is a separate int that
     * starts at 0.
     */
    public String tableName = "1";
    public String index = "1";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public String getTableName() {
        return tableName;
    }


    public String typle;
    public int isArm;

    public String sceneNo;

    public int deviceType;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getTyple() {
        return typle;
    }

    public void setWidgetId(String id) {
        widgetId = id;
    }

    public void setWidgetName(String name) {
        widgetName = name;
    }

    public void setTableName(String name) {
        tableName = name;
    }


    /**
     * Writes typle; despite the parameter's name, the tableName field is not touched.
     */
    public void setTyple(String tableName) {
        typle = tableName;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public int tableId;
    /**
     * Returns this class's own uid field, set by the setUid override below or directly since it is
     * public, instead of going to BaseBo.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int srcId = 0;
    /**
     * These public fields back the overridden uid and user-name accessors; no code in this class
     * passes their values on to BaseBo.
     */
    public String uid;
    public String status = "0";
    public String roomId = "";
    public String userName;

    @Override
    public void setUid(String userId) {
        this.uid = userId;
    }

    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsArm() {
        return isArm;
    }

    public void setIsArm(int isArm) {
        this.isArm = isArm;
    }

    /**
     * Builds a flat label with no separator between deviceId and widgetName, so deviceId "d1" and
     * name "Lamp" print as deviceId=d1widgetName=Lamp. tableId appears as tableKey, and room,
     * status, scene, source, device type and BaseBo's text are left out.
     */
    @Override
    public String toString() {
        return "WidgetItem:" +
                "deviceId=" + deviceId +
                "widgetName=" + widgetName +
                ",tableName=" + tableName +
                ",tableKey=" + tableId +
                ",typle=" + typle +
                ",isArm=" + isArm +
                ",uid=" + uid +
                ",index=" + index;
    }
}
