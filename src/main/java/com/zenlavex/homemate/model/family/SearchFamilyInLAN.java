/*
 * Sends a family-search command for a list of uids and turns the reply's familyList array into
 * Family objects. searchFamily builds the command, keeps its cmd in the inherited field and starts
 * the async request with this object as handler. The background success callback parses each entry
 * and, when at least one family parsed, passes the list to sendMessage under WHAT_CALLBACK, which
 * onHandleMessage unpacks and hands to onSearchedFamilies. A missing or empty array, or one where
 * no entry parsed, ends in callbackFail instead.
 */
package com.zenlavex.homemate.model.family;

import android.os.Message;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 局域网内搜索家信息
 */
public class SearchFamilyInLAN extends BaseRequest {

    public static final int WHAT_CALLBACK = 1;

    public void searchFamily(List<String> uids) {
        Command command = CommandBuilder.buildSearchFamilyCommand(mContext, uids);
        cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onBackgroundThreadSuccessResult(BaseEvent event) {
        // Both the success and the fail callbacks unregister first, whatever the outcome of
        // parsing.
        unregisterEvent(this);
        JSONObject jsonObject = event.getPayloadJson();
        JSONArray familiesArray = jsonObject.optJSONArray("familyList");
        if (familiesArray != null && familiesArray.length() > 0) {
            List<Family> list = new ArrayList<>();
            for (int i = 0, size = familiesArray.length(); i < size; i++) {
                JSONObject familyObject = familiesArray.optJSONObject(i);
                if (familyObject != null) {
                    try {
                        Family family = Json.get().toObject(familyObject.toString(), Family.class);
                        list.add(family);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(list)) {
                sendMessage(WHAT_CALLBACK, list);
                return;
            }
        } else {
            MyLogger.kLog().w("jsonArray is error.payloadJson:" + jsonObject);
        }
        // Reached when the array was absent or empty, or when every entry failed to parse; error
        // code 1 is passed along with the event's cmd and serial.
        callbackFail(event.getCmd(), event.getSerial(), 1);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        MyLogger.kLog().w("Fail");
        unregisterEvent(this);
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CALLBACK:
                List<Family> list = (List<Family>) msg.obj;
                onSearchedFamilies(list);
                break;
        }
    }

    /**
     * Empty here, so the parsed families reach no one unless a subclass overrides this.
     */
    public void onSearchedFamilies(List<Family> list) {

    }
}
