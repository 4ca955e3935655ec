/*
 * Sends an add-door-user command for a lock uid over the AP TCP channel and keeps the chosen name
 * and optional related user id for the reply. A successful reply writes local records on a pool
 * thread, then reports to the listener on the main thread through mHandler. A failed reply, or a
 * JSON build error, reports straight to the listener with -1 for userId and uniqueId. The name and
 * relUserId fields are shared between the request and its later reply, so a later addUser call
 * replaces them for any reply still pending.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.ap.ApCmdManager;
import com.zenlavex.homemate.ap.ApCommand;
import com.zenlavex.homemate.ap.BaseApResult;
import com.zenlavex.homemate.ap.BaseApTcpRequest;
import com.zenlavex.homemate.bo.DataModifyRecord;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.data.Cmd;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDoorUser extends BaseApTcpRequest implements Handler.Callback {
    /**
     * Message code that handleMessage matches to deliver the listener callback.
     */
    public static final int WHAT_CALLBACK = 1;

    public OnAddDoorUserListener onAddDoorUserListener;

    public String name;
    public String relUserId;
    public Handler mHandler;// 子线程处理完成后，使用 mHandler 切换到 ui 线程回调。

    public AddDoorUser(Context context, OnAddDoorUserListener onAddDoorUserListener) {
        super(context);
        this.onAddDoorUserListener = onAddDoorUserListener;
        // Built on the main looper with this class as callback, so handleMessage, and the listener
        // call in it, runs on the UI thread even when the message comes from a pool thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    public void addUser(String uid, String name) {
        // Passes an empty relUserId, which the reply handler treats as no binding to write because
        // TextUtils.isEmpty is true for it.
        addUser(uid, name, "");
    }

    public void addUser(String uid, String name, String relUserId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the uid goes into the payload; name and relUserId stay on this object and are
            // used when the reply arrives.
            jsonObject.put("uid", uid);

            ApCommand command = ApCmdManager.getCommand(jsonObject, Cmd.VIHOME_CMD_AP_ADD_DOOR_USER);
            command.setUid(uid);
            // Stored before request so the values are already set when the reply handler reads
            // them.
            this.name = name;
            this.relUserId = relUserId;
            request(command);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
            if (onAddDoorUserListener != null) {
                // A local JSON failure reports status 1 and -1 for both ids, and no command is
                // sent.
                onAddDoorUserListener.onAddUserResult(1, -1, -1);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CALLBACK:
                if (onAddDoorUserListener != null) {
                    // Unpacks what the pool thread packed: arg1 is the status, arg2 the userId,
                    // and obj the boxed uniqueId.
                    onAddDoorUserListener.onAddUserResult(msg.arg1, msg.arg2, (Integer) msg.obj);
                }
                break;
        }
        // Returning false lets the Handler go on to its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    @Override
    public void onRequestResultOnUIThread(BaseApResult result) {
        super.onRequestResultOnUIThread(result);
        if (result.isSuccess()) {
            // 模型层的数据更新放到子线程，切断与 UI 线程的联系。
            ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    String uid = result.uid;
                    JSONObject jsonObject = result.jsonObject;
                    // optInt gives 0 for a missing key, so an incomplete reply still writes
                    // records with 0 ids.
                    int uniqueId = jsonObject.optInt("uniqueId");
                    int modifiedRecord = jsonObject.optInt("modifiedRecord");
                    int userId = jsonObject.optInt("userId");

                    // Writes the name record first with flag 0; the door user row is added only
                    // when that record comes back non-null, using its param and item unique id.
                    DataModifyRecord record = LocalDoorUserUpdateHelper.addDoorUserRecord(uid, "name", name, userId, uniqueId, modifiedRecord, 0);
                    if (record != null) {
                        LocalDoorUserUpdateHelper.addDoorUser(uid, record.getParam(), record.getItemUniqueId(), userId, name, uniqueId, modifiedRecord);
                    }

                    // With a related user id, a second record with flag 1 is written and the
                    // binding row is updated through DoorUserBindDao.
                    if (!TextUtils.isEmpty(relUserId)) {
                        LocalDoorUserUpdateHelper.addDoorUserRecord(uid, "userId", relUserId, userId, uniqueId, modifiedRecord, 1);
                        DoorUserBindDao.getInstance().updateFingerprint(uid, userId, uniqueId, modifiedRecord, "userId", relUserId);
                    }

                    // After the local writes finish, the status, userId and uniqueId are sent to
                    // the main thread for the listener.
                    Message message = mHandler.obtainMessage(WHAT_CALLBACK);
                    message.arg1 = result.status;
                    message.arg2 = userId;
                    message.obj = uniqueId;
                    mHandler.sendMessage(message);
                }
            });
        } else {
            if (onAddDoorUserListener != null) {
                // The failure path stays on the UI thread and writes nothing locally.
                onAddDoorUserListener.onAddUserResult(result.status, -1, -1);
            }
        }
    }

    public void setOnAddDoorUserListener(OnAddDoorUserListener onAddDoorUserListener) {
        this.onAddDoorUserListener = onAddDoorUserListener;
    }

    public interface OnAddDoorUserListener {
        void onAddUserResult(int status, int userId, int uniqueId);
    }
}
