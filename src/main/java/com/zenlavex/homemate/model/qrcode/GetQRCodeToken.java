/*
 * Requests a QR-code token for an account and hands it to one overridable callback. getQRCodeToken
 * sets the command id, builds the command and sends it asynchronously. The base class then calls
 * one of the two main-thread result handlers, and each one stops result processing before it calls
 * onGetQRCodeTokenResult.
 */
package com.zenlavex.homemate.model.qrcode;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONObject;

public class GetQRCodeToken extends BaseRequest {

    public static final String JSON_KEY_TOKEN = "token";
    public static final String JSON_KEY_EXPIRESIN = "expiresIn";
    public void getQRCodeToken(String accountId) {
        // 获取二维码token的命令
        cmd = Cmd.VIHOME_CMD_GET_QR_CODE_TOKEN;
        Command command = CommandBuilder.buildGetQRCodeToken(accountId);
        doRequestAsync(mContext, this, command);
    }

    /**
     * Empty by default, so subclasses override it. On either failure path token is null and
     * expiresIn is -1.
     */
    public void onGetQRCodeTokenResult(int result,String token,int expiresIn){}

    @Override
    public final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        onGetQRCodeTokenResult(event.getResult(),null,-1);
    }

    @Override
    public final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        final JSONObject json = event.getPayloadJson();


        String token;
        int expiresIn;
        // A success event without a data object is reported as result 1, with the same null token
        // and -1 that the fail path uses. Missing keys inside data give an empty token and 0.
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson != null) {
            token = dataJson.optString(JSON_KEY_TOKEN);
            expiresIn = dataJson.optInt(JSON_KEY_EXPIRESIN);
            onGetQRCodeTokenResult(event.getResult(),token,expiresIn);
        } else {
            // 没有data时按失败(1)回调
            onGetQRCodeTokenResult(1,null,-1);
        }
    }
}
