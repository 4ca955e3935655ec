/*
 * Sends an item/value authentication entry for one door user to the lock and, when the reply
 * comes, finds that request's userId and LocalDoorUserUpdateHelper again by the command serial.
 * Two maps keyed by serial hold these, and each reply removes its own entries. The local update
 * runs only when the reply succeeds and the helper reports isPwd; it fills a BaseLockEvent with
 * uid, uniqueId, userId, modifiedRecord and status. The listener gets the status and an event on
 * every reply, and that event is left unfilled when no update ran.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.content.Context;

import com.zenlavex.homemate.ap.ApCmdManager;
import com.zenlavex.homemate.ap.ApCommand;
import com.zenlavex.homemate.ap.BaseApResult;
import com.zenlavex.homemate.ap.BaseApTcpRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDoorValidationInformation extends BaseApTcpRequest {

    /**
     * Maps each pending command serial to the door userId it was sent for.
     */
    public HashMap<Long, Integer> doorUserIdMap;
    public OnAddDoorValidationListener onAddDoorValidationListener;
    /**
     * Holds only the helper from the latest call; replies look theirs up in helperMap instead.
     */
    public LocalDoorUserUpdateHelper mLocalDoorUserUpdateHelper;
    private HashMap<Long, LocalDoorUserUpdateHelper> helperMap = new HashMap<Long, LocalDoorUserUpdateHelper>(2);

    public AddDoorValidationInformation(Context context) {
        super(context);
        doorUserIdMap = new HashMap<Long, Integer>(2);
    }

    public void setAddDoorValidationListener(OnAddDoorValidationListener onAddDoorValidationListener) {
        this.onAddDoorValidationListener = onAddDoorValidationListener;
    }

    public static final String VALID_NBR = "valid_nbr";
    public static final String SUM_NBR = "sum_nbr";

    /**
     * 将验证信息添加到门锁，localValue 用于本地数据更新。
     */
    public void addValidationInformation(String uid, int userId, String item, String value, String localValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userId", userId);
            jsonObject.put("item", item);
            // Only value is sent to the lock; localValue is kept on the helper for the local
            // write.
            jsonObject.put("value", value);

            ApCommand command = ApCmdManager.getCommand(jsonObject, Cmd.VIHOME_CMD_AP_ADD_USER_AUTHENTICATION_INFORMATION);
            command.setUid(uid);
            // One helper per call, kept by serial so each reply uses its own item and localValue.
            mLocalDoorUserUpdateHelper = new LocalDoorUserUpdateHelper();
            mLocalDoorUserUpdateHelper.setItem(item);
            mLocalDoorUserUpdateHelper.setValue(localValue);
            // Both maps are filled before request so the entries exist by the time the reply
            // arrives.
            helperMap.put(command.getSerial(), mLocalDoorUserUpdateHelper);
            doorUserIdMap.put(command.getSerial(), userId);
            request(command);
        } catch (JSONException e) {
            // On a JSON error the failure is only logged: nothing is sent, no map entry is added
            // and the listener is not called.
            MyLogger.commLog().e(e);
        }
    }

    @Override
    public void onRequestResultOnUIThread(BaseApResult result) {
        super.onRequestResultOnUIThread(result);
        // remove both returns and clears the entry, so each serial is matched once.
        int userId = doorUserIdMap.remove(result.serial);
        LocalDoorUserUpdateHelper helper = helperMap.remove(result.serial);
        // Created on every reply so the listener always receives an event object, even when it is
        // not filled in.
        BaseLockEvent event = new BaseLockEvent();
        if (result.isSuccess() && helper.isPwd()) {
            JSONObject jsonObject = result.jsonObject;
            // optInt returns 0 when the key is absent.
            int uniqueId = jsonObject.optInt("uniqueId");
            int modifiedRecord = jsonObject.optInt("modifiedRecord");

            event.setUid(jsonObject.optString("uid"));
            event.setUniqueId(uniqueId);
            event.setUserId(userId);
            event.setModifiedRecord(modifiedRecord);
            event.setStatus(result.status);

            // The helper applies the filled event using the item and localValue it stored when the
            // request was made.
            helper.updateDoorUser(event);
        }
        if (onAddDoorValidationListener != null) {
            onAddDoorValidationListener.onAddDoorValidationResult(result.status, event);
        }
    }

    public interface OnAddDoorValidationListener {
        void onAddDoorValidationResult(int status, BaseLockEvent event);
    }
}
