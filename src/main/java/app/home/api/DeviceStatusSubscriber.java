/*
 * Parses a JSON status message and copies its status number into the onlineStatus field of the
 * fastjson object under "status" in the caller's device map, changing that map in place; onError
 * ignores failures.
 */
package app.home.api;

import app.http.error.BaseObserver2;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Writes the online status received for a device into its map.
 */
public final class DeviceStatusSubscriber extends BaseObserver2<String>
{
    public final HashMap deviceMap;

    public DeviceStatusSubscriber(HashMap map) {
        this.deviceMap = map;
    }

    @Override
    public void onNext(String t) {
        // A message without status sets onlineStatus to 0; any exception, such as unparseable text
        // or no status entry, is swallowed.
        try {
            JSONObject applianceStatus = new JSONObject(t);
            int status = applianceStatus.optInt("status");
            com.alibaba.fastjson.JSONObject statusJSON = (com.alibaba.fastjson.JSONObject)deviceMap.get("status");
            statusJSON.put("onlineStatus", status);
            deviceMap.put("status", statusJSON);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
