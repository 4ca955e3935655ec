/*
 * Process-wide handler for distributed LAN communication keys. A lazily created singleton
 * registers itself for events. Each event payload supplies a familyId and cryptKey, which are
 * cached in FamilyIdCache. A reply command carrying the payload's serial is then sent back
 * asynchronously.
 */
package com.zenlavex.homemate.model.lan;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.FamilyIdCache;
import com.zenlavex.homemate.util.StringUtil;

import org.json.JSONObject;

/**
 * 局域网通讯密码
 */
public class DistributeLanCommunicationKey extends BaseRequest {

    public static final String TAG = DistributeLanCommunicationKey.class.getSimpleName();

    public static DistributeLanCommunicationKey sDistributeLanCommunicationKey;


    public DistributeLanCommunicationKey(Context context) {
        // A null context is accepted only when mContext is already set; otherwise construction
        // throws NullPointerException.
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        }
        if (context != null) {
            this.mContext = context;
        }
        cmd = Cmd.VIHOME_CMD_DISTRIBUTE_LAN_COMMUNICATION_KEY;
        // Registration is what routes incoming events to onEventMainThread.
        registerEvent(this);
    }

    public static DistributeLanCommunicationKey getInstance(Context context) {
        return DistributeLanCommunicationKey.getObj(context);
    }

    /**
     * The unsynchronized null check is a fast path. initDistributeLanCommunicationKey checks again
     * under the class lock, so concurrent first calls still create one instance. Contexts passed
     * once the instance exists are ignored.
     */
    public static DistributeLanCommunicationKey getObj(Context context) {
        if (sDistributeLanCommunicationKey == null) {
            initDistributeLanCommunicationKey(context);
        }
        return sDistributeLanCommunicationKey;
    }

    public static synchronized void initDistributeLanCommunicationKey(Context context) {
        if (sDistributeLanCommunicationKey == null) {
            sDistributeLanCommunicationKey = new DistributeLanCommunicationKey(context);
        }
    }

    /**
     * Receives the distributed key (familyId, cryptKey, cryptMethod), stores it
     * and answers with the serial of the request.
     *
     * @param event
     */
    public final void onEventMainThread(BaseEvent event) {
        synchronized (this) {
            JSONObject object = event.getPayloadJson();
            // Events without a JSON payload are dropped with no reply. Missing fields default to 0
            // or an empty string. The key is cached only when both familyId and cryptKey are
            // non-empty, but the reply is sent either way.
            if (object == null) {
                return;
            }
            int cryptMethod = object.optInt("cryptMethod");
            int serial = object.optInt("serial");
            String familyId = object.optString("familyId");
            String cryptKey = object.optString("cryptKey");
            if (!StringUtil.isEmpty(familyId) && !StringUtil.isEmpty(cryptKey)) {
                FamilyIdCache.saveFamilyId(familyId, cryptKey);
            }
            returnRequest(serial);
        }
    }

    private void returnRequest(int serial) {
        final Command command = CommandBuilder.buildCommand(mContext, serial, 0);
        doRequestAsync(mContext, this, command);
    }
}
