/*
 * Asks the server for the binding state of a set of hubs and reports one HubBindStatus per
 * requested uid. Callers either pass uids to queryHubBindStatus, or call queryLanHubBindStatus,
 * which searches the LAN first and feeds the uids it finds into the same query. mHubBindStatuses
 * is prefilled with entries marked failed before sending. The background success handler then
 * merges the reply's bindList into that list and hands it to onHandleMessage via WHAT_CALLBACK,
 * while the fail handler gives the listener the prefilled list with the error code.
 * stopQueryHubBindStatus stops result processing and any running search.
 */
package com.zenlavex.homemate.model.gateway.bindstatus;

import android.content.Context;
import android.os.Message;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询网关绑定状态
 */

public class QueryHubBindStatus extends BaseRequest {
    public static final String JSON_BIND_LIST = "bindList";
    public SearchGateway mSearchGateway;
    /**
     * Reused across queries and cleared at the start of each; the listener receives this same list
     * object, so it changes if another query starts.
     */
    public List<HubBindStatus> mHubBindStatuses = new ArrayList<>();
    public OnQueryHubBindStatusListener mOnQueryHubBindStatusListener;
    public static final int WHAT_CALLBACK = 1;

    public QueryHubBindStatus(Context context) {
        this.mContext = context;
        // cmd is fixed at construction to the bind-status query command.
        cmd = Cmd.VIHOME_CMD_QUERY_BIND_STATUS;
    }

    /**
     * 查询网关绑定信息
     *
     * @param uids
     */
    public void queryHubBindStatus(List<String> uids) {
        mHubBindStatuses.clear();
        if (CollectionUtils.isEmpty(uids)) {
            // A null or empty uid list sends nothing and goes to callbackFail with error code 1.
            callbackFail(-1, -1L, 1);
        } else {
            for (String uid : uids) {
                HubBindStatus hubBindStatus = new HubBindStatus();
                // Marked failed so that, if the request fails, the entries given to the listener
                // classify as OTHER rather than NEW.
                hubBindStatus.setSuccess(false);
                hubBindStatus.setUid(uid);
                mHubBindStatuses.add(hubBindStatus);
            }
            Command command = CommandBuilder.buildHubBindStatusQuery(mContext, uids);
            doRequestAsync(mContext, this, command);
        }
    }

    /**
     * 查询局域网内的网关信息
     */
    public void queryLanHubBindStatus() {
        initSearchGateway();
        mSearchGateway.search();
    }

    private void initSearchGateway() {
        if (mSearchGateway == null) {
            // Created once and reused, so repeated LAN queries share one searcher and its onSearch
            // callback.
            mSearchGateway = new SearchGateway(mContext) {
                @Override
                public void onSearch(List<GatewayInfo> gatewayInfoList) {
                    // An empty search result ends with HUBS_NOT_FOUND instead of sending a query
                    // with no uids.
                    if (CollectionUtils.isEmpty(gatewayInfoList)) {
                        callbackFail(-1, -1L, ErrorCode.HUBS_NOT_FOUND);
                    } else {
                        List<String> uids = new ArrayList<>();
                        for (GatewayInfo gatewayInfo : gatewayInfoList) {
                            uids.add(gatewayInfo.uid);
                        }
                        // The found uids go into the normal server query, so the search outcome
                        // reaches the listener only through that query's callbacks.
                        queryHubBindStatus(uids);
                    }
                }
            };
        }
    }

    @Override
    public final void onBackgroundThreadSuccessResult(BaseEvent baseEvent) {
        unregisterEvent(this);
        JSONObject jsonObject = baseEvent.getPayloadJson();
        int bindLength = 0;
        JSONArray jsonArray = jsonObject.optJSONArray(JSON_BIND_LIST);
        if (jsonArray != null && jsonArray.length() > 0) {
            // bindLength stays 0 for a missing or empty bindList, so the loop below only marks
            // entries successful, with null ids that getBindStatus reads as NEW.
            bindLength = jsonArray.length();
        }
        for (HubBindStatus hubBindStatus : mHubBindStatuses) {
            // Every requested uid is marked successful, including uids absent from bindList, which
            // keep null ids and classify as NEW.
            hubBindStatus.setSuccess(true);
            for (int i = 0; i < bindLength; i++) {
                JSONObject bindJson = jsonArray.optJSONObject(i);
                if (bindJson != null) {
                    try {
                        // Each reply item is parsed again for every requested uid; a parse failure
                        // is logged and skips only that item.
                        HubBindStatus reportedStatus = Json.get().toObject(bindJson.toString(), HubBindStatus.class);
                        if (StringUtil.isEqual(hubBindStatus.getUid(), reportedStatus.getUid())) {
                            hubBindStatus.setUserId(reportedStatus.getUserId());
                            hubBindStatus.setFamilyId(reportedStatus.getFamilyId());
                            hubBindStatus.setBindId(reportedStatus.getBindId());
                            // Stops at the first item with a matching uid, so a later duplicate of
                            // that uid in bindList is ignored.
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                }
            }
        }
        // The merged list is passed as the message object; onHandleMessage calls the listener with
        // it.
        sendMessage(WHAT_CALLBACK, mHubBindStatuses);
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CALLBACK:
                if (mOnQueryHubBindStatusListener != null) {
                    // The success path reports result code 0.
                    mOnQueryHubBindStatusListener.onQueryHubBindStatus(0, (List<HubBindStatus>) msg.obj);
                }
                break;
        }
    }

    @Override
    public final void onMainThreadFailResult(BaseEvent baseEvent) {
        unregisterEvent(this);
        if (mOnQueryHubBindStatusListener != null) {
            // Receives the prefilled entries, one per requested uid marked failed, or an empty
            // list if the uid list was empty.
            mOnQueryHubBindStatusListener.onQueryHubBindStatus(baseEvent.getResult(), mHubBindStatuses);
        }
    }

    public void setOnQueryHubBindStatusListener(OnQueryHubBindStatusListener onQueryHubBindStatusListener) {
        this.mOnQueryHubBindStatusListener = onQueryHubBindStatusListener;
    }

    public void stopQueryHubBindStatus() {
        // Also tells a search still running to stop.
        stopProcessResult();
        if (mSearchGateway != null) {
            mSearchGateway.stopSearch();
        }
    }

    public interface OnQueryHubBindStatusListener {
        void onQueryHubBindStatus(int resultCode, List<HubBindStatus> hubBindStatuses);
    }
}
