/*
 * Asks the lock to delete one credential item from a door user over the AP TCP request path. Each
 * call stores the user id and a helper holding the item under the command's serial. The reply
 * looks them up by that serial. On success, a fingerprint item waits for a later lock report
 * before clearing the item locally and sends WHAT_REPORT; any other item is cleared at once from
 * the reply's fields and sends WHAT_CALLBACK. Database work runs on pool threads, and listener
 * calls come back through a main-looper Handler.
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
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveDoorValidationInformation extends BaseApTcpRequest implements Handler.Callback {
    /**
     * Maps a command serial to its user id; each entry is removed when its reply arrives.
     */
    public HashMap<Long, Integer> mUserIdMap = new HashMap<Long, Integer>(1);//删除权限的用户Id

    public static final int WHAT_CALLBACK = 1;
    public static final int WHAT_REPORT = 2;

    public OnRemoveDoorValidationListener onRemoveDoorValidationListener;
    public Handler mHandler;
    /**
     * A new report object is created for each successful fingerprint reply.
     */
    public FingerprintDeletedReport mFingerprintDeletedReport;
    /**
     * Holds only the helper from the latest call; replies read their own helper from helperMap.
     */
    public LocalDoorUserUpdateHelper mLocalDoorUserUpdateHelper;
    /**
     * Maps a command serial to the helper carrying that call's item.
     */
    private HashMap<Long, LocalDoorUserUpdateHelper> helperMap = new HashMap<Long, LocalDoorUserUpdateHelper>(1);

    public RemoveDoorValidationInformation(Context context) {
        super(context);
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Sent after a non-fingerprint deletion has been applied locally; obj is the request
            // result.
            case WHAT_CALLBACK:
                BaseApResult result = (BaseApResult) msg.obj;
                if (onRemoveDoorValidationListener != null) {
                    onRemoveDoorValidationListener.onRemoveDoorValidationResult(result.status);
                }
                break;
            // Sent after a fingerprint deletion report has been applied locally; obj is the lock
            // uid and arg1 the report status.
            case WHAT_REPORT:
                String uid = (String) msg.obj;
                if (onRemoveDoorValidationListener != null) {
                    onRemoveDoorValidationListener.onRemoveDoorValidationReport(uid, msg.arg1);
                }
                break;
        }
        return false;
    }

    @Override
    public void onRequestResultOnUIThread(final BaseApResult result) {
        super.onRequestResultOnUIThread(result);
        // The serial must have been stored by removeValidationInformation, since the Integer is
        // unboxed to int here.
        final int userId = mUserIdMap.remove(result.serial);
        final LocalDoorUserUpdateHelper helper = helperMap.remove(result.serial);
        if (result.isSuccess()) {
            if (helper.isFp()) {
                // For fingerprints the command reply does not end the operation. Local changes
                // wait for a FingerprintDeletedReport, whose payload supplies uniqueId and
                // modifiedRecord.
                mFingerprintDeletedReport = new FingerprintDeletedReport();
                mFingerprintDeletedReport.addListener(new FingerprintDeletedReport.OnFingerprintDeletedReportListener() {
                    @Override
                    public void onFingerprintDeletedReport(final String uid, final int status, final BaseLockEvent event) {
                        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject payload = event.getPayload();
                                // optInt gives 0 for a missing key, and a modifiedRecord of 0
                                // skips the bulk update in addDoorUserRecord.
                                int uniqueId = payload.optInt("uniqueId");
                                int modifyRecord = payload.optInt("modifiedRecord");
                                String item = helper.getItem();
                                // The cleared item is logged as type 1 with an empty value rather
                                // than as a type 2 deletion, so the door user itself stays.
                                LocalDoorUserUpdateHelper.addDoorUserRecord(uid, item, "", userId, uniqueId, modifyRecord,
                                        1);
                                DoorUserBindDao.getInstance().delValidationInformation(uid, userId, item, "");
                                // The report's status, not the first reply's, is what the listener
                                // receives.
                                Message message = mHandler.obtainMessage(WHAT_REPORT, status, 0, uid);
                                mHandler.sendMessage(message);
                            }
                        });
                    }
                });
            } else {
                ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                    @Override
                    public void run() {
                        // Non-fingerprint items take uniqueId and modifiedRecord from the command
                        // reply itself.
                        JSONObject jsonObject = result.jsonObject;
                        int uniqueId = jsonObject.optInt("uniqueId");
                        int modifyRecord = jsonObject.optInt("modifiedRecord");
                        String uid = result.uid;
                        String item = helper.getItem();
                        LocalDoorUserUpdateHelper.addDoorUserRecord(uid, item, "", userId,
                                uniqueId, modifyRecord, 1);
                        DoorUserBindDao.getInstance().delValidationInformation(uid, userId, item, "");
                        Message message = mHandler.obtainMessage(WHAT_CALLBACK, result);
                        mHandler.sendMessage(message);
                    }
                });
            }
        } else {
            // A failed reply needs no database work, so the listener is called directly with the
            // status.
            if (onRemoveDoorValidationListener != null) {
                onRemoveDoorValidationListener.onRemoveDoorValidationResult(result.status);
            }
        }
    }

    /**
     * 删除验证信息
     *
     * @param uid       门锁uid
     * @param userId    用户id
     * @param itemParam 删除的条目
     */
    public void removeValidationInformation(String uid, int userId, String itemParam) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userId", userId);
            jsonObject.put("item", itemParam);
            ApCommand command = ApCmdManager.getCommand(jsonObject, Cmd.VIHOME_CMD_AP_DELETE_USER_AUTHENTICATION_INFORMATION);
            command.setUid(uid);
            // Both maps are filled before request, so the reply can find its entries by serial.
            mUserIdMap.put(command.getSerial(), userId);
            // One helper per call, kept by serial so each reply uses its own item.
            mLocalDoorUserUpdateHelper = new LocalDoorUserUpdateHelper();
            mLocalDoorUserUpdateHelper.setItem(itemParam);
            helperMap.put(command.getSerial(), mLocalDoorUserUpdateHelper);
            request(command);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
    }

    public void setOnRemoveDoorValidationListener(OnRemoveDoorValidationListener onRemoveDoorValidationListener) {
        this.onRemoveDoorValidationListener = onRemoveDoorValidationListener;
    }

    public interface OnRemoveDoorValidationListener {
        void onRemoveDoorValidationReport(String uid, int status);

        void onRemoveDoorValidationResult(int status);
    }
}
