/*
 * Base push message shared by all push types: it holds the fields received from the server
 * (command, serial, ids, info type, text, raw JSON payload) together with routing fields that
 * decide whether a notification is shown, which activity class names a tap or message view opens,
 * and whether a dialog appears. ProcessPushMsg creates a subclass by info type, copies the
 * received fields into it with setPushMsg and then calls processData, which fills the routing
 * fields. Subclasses call super.processData first and then overwrite what they need. All fields
 * are public, so code can read or write them directly as well as through the accessors.
 */
package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有推送类的超类
 *
 */
public class InfoPushMsg implements Serializable {

    // json字段名
    public static final transient String DEVICE_ID = "deviceId";
    public static final transient String UID = "uid";
    public static final transient String TIME = "time";
    public static final transient String MESSAGEID = "messageId";
    public static final transient String VALUE1 = "value1";
    public static final transient String VALUE2 = "value2";
    public static final transient String VALUE3 = "value3";
    public static final transient String VALUE4 = "value4";
    public static final transient String STATUS = "status";
    public static final transient String DEVICE_TYPE = "deviceType";
    public static final transient String SUB_DEVICE_TYPE = "subDeviceType";
    /**
     * Key read by InfoPushSecurityTiming to take the user id from the JSON payload.
     */
    public static final transient String USERID = "userId";

    /**
     * Kept fixed so instances serialized earlier still deserialize; changing it makes Java reject
     * them with InvalidClassException. The key constants above are static, so they are never part
     * of the serialized form.
     */
    public static final long serialVersionUID = 7471099441189601909L;

    /**
     * serial is filled only by the full constructor or setSerial; setPushMsg does not copy it, so
     * it is not carried into a subclass built by ProcessPushMsg.
     */
    public String cmd;
    public long serial;
    // 推送消息的来源用户
    public String userId;
    // 推送消息的id
    public String messageId;
    // 推送消息的类型
    public int infoType;
    // 推送消息的动作
    public int action;
    // 推送消息的文字
    public String text;
    // 推送关联页面
    public int pageId;
    // 推送关联url
    public String url;
    // 推送消息的未读数
    public int unRead;
    // 推送消息的familyId
    public String familyId;
    //当前家庭id
    public String curFamilyId;
    //旧的家庭
    public Family oldFamily;
    //json数据格式
    public String jsonData;

    /**
     * 推送的设备id
     */
    public String deviceId;
    /**
     * 推送的设备名称
     */
    public String deviceName;
    /**
     * deviceName and roomName are copied by setPushMsg, but deviceId is not, so a fresh subclass
     * has deviceId only if it sets the value itself.
     */
    public String roomName;
    /**
     * 是否通知栏提醒
     */

    public boolean isNotification;
    /**
     * app打开时是否以弹窗形式展示
     */
    public boolean isShowDialogOnApp;
    /**
     * 是否直接显示通知弹窗(app在后台时接收到通知后，app进入前台，此时会显示消息通知弹窗）
     */
    public boolean isShowDialogAfterEnterApp = false;
    /**
     * 通知栏消息的info
     */
    public String notificationActivityUrl;
    /**
     * 通知栏Id
     */
    public int notifyId = -1;
    /**
     * 消息的info
     */
    public String msgActivityUrl;

    /**
     * 消息中带跳转url(msgSchemeUrl)为当前消息的展示方式,优先级最高
     * 优先级:msgSchemeUrl >  switchTabFragmentUrl > msgActivityUrl > notificationActivityUrl
     */
    public String msgSchemeUrl;


    /**
     * 收到消息后需要切换tab的Activity
     */
    public String switchTabFragmentUrl;
    /**
     * app打开时以框的形式展示的Activity
     */
    public String showDialogActivityUrl;
    /**
     * 消息类型
     */
    public int messageType;

    /**
     * Leaves every field at its default (notifyId -1, flags false) until setPushMsg and
     * processData fill it.
     */
    public InfoPushMsg() {

    }

