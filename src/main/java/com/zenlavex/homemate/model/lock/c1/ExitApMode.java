/*
 * Sends a command to exit AP mode for a lock uid. getApInstance returns a new instance on the
 * application context each time, not a shared one. On a JSON error the stack trace is printed and
 * nothing is sent.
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

public class ExitApMode extends BaseApTcpRequest {

    public ExitApMode(Context context) {
        super(context);
    }

    public static ExitApMode getApInstance() {
        // Each call creates a separate request object.
        return new ExitApMode(ViHomeApplication.getAppContext());
    }

    public void exitAp(String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);

            ApCommand command = ApCmdManager.getCommand(jsonObject, Cmd.VIHOME_CMD_AP_EXIT);
            command.setUid(uid);
            request(command);
        } catch (JSONException e) {
            // No command is sent when the payload cannot be built.
            e.printStackTrace();
        }
    }
}
