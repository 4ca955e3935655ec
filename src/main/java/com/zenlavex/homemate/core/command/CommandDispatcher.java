/*
 * Shared dispatcher that passes each command result to every registered CommandCallback in
 * registration order.
 */
package com.zenlavex.homemate.core.command;

import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommandDispatcher {

    /**
     * Created eagerly and public, so getInstance and direct field access reach the same object
     * unless the field is reassigned.
     */
    public static CommandDispatcher instance = new CommandDispatcher();

    /**
     * Plain ArrayList: notifyCallbacks iterates over a copy, so a callback may be added or
     * removed from inside onCmdCallback.
     */
    public List<CommandCallback> callbacks = new ArrayList<>();

    public static CommandDispatcher getInstance() {
        return instance;
    }

    public void notifyCallbacks(int cmdType, int status, long delay, JSONObject jobj) {
        if (CollectionUtils.isNotEmpty(callbacks)) {
            // Skips null entries, which can only appear if callbacks was changed directly, since
            // addCallback rejects null.
            for (CommandCallback callback : new ArrayList<>(callbacks)) {
                if (null == callback) continue;
                callback.onCmdCallback(cmdType, status, delay, jobj);
            }
        }
    }

    public void addCallback(CommandCallback callback) {
        if (callback != null) {
            // contains uses equals, so adding the same callback twice keeps a single entry, and it
            // is notified once.
            if (!this.callbacks.contains(callback)) {
                this.callbacks.add(callback);
            }
        }
    }

    public void removeCallback(CommandCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }
}
