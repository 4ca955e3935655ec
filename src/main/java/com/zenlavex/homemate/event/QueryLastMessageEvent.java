/*
 * Returns the latest messages for a query: the constructor fills only the base command, serial and
 * result, and the message list is attached afterwards through its setter.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.MessageLast;

import java.io.Serializable;
import java.util.List;

/**
 * Description:查询最新消息回调
 */
public class QueryLastMessageEvent extends BaseEvent implements Serializable {
    /**
     * 消息集合
     */
    public List<MessageLast> messageList;

    /**
     * 查询消息回调
     *
     * @param cmd
     * @param serial
     * @param result
     */
    public QueryLastMessageEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);

    }

    /**
     * Null until setMessageList is called, because the constructor leaves the field unset.
     */
    public List<MessageLast> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageLast> messageList) {
        this.messageList = messageList;
    }

    @Override
    public String toString() {
        // Prints the list first, then the base event's own text.
        return "QueryLastMessageEvent{" +
                "messageList=" + messageList +
                "} " + super.toString();
    }
}
