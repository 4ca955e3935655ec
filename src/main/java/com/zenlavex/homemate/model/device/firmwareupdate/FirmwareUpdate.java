/*
 * Sends a firmware-update request for one device and reports the outcome through an overridable
 * callback. request stores every argument in the public fields, builds a command from
 * getRequestObject and sends it asynchronously. The success and fail handlers both end in handle,
 * which unregisters this listener and calls onQueryResult with the event's result and uid plus the
 * stored type and newVersion.
 */
package com.zenlavex.homemate.model.device.firmwareupdate;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpdate extends BaseRequest {

    public String uid;
    public String newVersion;
    public int type;
    public String userName;
    public String url;
    public String md5;
    public int size;
    public String clientSessionId;

    public FirmwareUpdate() {
    }

    private void handle(BaseEvent event) {
        unregisterEvent(this);
        int result;
        String uid;
        if (event != null) {
            result = event.getResult();
            uid = event.getUid();
        } else {
            // A null event is reported as result 1 with an empty uid; type and newVersion still
            // come from the fields set by request, so they are only meaningful after request has
            // run.
            result = 1;
            uid = "";
        }
        onQueryResult(result, uid, type, newVersion);
    }

    @Override
    public final JSONObject getRequestObject() {
        // newVersion is kept only for the callback and is not put in the payload. With org.json,
        // putting a null String removes its key, so null fields are left out rather than sent as
        // null; a JSONException is printed and the partly filled object is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("uid", uid);
            jsonObject.put("type", type);
            jsonObject.put("url", url);
            jsonObject.put("md5", md5);
            jsonObject.put("size", size);
            jsonObject.put("clientSessionId", clientSessionId);
            jsonObject.put("isServerResponse", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        handle(event);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        handle(event);
    }

    /**
     * Empty hook reached from both the success and the failure path; subclasses override it to
     * read the result.
     */
    public void onQueryResult(int result, String uid, int type, String newVersion) {

    }

    public void request(String userName, String uid, String newVersion, int type, String url, String md5, int size, String clientSessionId) {
        this.userName = userName;
        this.uid = uid;
        this.newVersion = newVersion;
        this.type = type;
        this.url = url;
        this.md5 = md5;
        this.size = size;
        this.clientSessionId = clientSessionId;
        // The fields must be assigned before this line because getRequestObject reads them; cmd is
        // copied from the built command before the async send.
        Command command2 = CommandBuilder.build(76, getRequestObject());
        cmd = command2.getCmd();
        doRequestAsync(mContext, this, command2);
    }
}
