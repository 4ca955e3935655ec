/*
 * Carries a type number and a MessagePush object with the base command, serial and result; both
 * can be replaced through setters.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.MessagePush;

public class SetMessagePushEvent extends BaseEvent {
    public int type;
    public MessagePush messagePush;

    public SetMessagePushEvent(int cmd, long serial, int result, int type, MessagePush messagePush) {
        super(cmd, serial, result);
        this.type = type;
        this.messagePush = messagePush;
    }

    public MessagePush getMessagePush() {
        return messagePush;
    }

    public int getType() {
        return type;
    }

    public void setMessagePush(MessagePush messagePush) {
        this.messagePush = messagePush;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Without a push object the text is just the base event's text; otherwise the push
        // object's own text is joined after a hyphen, as base text + "-" + push text.
        if (messagePush == null) {
            return super.toString();
        } else {
            return super.toString() + "-" + messagePush.toString();
        }
    }
}
