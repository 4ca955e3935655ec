/*
 * Sends a family invitation and hands the server's reply to a subclass. Each inviteFamily overload
 * builds a Command with CommandBuilder and sends it through doRequestAsync. The reply, or a
 * failure raised through onAsyncException, comes back as an InviteFamilyEvent on the main thread.
 * The handler acts only on events whose serial needProcess accepts and whose cmd is the invite
 * command. It stops that request and unregisters the object, then calls onInviteFamilyResult and
 * any eventDataListener. The overloads that take a DoorUserBind copy its extAddr and authorizedId
 * into a JSON object sent with the command.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.InviteFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请加入家庭
 */
public abstract class InviteFamily extends BaseRequest {
    /**
     * 邀请家庭
     *  @param userIds  用户id列表
     * @param houseId
     * @param familyId 家庭id
     * @param authorize 权限
     * @param rooms
     * @param devices
     */
    public void inviteFamily(String userIds, String houseId, String familyId, int authorize, List<Room> rooms, List<Device> devices) {
        Command command = CommandBuilder.inviteFamily(userIds, houseId, familyId, authorize, rooms, devices);
        doRequestAsync(mContext, this, command);
    }

    /**
     * 邀请家庭
     *
     * @param userIds  用户id列表
     * @param houseId
     * @param familyId 家庭id
     * @param authorize 权限
     * @param rooms
     * @param devices
     * @param bind
     */
    public void inviteFamily(String userIds, String houseId, String familyId, int authorize, List<Room> rooms, List<Device> devices, DoorUserBind bind) {
        // A null bind still sends an empty JSON object, not a null one.
        JSONObject deviceParams = new JSONObject();
        if (bind != null) {
            try {
                deviceParams.put("extAddr", bind.getExtAddr());
                deviceParams.put("authorizedId", bind.getAuthorizedId());
            } catch (JSONException e) {
                MyLogger.hlog().e(e);
            }
        }
        Command command = CommandBuilder.inviteFamily(userIds, houseId, familyId, authorize, rooms, devices, deviceParams);
        doRequestAsync(mContext, this, command);
    }

    /**
     * 邀请家庭
     *
     * @param userIds  用户id列表
     * @param houseId
     * @param familyId 家庭id
     * @param authorize 权限
     * @param rooms
     * @param devices
     * @param scenes
     */
    public void inviteFamily(String userIds, String houseId, String familyId, int authorize, List<Room> rooms, List<Device> devices, List<Scene> scenes) {
        Command command = CommandBuilder.inviteFamily(userIds, houseId, familyId, authorize, rooms, devices, scenes);
        doRequestAsync(mContext, this, command);
    }

    /**
     * 邀请家庭
     *
     * @param userIds  用户id列表
     * @param houseId
     * @param familyId 家庭id
     * @param authorize 权限
     * @param rooms
     * @param devices
     * @param scenes
     * @param bind
     */
    public void inviteFamily(String userIds, String houseId, String familyId, int authorize, List<Room> rooms, List<Device> devices, List<Scene> scenes, DoorUserBind bind) {
        JSONObject deviceParams = new JSONObject();
        if (bind != null) {
            try {
                deviceParams.put("extAddr", bind.getExtAddr());
                deviceParams.put("authorizedId", bind.getAuthorizedId());
            } catch (JSONException e) {
                MyLogger.hlog().e(e);
            }
        }
        Command command = CommandBuilder.inviteFamily(userIds, houseId, familyId, authorize, rooms, devices, scenes, deviceParams);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onAsyncException(String uid, long serial, int cmd) {
        // A failure is reported through the same event type as a reply, with the two extra event
        // fields set to null, so subclasses receive it in onInviteFamilyResult.
        EventBus.getDefault().post(new InviteFamilyEvent(new BaseEvent(Cmd.VIHOME_CMD_FAMILY_INVITE,
                serial, uid, cmd), null, null));
    }

    /**
     * Stops every pending request and unregisters without calling any result callback.
     */
    public void stopRequestMessage() {
        stopRequest();// 请求也停止
        unregisterEvent(this);
    }

    public final void onEventMainThread(InviteFamilyEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_FAMILY_INVITE) {
                // The request is stopped and the object unregistered before isUpdateData is
                // checked, so even the early return leaves this object detached from the bus.
                stopRequest(serial);
                unregisterEvent(this);
                // When isUpdateData returns true, neither onInviteFamilyResult nor the listener is
                // called for this event.
                if (isUpdateData(serial, event.getResult())) {
                    return;
                }
                onInviteFamilyResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    /**
     * 邀请家庭
     *
     * @param baseEvent
     * <p>返回{@link BaseEvent}</p>
     */
    public abstract void onInviteFamilyResult(BaseEvent baseEvent);
}
