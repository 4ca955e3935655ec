/*
 * Sends a cancel-RF-entry command for one door user on a lock, with uid and userId in the payload.
 * No result callback is overridden, and on a JSON error only the stack trace is printed and
 * nothing is sent.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.content.Context;

import com.zenlavex.homemate.ap.ApCmdManager;
import com.zenlavex.homemate.ap.ApCommand;
import com.zenlavex.homemate.ap.BaseApTcpRequest;
import com.zenlavex.homemate.data.Cmd;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelRfEntry extends BaseApTcpRequest {

    public CancelRfEntry(Context context) {
        super(context);
    }

    public void cancelRf(String uid, int userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userId", userId);

            ApCommand command = ApCmdManager.getCommand(jsonObject, Cmd.VIHOME_CMD_AP_CANCEL_RF_ENTRY);
            command.setUid(uid);
            request(command);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
