/*
 * BaseEvent pairing a message id with an int action code; both come from the constructor and are
 * read through the matching getters.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

public class MessageActionEvent extends BaseEvent {
    public int messageId;
    public int action;

    public MessageActionEvent(int messageId, int action) {
        this.messageId = messageId;
        this.action = action;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getAction() {
        return action;
    }
}
