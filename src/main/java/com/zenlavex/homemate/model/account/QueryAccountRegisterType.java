/*
 * Asks the server, with command 252, how each given account was registered, and hands back one
 * ThirdAccount per result entry. query wraps the JSON array into a Command and sends it
 * asynchronously with this object as the handler. A success payload is parsed in the background
 * callback, and the list then goes through sendMessage to onHandleMessage, which calls
 * onQueryResult with error code 0. A failure goes straight to onQueryResult with the server result
 * and a null list. Both paths unregister this object from events first.
 */
package com.zenlavex.homemate.model.account;

import android.content.Context;
import android.os.Message;

import com.zenlavex.homemate.bo.ThirdAccount;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询注册账号的方式
 * cmd 252
 */
public class QueryAccountRegisterType extends BaseRequest {

    /**
     * 账号类型
     */
    public static final String ACCOUNT_TYPE = "accountType";

    public static final String ACCOUNT_ARR = "accountArr";

    /**
     * 注册类型
     */
    public static final String REGISTER_TYPE_ARR = "registerTypeArr";

    /**
     * 手机号
     */
    public static final int USERNAME_TYPE_PHONE = 0;

    /**
     * 电子邮件
     */
    public static final int USERNAME_TYPE_EMAIL = 1;
    /**
     * 账号ID
     */
    public static final int USERNAME_TYPE_USERID = 2;

    /**
     * Message code that routes the parsed list from the background success path to
     * onHandleMessage.
     */
    public static final int WHAT_CALLBACK = 1;

    public QueryAccountRegisterType(Context context) {
        this.mContext = context;
        cmd = Cmd.VIHOME_CMD_QUERY_ACCOUNT_REGISTER_TYPE;
    }

    /**
     * @param accountArr 需要查询的账号列表
     */
    public void query(JSONArray accountArr) {
        Command command = CommandBuilder.buildCommand(mContext, accountArr);
        doRequestAsync(mContext, this, command);
    }


    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CALLBACK:
                List<ThirdAccount> thirdAccountList = (List<ThirdAccount>) msg.obj;
                onQueryResult(0, thirdAccountList);
                break;
        }
    }

    @Override
    public final void onBackgroundThreadSuccessResult(BaseEvent event) {
        super.onBackgroundThreadSuccessResult(event);
        unregisterEvent(this);
        // The list is created before parsing, so a JSONException partway through still delivers
        // the entries read so far, or an empty list if registerTypeArr is missing.
        List<ThirdAccount> thirdAccountList = new ArrayList<>();
        try {
            JSONObject payloadJson = event.getPayloadJson();
            JSONArray jsonArray = payloadJson.getJSONArray(REGISTER_TYPE_ARR);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Missing fields fall back to the optInt and optString defaults: 0 for
                // registerType and an empty string for userName and thirdId.
                int registerType = jsonObject.optInt("registerType");
                String userName = jsonObject.optString("userName");
                String thirdId = jsonObject.optString("thirdId");
                ThirdAccount thirdAccount = new ThirdAccount();
                thirdAccount.setUserName(userName);
                thirdAccount.setRegisterType(registerType);
                thirdAccount.setThirdId(thirdId);
                thirdAccountList.add(thirdAccount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage(WHAT_CALLBACK, thirdAccountList);
    }

    /**
     * 查询后的回调
     *
     * @param thirdAccountList 第三方账户列表
     */
    public void onQueryResult(int errorCode, List<ThirdAccount> thirdAccountList) {

    }

    @Override
    public final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        unregisterEvent(this);
        onQueryResult(event.getResult(), null);
    }


}
