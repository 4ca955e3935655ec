/*
 * Queries the information behind a scanned QR-code token and passes the uid, an optional family
 * and a repeat-uid flag to an abstract callback. queryQRCodeInfo sends the command asynchronously.
 * The success event is parsed on a background thread into an Android Message, and sendMessage
 * delivers it to onHandleMessage, where the callback runs. Failures go straight to
 * onMainThreadFailResult instead. The Message carries the result in arg1, the flag in arg2, the
 * family in obj and the uid in its data Bundle.
 */
package com.zenlavex.homemate.model.qrcode;

import android.os.Bundle;
import android.os.Message;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONObject;

public abstract class QueryQRCodeInfo extends BaseRequest {
    /**
     * 回调消息的what值。
     */
    public static final int WHAT_CALLBACK = 1;

    /**
     * Fallback that builds a Family from flat fields of the data object itself. Missing keys leave
     * empty strings and zero numbers.
     */
    private Family getFamily(JSONObject dataJson){
        Family family = new Family();
        String nickname_in_family =  dataJson.optString("nicknameInFamily");
        String familyName =  dataJson.optString("familyName");
        String familyId =  dataJson.optString("familyId");
        int showIndex =  dataJson.optInt("showIndex");
        int delFlag =  dataJson.optInt("delFlag");
        int createTimeSec =  dataJson.optInt("createTimeSec");
        int updateTimeSec =  dataJson.optInt("updateTimeSec");
        family.setNickname_in_family(nickname_in_family);
        family.setFamilyId(familyId);
        family.setFamilyName(familyName);
        family.setShowIndex(showIndex);
        family.setDelFlag(delFlag);
        family.setCreateTime(createTimeSec);
        family.setUpdateTime(updateTimeSec);

        return family;
    }
    @Override
    public void onBackgroundThreadSuccessResult(BaseEvent event) {
        super.onBackgroundThreadSuccessResult(event);
        stopProcessResult();
        JSONObject json = event.getPayloadJson();
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson != null) {
            String uid = dataJson.optString("uid");
            Message msg = new Message();
            if(dataJson.has("family")){
                JSONObject familyJson = dataJson.optJSONObject("family");
                // has() can be true while the value is not an object. In that case optJSONObject
                // returns null and parsing is skipped.
                Family family = familyJson != null
                        ? Json.get().toObject(familyJson.toString(), Family.class) : null;
                // When no family came out of the nested object, the fields are read from dataJson
                // itself through getFamily. So a family key with a non-object value still yields a
                // Family.
                family = family != null ? family : getFamily(dataJson);
                msg.obj = family;
            }
            // arg2 stays 0 when the key is absent, so a missing flag reads as false in
            // onHandleMessage.
            if (dataJson.has("isPeatUid")) {
                msg.arg2 = dataJson.optBoolean("isPeatUid") ? 1 : 0;
            }
            Bundle bundle = msg.getData();
            bundle.putString("uid", uid);
            msg.what = WHAT_CALLBACK;
            msg.arg1 = event.getResult();
            msg.setData(bundle);
            sendMessage(msg);

        } else {
            // A missing data object is reported as result 1 under WHAT_CALLBACK, so it reaches the
            // same handler branch as a server failure.
            sendFailMessage(WHAT_CALLBACK,1);
        }
    }
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case WHAT_CALLBACK:
                // 0表示成功
                if (msg.arg1 == 0){
                    String uid = msg.getData().getString("uid");
                    Family family = null;
                    // obj is null when the reply had no family key, and the callback then gets a
                    // null family.
                    if(msg.obj != null && msg.obj instanceof  Family){
                        family = (Family)msg.obj;
                    }
                    onQueryQRCodeInfoResult(msg.arg1, uid ,family , msg.arg2 == 1);
                } else{
                    // Any non-zero result drops the uid and family and reports the flag as false.
                    onQueryQRCodeInfoResult(msg.arg1,null ,null ,false);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 查询扫码结果的回调。
     *
     * @param result 返回的错误代码，0表示成功
     * @param uid user's uid
     * @param family 家庭信息
     */
    public abstract void onQueryQRCodeInfoResult(int result, String uid , Family family ,boolean isPeatUid);

    /**
     * @param qrCodeToken 二维码的token
     */
    public void queryQRCodeInfo(String qrCodeToken,String sessionId){
        // 查询二维码信息的命令
        cmd = Cmd.VIHOME_CMD_QUERY_QR_CODE_TOKEN;
        Command command = CommandBuilder.buildQueryQRCodeInfo(qrCodeToken,sessionId);
        doRequestAsync(mContext, this, command);
    }


    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        // Fail events skip the Message path and report the result with a null uid, a null family
        // and a false flag.
        onQueryQRCodeInfoResult(event.getResult() , null ,null ,false);
    }
}
