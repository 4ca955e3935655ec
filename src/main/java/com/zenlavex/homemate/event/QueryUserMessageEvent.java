/*
 * Answers a user message query with two lists, one of common messages and one of security
 * messages. The constructor sets neither. A producer fills each list through its setter, and
 * either list stays null if it is never set.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageSecurity;

import java.util.List;

public class QueryUserMessageEvent extends BaseEvent {

    public List<MessageCommon> messageCommonList;

    /**
     * Independent of messageCommonList; setting one list leaves the other untouched.
     */
    public List<MessageSecurity> messageSecurityList;

    /**
     * 查询消息事件回调
     *
     * @param cmd
     * @param serial
     * @param result
     */
    public QueryUserMessageEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }

    public List<MessageCommon> getMessageCommonList() {
        return messageCommonList;
    }

    public List<MessageSecurity> getMessageSecurityList() {
        return messageSecurityList;
    }

    public void setMessageCommonList(List<MessageCommon> messageCommonList) {
        this.messageCommonList = messageCommonList;
    }

    public void setMessageSecurityList(List<MessageSecurity> messageSecurityList) {
        this.messageSecurityList = messageSecurityList;
    }
}
