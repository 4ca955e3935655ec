/*
 * Uploads pending lock-user changes stored as DataModifyRecord rows, then deletes the rows the
 * server accepted. uploadLockDoorUser merges the records into one JSON object per item uniqueId
 * and sends them as userList in one command. It also remembers that array in doorUserMap under the
 * command serial. When the reply comes back, handleResultOnUIThread reports a plain failure at
 * once. For success or result 71 it moves to the thread pool, deletes the accepted records there,
 * and posts the result code through mHandler to onUploadDoorUserResult.
 */
package com.zenlavex.homemate.model.lock.c1.uploadDoorUser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.DataModifyRecord;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DataModifyRecordDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.lock.c1.LocalDoorUserUpdateHelper;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传C1门锁用户
 *
 */
public class UploadLockDoorUser extends BaseRequest implements Handler.Callback {

    /**
     * Maps a command serial to the user array sent with that command; an entry lives from the
     * request until its reply is handled.
     */
    public Map<Long, JSONArray> doorUserMap = new HashMap<>();
    public static final int WHAT_CALLBACK = 1;
    /**
     * Bound to the main looper, so callbacks routed through this handler run on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper(), this);

    public UploadLockDoorUser(Context context) {
        cmd = Cmd.VIHOME_CMD_LOCK_UPLOAD_DOOR_USER;
    }

    /**
     * Maps each failList entry's extAddr to its status, and a later entry with the same extAddr
     * overwrites an earlier one. A missing payload or failList gives an empty map.
     */
    private Map<String, Integer> getFailExtAddrMap(BaseEvent event) {
        Map<String, Integer> failExtAddrMap = new HashMap<>();
        JSONObject payload = event.getPayloadJson();
        if (payload != null) {
            JSONArray jsonArray = payload.optJSONArray("failList");
            if (jsonArray != null) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject failObj = jsonArray.optJSONObject(i);
                    failExtAddrMap.put(failObj.optString("extAddr"), failObj.optInt("status"));
                }
            }
        }
        return failExtAddrMap;
    }

    /**
     * 组装门锁授权用户JSONArray
     */
    private JSONArray getLockUserModifyRecordJSONArray(List<DataModifyRecord> lockUserModifyRecords) {
        // Records that share an itemUniqueId fold into one object. Each record adds its item and
        // value and rewrites the shared fields, so the last record decides delFlag (modifyType 2
        // gives 1) and extAddr. modifiedRecord is the larger of the record's own value and the
        // first value seen for that id; records 5 then 3 give 5. Output order follows HashMap
        // iteration, not input order.
        JSONArray lockUsers = new JSONArray();
        Map<String, JSONObject> lockUserMap = new HashMap<>();
        Map<String, Integer> lockUserUniqueIdsMap = new HashMap<>();
        for (DataModifyRecord dataModifyRecord : lockUserModifyRecords) {
            String uniqueId = dataModifyRecord.getItemUniqueId();
            int modifiedRecord = dataModifyRecord.getModifiedRecord();
            if (lockUserUniqueIdsMap.containsKey(uniqueId)) {
                int oldModifiedRecord = lockUserUniqueIdsMap.get(uniqueId);
                if (oldModifiedRecord > modifiedRecord) {
                    modifiedRecord = oldModifiedRecord;
                }
            } else {
                lockUserUniqueIdsMap.put(uniqueId, modifiedRecord);
            }
            JSONObject lockUserObj;
            if (lockUserMap.containsKey(uniqueId)) {
                lockUserObj = lockUserMap.get(uniqueId);
            } else {
                lockUserObj = new JSONObject();
            }
            try {
                boolean isDelete = dataModifyRecord.getModifyType() == 2;
                lockUserObj.put(dataModifyRecord.getItem(), dataModifyRecord.getValue());
                lockUserObj.put("delFlag", isDelete ? 1 : 0);
                lockUserObj.put("modifiedRecord", modifiedRecord);
                // Both uniqueId and authorizedId are derived from the record's itemUniqueId string
                // by the helper.
                lockUserObj.put("uniqueId", LocalDoorUserUpdateHelper.getDoorUserUniqueId(uniqueId));
                lockUserObj.put("authorizedId", LocalDoorUserUpdateHelper.getDoorUserId(uniqueId));
                lockUserObj.put("uid", dataModifyRecord.getUid());
                lockUserObj.put("familyId", dataModifyRecord.getFamilyId());
                lockUserObj.put("extAddr", dataModifyRecord.getParam());
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
            }
            lockUserMap.put(uniqueId, lockUserObj);
        }
        for (Map.Entry<String, JSONObject> lockUserEntry : lockUserMap.entrySet()) {
            lockUsers.put(lockUserEntry.getValue());
        }
        lockUserUniqueIdsMap.clear();
        lockUserMap.clear();
        return lockUsers;
    }

    /**
     * 获取智能门锁修改记录
     */
    private List<DataModifyRecord> getLockUserModifyRecords() {
        // Reads every modify record whose data type is "C1DoorUser".
        return new DataModifyRecordDao().getDataModifyRecordListByDataType("C1DoorUser");
    }

    private void handleResult(BaseEvent event) {
        int resultCode = event.getResult();
        Map<String, Integer> failExtAddrMap;
        // Only result 71 is read for a failList; for any other code no user counts as failed.
        if (resultCode == 71) {
            failExtAddrMap = getFailExtAddrMap(event);
        } else {
            failExtAddrMap = new HashMap<>(0);
        }
        List<String> dataModifyRecordUniqueIds = new ArrayList<>();
        // Removing the entry fetches the array sent under this serial and frees its slot in one
        // step.
        JSONArray lockUserArray = doorUserMap.remove(event.getSerial());
        int len = lockUserArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject lockUserObj = lockUserArray.optJSONObject(i);
            if (lockUserObj != null) {
                String extAddr = lockUserObj.optString("extAddr");
                int uniqueId = lockUserObj.optInt("uniqueId");
                int authorizedId = lockUserObj.optInt("authorizedId");
                String uid = lockUserObj.optString("uid");
                // A user's record is deleted when its extAddr is not in the fail map, or when its
                // failure status passes ErrorCode.isDataNotExit. Any other failure keeps the
                // record for a later upload.
                if ((!failExtAddrMap.containsKey(extAddr)) || ErrorCode.isDataNotExit(failExtAddrMap.get(extAddr))) {
                    dataModifyRecordUniqueIds.add(LocalDoorUserUpdateHelper.getDataModifyRecordUniqueId(uid, authorizedId, uniqueId));
                }
            }
        }
        DataModifyRecordDao dataModifyRecordDao = new DataModifyRecordDao();
        dataModifyRecordDao.delDataModifyRecords(dataModifyRecordUniqueIds);
        dataModifyRecordUniqueIds.clear();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_CALLBACK) {
            onUploadDoorUserResult(msg.arg1);
        }
        // Returning false leaves the message unconsumed by this callback.
        return false;
    }

    public void handleResultOnUIThread(final BaseEvent event) {
        // For a failure other than 71 the pending array is discarded and the code is reported at
        // once; no records are deleted.
        if (!event.isSuccess() && event.getResult() != 71) {
            doorUserMap.remove(event.getSerial());
            onUploadDoorUserResult(event.getResult());
        } else {
            // Deletion runs on the pool, and the result code then returns to the main thread
            // through mHandler.
            ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    handleResult(event);
                    Message message = mHandler.obtainMessage(WHAT_CALLBACK);
                    message.arg1 = event.getResult();
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        handleResultOnUIThread(event);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        handleResultOnUIThread(event);
    }

    /**
     * Empty here; it receives 0 after an upload with nothing to send, and the reply's result code
     * otherwise.
     */
    public void onUploadDoorUserResult(int resultCode) {

    }

    /**
     * 上传所有数据修改表相关门锁授权用户
     */
    public void uploadAllLockDoorUser() {
        List<DataModifyRecord> lockUserModifyRecords = getLockUserModifyRecords();
        uploadLockDoorUser(lockUserModifyRecords);
    }

    /**
     * 上传指定门锁授权用户
     */
    public void uploadLockDoorUser(List<DataModifyRecord> lockUserModifyRecords) {
        // An empty or null list still reports 0 through the handler, so the callback comes
        // asynchronously, just as it would after a real reply.
        if (CollectionUtils.isEmpty(lockUserModifyRecords)) {
            Message message = mHandler.obtainMessage(WHAT_CALLBACK);
            message.arg1 = 0;
            mHandler.sendMessage(message);
        } else {
            try {
                JSONArray lockUsers = getLockUserModifyRecordJSONArray(lockUserModifyRecords);
                JSONObject json = new JSONObject();
                json.put("userList", lockUsers);
                Command command = CommandBuilder.build(cmd, json);
                // Stored before request is called, so the reply handler can find the array by
                // serial.
                doorUserMap.put(command.getSerial(), lockUsers);
                request(command);
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
            }
        }
    }
}
