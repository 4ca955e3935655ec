/*
 * Receives a command's type code, status, delay and JSON payload.
 */
package com.zenlavex.homemate.core.command;

import org.json.JSONObject;

public interface CommandCallback {

    void onCmdCallback(int cmdType, int status, long delay, JSONObject jobj);
}
