/*
 * Tells the gateway identified by uid which local music items were deleted, using the
 * VIHOME_CMD_REPORT_LOCAL_MUSIC_DELETED command set in the constructor. Success and failure
 * replies are both reduced to their result code and passed to onReportResult, which subclasses
 * override.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportLocalMusicDeleted extends BaseRequest {

    public ReportLocalMusicDeleted() {
        cmd = Cmd.VIHOME_CMD_REPORT_LOCAL_MUSIC_DELETED;
    }

    /**
     * 报告本地音乐删除
     *
     * @param musicIds 已删除的音乐id
     */
    public void report(String uid, JSONArray musicIds) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("uid", uid);
            // The id array is sent as its JSON text, not as a nested array, so ids [3,7] go out as
            // the string "[3,7]".
            payload.put("musicIdList", musicIds.toString());
            Command command = getCommand(payload);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // A payload build error is reported through the base failure path with code 1.
            callbackFail(1);
        }
    }

    @Override
    public final void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        onReportResult(baseEvent.getResult());
    }

    @Override
    public final void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        onReportResult(baseEvent.getResult());
    }

    /**
     * 本地音乐删除的结果。
     *
     * @param result 结果
     */
    public void onReportResult(int result) {
    }
}
