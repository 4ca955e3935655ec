/*
 * Asks the server which terminal devices a user is logged in on for a family and returns them as a
 * UserTerminal. The constructor sets the command id, and queryUserTerminalDevice builds the JSON
 * body and sends it. The base class later calls one of the main-thread handlers. A fail result of
 * 510 or 26 also deletes that user's family membership from the local store before the callback
 * runs.
 */
package com.zenlavex.homemate.model.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户在设备上登录的终端名。
 */
public class QueryUserTerminalDevice extends BaseRequest {

    public QueryUserTerminalDevice() {
        // 查询用户登录终端的命令
        cmd = Cmd.VIHOME_CMD_QUERY_USER_TERINAL_DEVICE;
    }

    @Override
    public final void onMainThreadFailResult(BaseEvent event) {
        int result = event.getResult();

        // 510、26：家庭不存在
        if (result == 510 || result == 26) {
            JSONObject jsonObject = event.getPayloadJson();
            MyLogger.kLog().w("家庭不存在，本地删除数据" + jsonObject);
            // The local delete needs both ids from the fail payload, and if either is empty only
            // an error is logged. In every fail case the callback gets a null UserTerminal.
            if (jsonObject != null) {
                String userId = jsonObject.optString("userId");
                String familyId = jsonObject.optString("familyId");
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(familyId)) {
                    FamilyUsersDao.getInstance().deleteFamilyMember(userId, familyId);
                } else {
                    MyLogger.kLog().e("家庭不存在，但没有返回userId:" + userId +
                            "和familyId：" + familyId + "，本地无法删除家庭成员");
                }
            }
        }

        onQueryUserTerminalDevice(result, null);
    }

    @Override
    public final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        JSONObject json = event.getPayloadJson();
        if (json != null) {
            String userId = json.optString("userId");
            // If "data" is missing, jsonArray is null and an empty list is used.
            JSONArray jsonArray = json.optJSONArray("data");
            // Gson fills each array element into a TerminalInfo by field name. A missing array is
            // parsed as "[]", so the list is empty rather than null.
            List<TerminalInfo> terminalInfos = new Gson().fromJson(jsonArray == null ? "[]" : jsonArray.toString(), new TypeToken<List<TerminalInfo>>() {
            }.getType());

            // familyId is not read from the reply, so it stays null in the result.
            UserTerminal userTerminal = new UserTerminal();
            userTerminal.setUserId(userId);
            userTerminal.setTerminalInfos(terminalInfos);
            onQueryUserTerminalDevice(event.getResult(), userTerminal);
        } else {
            // A success event without a payload is reported as failure 1 through callbackFail.
            callbackFail(1);
        }
    }

    /**
     * 查询用户在设备上登录的终端名的回调。
     *
     * @param result       返回的错误代码
     * @param userTerminal 结果数据。
     * @see #queryUserTerminalDevice(String, String)
     */
    public void onQueryUserTerminalDevice(int result, UserTerminal userTerminal) {
    }

    /**
     * 查询用户在设备上登录的终端名。
     * 结果通过{@link #onQueryUserTerminalDevice(int, UserTerminal)}回调。
     *
     * @param userId 用户Id
     * @param familyId 家庭Id
     */
    public void queryUserTerminalDevice(String userId, String familyId) {
        // If building the body throws a JSONException, failure 1 is reported through callbackFail
        // and nothing is sent.
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("familyId", familyId);
            request(getCommand(json));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

}
