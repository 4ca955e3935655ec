/*
 * Sends a delete-door-user command and keeps the door user id by command serial until the reply
 * arrives. On success, after status 32 is rewritten to 0, local records are deleted on a pool
 * thread and the result is then posted to the main thread, where onDeleteDoorUserResult runs. On
 * failure that method is called directly on the UI thread. The method is empty here, for
 * subclasses to override; onRequestResultOnUIThread is final, so this order cannot be overridden.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.ap.ApCmdManager;
import com.zenlavex.homemate.ap.ApCommand;
import com.zenlavex.homemate.ap.BaseApResult;
import com.zenlavex.homemate.ap.BaseApTcpRequest;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteDoorUser extends BaseApTcpRequest implements Handler.Callback {

    public static final int WHAT_CALLBACK = 1;

    public HashMap<Long, Integer> mDoorUserIdMap;

    public Handler mHandler;

    public DeleteDoorUser(Context context) {
        super(context);
        // Capacity 1, since usually one delete is pending at a time.
        mDoorUserIdMap = new HashMap<>(1);
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    public void deleteDoorUser(String uid, int doorUserId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userId", doorUserId);

            ApCommand command = ApCmdManager.getCommand(jsonObject, Cmd.VIHOME_CMD_AP_DELETE_DOOR_USER);
            command.setUid(uid);
            // Stored before request so the reply handler can recover the id by serial.
            mDoorUserIdMap.put(command.getSerial(), doorUserId);
            request(command);
        } catch (JSONException e) {
            // A JSON error is only logged; no command is sent and onDeleteDoorUserResult is not
            // called.
            MyLogger.kLog().e(e);
        }
    }

    @Override
    public final void onRequestResultOnUIThread(final BaseApResult result) {
        super.onRequestResultOnUIThread(result);

        // remove returns and clears the entry, so each serial's id is used once.
        final int doorUserId = mDoorUserIdMap.remove(result.serial);
        // 状态 32 按删除成功处理。
        if (result.status == 32) {
            // The status is rewritten on the result object itself, so isSuccess and the later
            // callback both see 0.
            result.status = 0;
        }

        if (result.isSuccess()) {
            // 本地数据更新，放到子线程。
            ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    String uid = result.uid;
                    JSONObject jsonObject = result.jsonObject;
                    // optInt gives 0 for a missing key.
                    int uniqueId = jsonObject.optInt("uniqueId");
                    int modifiedRecord = jsonObject.optInt("modifiedRecord");
                    LocalDoorUserUpdateHelper.delDoorUser(uid, doorUserId, uniqueId, modifiedRecord);
                    Message message = mHandler.obtainMessage(WHAT_CALLBACK);
                    // The whole result travels to the main thread so the callback sees the same
                    // status and JSON.
                    message.obj = result;
                    mHandler.sendMessage(message);
                }
            });
        } else {
            onDeleteDoorUserResult(result);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CALLBACK:
                BaseApResult result = (BaseApResult) msg.obj;
                onDeleteDoorUserResult(result);
                break;
        }
        return false;
    }

    /**
     * 删除用户回调
     */
    public void onDeleteDoorUserResult(BaseApResult result) {
    }
}
