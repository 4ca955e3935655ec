/*
 * Holds the base command, serial and result of a search reply, with a list of security messages
 * that is set after construction and stays null until then.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.MessageSecurity;

import java.util.List;

public class QuerySearchSpecialDataEvent extends BaseEvent {
    public List<MessageSecurity> messageSecurityList;

    public QuerySearchSpecialDataEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }

    public List<MessageSecurity> getMessageSecurityList() {
        return messageSecurityList;
    }

    /**
     * Keeps the caller's list as is, without copying it.
     */
    public void setMessageSecurityList(List<MessageSecurity> messageSecurityList) {
        this.messageSecurityList = messageSecurityList;
    }
}
