/*
 * Location-automation push that never shows in the status bar. It shows an in-app dialog only when
 * the payload's identifier equals this phone's unique id. It parses the raw JSON string itself and
 * does not call super.processData().
 */
package com.zenlavex.homemate.bo.infopush;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.PhoneUniqueId;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 设置位置自动化推送
 */
public class SetLocationAutomationMsg extends InfoPushMsg {
    /**
     * Starts false and is only ever set to true, so a later processData call cannot turn it back
     * to false.
     */
    public boolean isCurrentPhone = false;

    public boolean isCurrentPhone() {
        return isCurrentPhone;
    }

    @Override
    public void processData() {
        setNotification(false);//不状态栏显示消息
        String jsonData = getJsonData();
        // Empty or null data skips parsing, leaving isCurrentPhone unchanged.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String identifier = jsonObject.optString("identifier");
                // An empty identifier is rejected before the comparison with the phone's id.
                if (!TextUtils.isEmpty(identifier) && StringUtil.isEqual(identifier, PhoneUniqueId.getPhoneUniqueId(ViHomeApplication.getContext()))) {
                    isCurrentPhone = true;
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, so a payload that fails to parse does not mark
                // the message as meant for this phone.
                MyLogger.kLog().w(e);
            }
        }
        // Reached on every path, including a failed parse, so the dialog flag always mirrors
        // isCurrentPhone.
        setShowDialogOnApp(isCurrentPhone);
    }
}