    /**
     * Sets only the ten received fields; routing fields stay at their defaults until processData
     * runs.
     */
    public InfoPushMsg(String cmd, long serial, String userId, String messageId, int infoType, int action, String text, int pageId, String url, int unRead) {
        this.cmd = cmd;
        this.serial = serial;
        this.userId = userId;
        this.messageId = messageId;
        this.infoType = infoType;
        this.action = action;
        this.text = text;
        this.pageId = pageId;
        this.url = url;
        this.unRead = unRead;
    }

    /**
     * 关闭与现该消息相同类型的消息弹窗
     */
    public void closeSameMessageView() {
        // The event carries this message itself, so subscribers can compare it with the views they
        // show and decide which ones to close.
        CloseMsgViewEvent closeMsgViewEvent = new CloseMsgViewEvent(this);
        EventBus.getDefault().post(closeMsgViewEvent);
    }

    /**
     * Returns false in this class whatever the state; only a subclass override can change that.
     */
    public boolean isSameFamily() {
        return false;
    }

    /**
     * 是否同一家庭
     *
     * @param oldFamilyId         旧的家庭id
     * @param currentSelectFamily 当前所选择的家庭id
     */
    public boolean isSameFamily(String oldFamilyId, String currentSelectFamily) {
        // processData calls this with curFamilyId first and familyId second, so a message for the
        // family now selected yields true.
        return StringUtil.isEqual(oldFamilyId, currentSelectFamily);
    }

    public void processData() {
        // Only SINGLE_FIRE_SWITCH_TOO_HOT and SINGLE_FIRE_SWITCH_TO_SAFE are handled separately;
        // every other type falls into default. Example: infoType 40 with equal curFamilyId and
        // familyId routes a notification tap to the common message screen, while differing ids
        // route it to the main screen. That branch leaves both dialog flags untouched, so they
        // keep whatever values the object already had.
        int infoType = getInfoType();
        switch (infoType) {
            case InfoPushType.SINGLE_FIRE_SWITCH_TOO_HOT://单火线开关检测到过热
            case InfoPushType.SINGLE_FIRE_SWITCH_TO_SAFE://单火线开关过热状态解除
                setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
                setNotification(true);
                if (isSameFamily(getCurFamilyId(), getFamilyId())) {
                    setNotificationActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
                } else {
                    setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
                }
                break;
            // Default routing for all other types: the notification opens the main screen, the
            // message view opens the common message screen and no dialog is shown; subclasses that
            // call super then overwrite these values.
            default:
                setNotification(true);
                setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
                setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
                setShowDialogAfterEnterApp(false);
                setShowDialogOnApp(false);
                break;
        }


    }

    /**
     * Copies thirteen received fields from the given message; serial, unRead, curFamilyId,
     * oldFamily, deviceId and all routing fields are not copied. When ProcessPushMsg passes the
     * same object as source and target, each copy writes a value onto itself and nothing changes.
     */
    public void setPushMsg(InfoPushMsg infoPushMsg) {
        setJsonData(infoPushMsg.getJsonData());
        setAction(infoPushMsg.getAction());
        setCmd(infoPushMsg.getCmd());
        setFamilyId(infoPushMsg.getFamilyId());
        setMessageId(infoPushMsg.getMessageId());
        setPageId(infoPushMsg.getPageId());
        setInfoType(infoPushMsg.getInfoType());
        setMessageType(infoPushMsg.getMessageType());
        setUrl(infoPushMsg.getUrl());
        setText(infoPushMsg.getText());
        // getUserId and setUserId are virtual, so a subclass that declares its own userId field,
        // as InfoPushSecurityTiming does, reads from and writes to that field instead of this one.
        setUserId(infoPushMsg.getUserId());
        setDeviceName(infoPushMsg.getDeviceName());
        setRoomName(infoPushMsg.getRoomName());
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }


