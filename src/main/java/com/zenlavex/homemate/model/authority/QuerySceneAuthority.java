/*
 * Queries the scene authorities of a user in a family and hands the parsed list to the abstract
 * onQuerySceneAuthorityResult. Either public query method builds a command, stores its cmd and
 * sends it asynchronously. On success the "data" array is parsed off the main path and posted as a
 * WHAT_CALLBACK message, which onHandleMessage turns into a callback with result 0. On failure the
 * request is stopped by its serial and the callback gets the event's result with a null list.
 */
package com.zenlavex.homemate.model.authority;

import android.os.Message;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.authority.SceneAuthority;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.BeanJsonParser;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * query scene authority
 */
public abstract class QuerySceneAuthority extends BaseRequest {

    /**
     * Message code that carries the parsed authority list from onBackgroundThreadSuccessResult to
     * onHandleMessage.
     */
    public static final int WHAT_CALLBACK = 1;

    /**
     * query MixPad Scene Authority
     *
     * @param uid      用户的id
     * @param familyId 家庭id
     */
    public void queryMixPadSceneAuthority(String uid, String familyId) {
        // The uid goes in the third argument with an empty first one, while querySceneAuthority
        // does the reverse, so the two methods build differently shaped queries from the same
        // inputs.
        Command command = CommandBuilder.buildQuerySceneAuthorityCommand("", familyId, uid);
        // The command's cmd is stored on this request before sending.
        this.cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    /**
     * 查询 主机d sceneAuthority
     *
     * @param uid      用户的id
     * @param familyId 家庭id
     */
    public void querySceneAuthority(String uid, String familyId) {
        Command command = CommandBuilder.buildQuerySceneAuthorityCommand(uid, familyId, "");
        this.cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onBackgroundThreadSuccessResult(BaseEvent event) {
        super.onBackgroundThreadSuccessResult(event);
        JSONObject jsonObject = event.getPayloadJson();
        try {
            // getJSONArray throws when "data" is missing or not an array; the catch only logs, so
            // in that case no callback is ever made.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            List<SceneAuthority> authorities = BeanJsonParser.parseSceneAuthorities(jsonArray);
            sendMessage(WHAT_CALLBACK, authorities);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case WHAT_CALLBACK:
                // The unchecked cast relies on WHAT_CALLBACK messages only ever carrying the list
                // posted in onBackgroundThreadSuccessResult.
                List<SceneAuthority> authorities = (List<SceneAuthority>) msg.obj;
                // Result is fixed at 0 because only the success path posts this message.
                onQuerySceneAuthorityResult(0, authorities);
                break;
        }
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // The request is stopped by the event's serial before the subclass is notified.
        stopRequest(event.getSerial());
        onQuerySceneAuthorityResult(event.getResult(), null);
    }

    /**
     * onQuerySceneAuthorityResult
     *
     * @param result 0 成功
     */
    public abstract void onQuerySceneAuthorityResult(int result, List<SceneAuthority> sceneAuthorities);

}
