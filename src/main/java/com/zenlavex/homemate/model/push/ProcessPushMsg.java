/*
 * Turns a received push message into the subclass that matches its info type, then fills that
 * object and sets its display routing. A mapped type gets a fresh instance that copies the
 * received fields through setPushMsg; an unmapped type keeps the original object. Either way
 * processData then runs on the result, so the routing of the returned message comes from that
 * class's override.
 */
package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;
import com.zenlavex.homemate.bo.infopush.InfoPushHubUpdateMsg;
import com.zenlavex.homemate.bo.infopush.SetLocationAutomationMsg;
import com.zenlavex.homemate.model.family.FamilyAuthorityChangedPushMsg;
import com.zenlavex.homemate.model.family.FamilyDeletedPushMsg;
import com.zenlavex.homemate.model.family.FamilyInvitePushMsg;
import com.zenlavex.homemate.model.family.FamilyInviteResponsePushMsg;

public class ProcessPushMsg {


    /**
     * The argument must not be null, because getInfoType is called on it before anything else.
     */
    public static InfoPushMsg processMsg(InfoPushMsg infoPushMsg) {
        InfoPushMsg pushMsg = infoPushMsg;
        int type = infoPushMsg.getInfoType();
        // Several types share one class: the power, self-check, distribution box and filter types
        // map to CommonInfoPushMsg, and each family pair shares a class. Example: type 19 yields
        // an InfoPushGasAlarm; type 40 has no case, so the original object is kept and its own
        // processData compares its curFamilyId with familyId.
        switch (type) {
            case InfoPushType.POWER_MONTH:
            case InfoPushType.POWER_TOO_LARGE:
            case InfoPushType.LOW_POWER_PUSH_TYPE:
            case InfoPushType.OFF_POWER:
            case InfoPushType.SELF_CHECK:
                pushMsg = new CommonInfoPushMsg();
                break;
            case InfoPushType.SET_LOCATION_AUTOMATION:
                pushMsg = new SetLocationAutomationMsg();
                break;
            case InfoPushType.GAS_ALARM:
                pushMsg = new InfoPushGasAlarm();
                break;
            case InfoPushType.ENERGY_REMIND_PUSH_TYPE:
                pushMsg = new InfoPushEnergySavingRemind();
                break;
            case InfoPushType.CONFIRM_ALARM_PUSH:
                pushMsg = new AlarmConfirmInfoPushMsg();
                break;
            case InfoPushType.HUB_UPDATE:
                InfoPushHubUpdateMsg pushHubUpdateMsg = new InfoPushHubUpdateMsg();
                pushMsg = pushHubUpdateMsg;
                break;
            case InfoPushType.DEVICE_SMART_CAMERA_WARN:
                InfoPushCameraAlarm infoPushCameraAlarm = new InfoPushCameraAlarm();
                pushMsg = infoPushCameraAlarm;
                break;
            case InfoPushType.SECURITY_PUSH_TYPE://安防
                pushMsg = new InfoPushSecurityTiming();
                break;
            case InfoPushType.INVITE_FAMILY_TYPE:
            case InfoPushType.FAMILY_REQUEST_JOININ:
                pushMsg = new FamilyInvitePushMsg();
                break;
            case InfoPushType.INVITE_FAMILY_RESULT_TYPE:
            case InfoPushType.FAMILY_REQUEST_JOININ_RESPONSE:
                pushMsg = new FamilyInviteResponsePushMsg();
                break;
            case InfoPushType.FAMILY_DELETED:
            case InfoPushType.QUIT_FAMILY:
                pushMsg = new FamilyDeletedPushMsg();
                break;
            case InfoPushType.DISTRIBUTION_BOX_PUSH_TYPE:
                pushMsg = new CommonInfoPushMsg();
                break;
            case InfoPushType.XINFENG_CHANGE_FILTER_ELEMENT:
                pushMsg = new CommonInfoPushMsg();
                break;
            case InfoPushType.FAMILY_AUTHORITY_CHANGED:
                pushMsg = new FamilyAuthorityChangedPushMsg();
                break;
        }
        if (pushMsg != null) {
            // A fresh instance receives only the fields that setPushMsg copies, so serial, unRead,
            // curFamilyId and deviceId are not carried over before processData runs.
            pushMsg.setPushMsg(infoPushMsg);
            pushMsg.processData();
        }
        return pushMsg;
    }
}
