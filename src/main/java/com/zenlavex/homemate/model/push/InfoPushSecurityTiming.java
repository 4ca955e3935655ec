/*
 * Security timer push: after the base routing it reads timingId, order and userId from the JSON
 * payload, sends notification and message views to the main screen, hides both dialogs and
 * requests a switch to the security tab.
 */
package com.zenlavex.homemate.model.push;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 安防定时推送
 */
public class InfoPushSecurityTiming extends InfoPushMsg implements Serializable{

    public static final long serialVersionUID = -7256097427163123263L;
    public String timingId;
    public String order;
    /**
     * Hides InfoPushMsg.userId; the overriding accessors use this field, so setPushMsg fills this
     * copy while the inherited toString prints the base field, which stays unset.
     */
    public String userId;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getTimingId() {
        return timingId;
    }

    public void setTimingId(String timingId) {
        this.timingId = timingId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static final transient String ORDER = "order";
    public static final transient String TIMING_ID = "timingId";

    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        // If the payload does not parse, none of the values below are applied and the routing from
        // super.processData stays.
        if (jsonObject != null) {
            // A missing key yields an empty string rather than null.
            String timingId = jsonObject.optString(TIMING_ID);
            setTimingId(timingId);
            String order = jsonObject.optString(ORDER);
            setOrder(order);
            // This stores the user id value read from the JSON; without one the copied id stays.
            setUserId(jsonObject.optString(USERID, getUserId()));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(false);
            setSwitchTabFragmentUrl("com.zenlavex.homemate.security.SecurityFragment");
        }
    }
}
