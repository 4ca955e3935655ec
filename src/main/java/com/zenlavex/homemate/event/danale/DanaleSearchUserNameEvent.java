/*
 * Reply event for a user-name search holding a list of DanaleAccessTokenUserNameBean entries
 * beside BaseEvent's command, start time and error code; the list is stored as passed.
 */
package com.zenlavex.homemate.event.danale;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.danale.DanaleAccessTokenUserNameBean;

import java.util.List;

public class DanaleSearchUserNameEvent extends BaseEvent {

    public List<DanaleAccessTokenUserNameBean> userNameList;

    public List<DanaleAccessTokenUserNameBean> getUserNameList() {
        return userNameList;
    }

    public DanaleSearchUserNameEvent(int cmd, long startTime, int errorCode, List<DanaleAccessTokenUserNameBean> userNameList) {
        super(cmd, startTime, errorCode);
        this.userNameList = userNameList;
    }
}
