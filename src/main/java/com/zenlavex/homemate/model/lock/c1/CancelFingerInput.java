/*
 * Sends a cancel-fingerprint-input command for one door user on a lock. The static cancel builds a
 * new instance on the application context, so callers need no Context of their own. No result
 * callback is overridden, so replies get only the base class handling.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.content.Context;

import com.zenlavex.homemate.ap.ApCmdManager;
import com.zenlavex.homemate.ap.ApCommand;
import com.zenlavex.homemate.ap.BaseApTcpRequest;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.data.Cmd;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelFingerInput extends BaseApTcpRequest {

    public CancelFingerInput(Context context) {
        super(context);
    }

    public static void cancel(String uid, int userId) {
        // A fresh instance on each call, built on the application context.
        CancelFingerInput cancelFingerInput = new CancelFingerInput(ViHomeApplication.getAppContext());
        cancelFingerInput.cancelFinger(uid, userId);
    }

    public void cancelFinger(String uid, int userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userId", userId);

            ApCommand command = ApCmdManager.getCommand(jsonObject, Cmd.VIHOME_CMD_AP_CANCEL_FINGER_INPUT);
            command.setUid(uid);
            request(command);
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and no command is sent.
            e.printStackTrace();
        }
    }
}
