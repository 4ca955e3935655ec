/*
 * Queries the LAN communication key for one family. startQueryLanCommunication sends a query
 * command asynchronously. The success or failure callback from BaseRequest then unregisters this
 * object and passes the event to dealResult. dealResult caches any returned key and reports the
 * result code to the listener.
 */
package com.zenlavex.homemate.model.lan;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.FamilyIdCache;
import com.zenlavex.homemate.util.StringUtil;

import org.json.JSONObject;

public class QueryLanCommunication extends BaseRequest {

    public static final String JSON_KEY_Data_ARRAY = "dataList";

    public OnQueryLanCommunicationListener mOnQueryLanCommunicationListener;

    public QueryLanCommunication(Context context) {
        this.mContext = context;
        cmd = Cmd.VIHOME_CMD_QUERY_LAN_COMMUNICATION;
    }

    public void startQueryLanCommunication(String familyId) {
        Command command = CommandBuilder.buildQueryCommand(mContext, familyId);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        unregisterEvent(this);
        MyLogger.kLog().d("this:" + this);
        dealResult(event);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        unregisterEvent(this);
        dealResult(event);
    }

    private void dealResult(BaseEvent event) {
        String familyId = "";
        String cryptKey = "";
        int cryptMethod = 0;
        JSONObject object = event.getPayloadJson();
        // Only result 0 with a payload touches the cache, and only when both familyId and cryptKey
        // are non-empty. Any other result goes straight to the listener.
        if(event.getResult() == 0) {
            if (object != null) {
                familyId = object.optString("familyId");
                cryptKey = object.optString("cryptKey");
                cryptMethod = object.optInt("cryptMethod");
                if (!StringUtil.isEmpty(familyId) && !StringUtil.isEmpty(cryptKey)) {
                    FamilyIdCache.saveFamilyId(familyId, cryptKey);
                }
                MyLogger.sLog().d("familyId = " + familyId);
            }
        }
        // The listener receives event.getResult() on both paths, including when nothing was
        // cached. With no listener set, the result is only cached.
        if (mOnQueryLanCommunicationListener != null) {
            mOnQueryLanCommunicationListener.onQueryLanCommunication(event.getResult());
        }
    }

    public void setOnQueryLanCommunicationListener(OnQueryLanCommunicationListener onQueryLanCommunicationListener) {
        mOnQueryLanCommunicationListener = onQueryLanCommunicationListener;
    }

    public interface OnQueryLanCommunicationListener {
        void onQueryLanCommunication(int errorCode);
    }
}
