/*
 * Sends the account safety query for one user, together with the phone token, and reports the
 * returned safety level through onAccountVerifyResult. Subclasses must implement that callback. On
 * success it gets the server's userId and level; on failure it gets the stored userId and -1.
 */
package com.zenlavex.homemate.model.account;

import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.PhoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 296 account security common command
 */
public abstract class QueryAccountSecurity extends BaseRequest {

    public static final String SAFETY_LEVEL_JSON_KEY = "safetyLevel";
    public static final String PHONE_TOKEN_JSON_KEY = "phoneToken";
    public String userId;

    public QueryAccountSecurity() {
        this.cmd = Cmd.VIHOME_CMD_QUERY_ACCOUNT_SAFETY;
    }

    public abstract void onAccountVerifyResult(BaseEvent baseEvent, String userId
            , int safetyLevel);

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        onAccountVerifyResult(event, userId, -1);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        JSONObject payloadJson = event.getPayloadJson();
        String userId = payloadJson.optString("userId");
        // An absent safetyLevel is read as SAFETY (0), and the userId reported here comes from the
        // payload, not from the field set by the request.
        int safetyLevel = payloadJson.optInt(SAFETY_LEVEL_JSON_KEY, AccountSecurityLevel.SAFETY);
        onAccountVerifyResult(event, userId, safetyLevel);
    }

    /**
     * query account security with request.
     * @param userId 需要校验的用户Id
     */
    public void queryAccountSecurity(String userId) {
        // Uses the token that PhoneUtil derives from mContext.
        queryAccountSecurity(userId, PhoneUtil.getToken(mContext));
    }

    /**
     * query account security with request.
     * @param userId 需要校验的用户Id
     */
    public void queryAccountSecurity(String userId, String phoneToken) {
        this.userId = userId;
        // If building the JSON throws, the exception is only printed: no request goes out and
        // onAccountVerifyResult is never called.
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put(PHONE_TOKEN_JSON_KEY, phoneToken);
            request(getCommand(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