    public String getNotificationActivityUrl() {
        return notificationActivityUrl;
    }

    /**
     * Setting a target also turns isNotification on, so suppressing the notification needs
     * setNotification(false) after this call, not before.
     */
    public void setNotificationActivityUrl(String notificationActivityUrl) {
        setNotification(true);
        this.notificationActivityUrl = notificationActivityUrl;
    }

    public String getMsgSchemeUrl() {
        return msgSchemeUrl;
    }

    public void setMsgSchemeUrl(String msgSchemeUrl) {
        this.msgSchemeUrl = msgSchemeUrl;
    }

    public String getMsgActivityUrl() {
        return msgActivityUrl;
    }

    public void setMsgActivityUrl(String msgActivityUrl) {
        this.msgActivityUrl = msgActivityUrl;
    }

    public String getShowDialogActivityUrl() {
        return showDialogActivityUrl;
    }

    public void setShowDialogActivityUrl(String showDialogActivityUrl) {
        this.showDialogActivityUrl = showDialogActivityUrl;
    }

    public String getSwitchTabFragmentUrl() {
        return switchTabFragmentUrl;
    }

    public void setSwitchTabFragmentUrl(String switchTabFragmentUrl) {
        this.switchTabFragmentUrl = switchTabFragmentUrl;
    }

    public boolean isShowDialogOnApp() {
        return isShowDialogOnApp;
    }

    public void setShowDialogOnApp(boolean showDialogOnApp) {
        isShowDialogOnApp = showDialogOnApp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isNotification() {
        return isNotification;
    }

    public void setNotification(boolean notification) {
        isNotification = notification;
    }


    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public long getSerial() {
        return serial;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }





    public String getCurFamilyId() {
        return curFamilyId;
    }

    public void setCurFamilyId(String curFamilyId) {
        this.curFamilyId = curFamilyId;
    }

    public Family getOldFamily() {
        return oldFamily;
    }

    public void setOldFamily(Family oldFamily) {
        this.oldFamily = oldFamily;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Parses jsonData anew on every call and returns a new object each time; on a JSONException it
     * logs the error and returns null, so callers must check for null, as InfoPushSecurityTiming
     * does.
     */
    public JSONObject getJsonObjectData() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(getJsonData());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return jsonObject;
    }


    public boolean isShowDialogAfterEnterApp() {
        return isShowDialogAfterEnterApp;
    }

    public void setShowDialogAfterEnterApp(boolean showDialogAfterEnterApp) {
        isShowDialogAfterEnterApp = showDialogAfterEnterApp;
    }

    /**
     * 获取推送消息唯一的key
     */
    public String getMsgKey() {
        // Returns the same empty key for every instance of this class; subclasses that need a
        // distinct key override it.
        return "";
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public String toString() {
        // Includes the raw jsonData but leaves out device names, notifyId and all routing fields.
        return "InfoPushMsg{" +
                "cmd='" + cmd + '\'' +
                ", serial=" + serial +
                ", userId='" + userId + '\'' +
                ", messageId='" + messageId + '\'' +
                ", infoType=" + infoType +
                ", action=" + action +
                ", text='" + text + '\'' +
                ", pageId=" + pageId +
                ", url='" + url + '\'' +
                ", unRead=" + unRead +
                ", familyId=" + familyId +
                ", curFamilyId=" + curFamilyId +
                ", oldFamily=" + oldFamily +
                ", jsonData=" + jsonData +
                '}';
    }

    public String log() {
        // Begins with a comma separator, so the result reads as a continuation when appended after
        // other log text; cmd, serial, userId and unRead are omitted.
        return ", messageId='" + messageId + '\'' +
                ", infoType=" + infoType +
                ", familyId=" + familyId +
                ", curFamilyId=" + curFamilyId +
                ", jsonData=" + jsonData +
                ", action=" + action +
                ", text='" + text + '\'' +
                ", pageId=" + pageId +
                ", url='" + url + '\'';
    }


}
