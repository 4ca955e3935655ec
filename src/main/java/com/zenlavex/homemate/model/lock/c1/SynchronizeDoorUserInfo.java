/*
 * Fetches the lock's door-user list over the AP TCP request path. The reply may arrive in pages,
 * and each successful page's users are appended to userInfoList. A page whose pagePos equals its
 * pageCount gets the whole list and goes to the listener. A failed page sends null. Each new
 * synchronizeDoorUserInfo call starts a fresh list, so pages from an earlier sync are dropped.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.content.Context;

import com.zenlavex.homemate.ap.ApCmdManager;
import com.zenlavex.homemate.ap.ApCommand;
import com.zenlavex.homemate.ap.BaseApResult;
import com.zenlavex.homemate.ap.BaseApTcpRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.model.lock.c1.bo.SynchronizeUserResult;
import com.zenlavex.homemate.model.lock.c1.bo.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizeDoorUserInfo extends BaseApTcpRequest {
    public ISynchronizeResultListener synchronizeResultListener;
    /**
     * Collects users across pages of one sync; replaced at the start of each sync.
     */
    public List<UserInfo> userInfoList = new ArrayList<>();

    public SynchronizeDoorUserInfo(Context context) {
        super(context);
    }


    @Override
    public void onRequestResultOnUIThread(BaseApResult result) {
        super.onRequestResultOnUIThread(result);
        // Without a listener, replies are neither parsed nor collected.
        if (synchronizeResultListener != null) {
            if (result.isSuccess()) {
                // A reply that parses to null is ignored, and no callback is made for it.
                SynchronizeUserResult synchronizeUserResult = Json.get().toObject(result.jsonObject.toString(), SynchronizeUserResult.class);
                if (synchronizeUserResult != null) {
                    MyLogger.wulog().i("synchronizeUserResult=" + synchronizeUserResult.toString());
                    userInfoList.addAll(synchronizeUserResult.getUserInfo());
                    // e.g. with pageCount 3, only the reply whose pagePos is 3 triggers the
                    // callback. Its user list is replaced by the users from every page received so
                    // far.
                    if (synchronizeUserResult.getPageCount() == synchronizeUserResult.getPagePos()) {
                        synchronizeUserResult.setUserInfo(userInfoList);
                        synchronizeResultListener.synchronizeData(synchronizeUserResult);
                    }
                }
            } else {
                // A failure on any page sends null, even after earlier pages succeeded.
                synchronizeResultListener.synchronizeData(null);
            }
        }
    }

    /**
     * 同步远程门锁用户权限到本地
     *
     * @param uid 门锁uid
     */
    public void synchronizeDoorUserInfo(String uid) {
        try {
            JSONObject params = new JSONObject();
            // Resetting here drops any pages left over from an earlier sync.
            userInfoList = new ArrayList<>();
            params.put("uid", uid);
            // The current time is sent in seconds, not milliseconds.
            params.put("utc", System.currentTimeMillis() / 1000);
            ApCommand command = ApCmdManager.getCommand(params, Cmd.VIHOME_CMD_AP_SYNC_DOOR_USER_INFORMATION);
            command.setUid(uid);
            request(command);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public interface ISynchronizeResultListener {
        void synchronizeData(SynchronizeUserResult result);
    }

    public void setSynchronizeResultListener(ISynchronizeResultListener synchronizeResultListener) {
        this.synchronizeResultListener = synchronizeResultListener;
    }

}
