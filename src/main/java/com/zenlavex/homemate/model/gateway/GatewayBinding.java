/*
 * Sends a bind-gateway command for a uid and family and turns the reply into local data plus
 * callbacks. bind stores the uid and family and sends the command asynchronously. Replies, and
 * async failures re-posted as events, arrive on the main thread in onEventMainThread. Only events
 * with a serial this request still processes are handled: success clears the family's old data for
 * that uid, stores the returned gateway, bind, device and linkage outputs and calls onBindSuccess,
 * while codes 27 and 109 can call onDeviceBound. Every handled event ends in onBindResult.
 */
package com.zenlavex.homemate.model.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.GatewayBindingEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.OnlineCache;
import com.zenlavex.homemate.util.GatewayTool;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 设备绑定命令
 * <pre>
 * new GatewayBinding(context) {
 *  public void onBindResult(String uid, long serial, int result){
 *
 *  }
 * }.bind(uid, familyId);
 * </pre>
 */
public abstract class GatewayBinding extends BaseRequest {

    public Context mContext;
    public String mFamilyId;
    public String mUid;

    public GatewayBinding(Context context) {
        this.mContext = context;
    }

    /**
     * 绑定设备.
     *
     * @param uid      设备ID
     * @param familyId 家庭ID
     */
    public void bind(String uid, String familyId) {
        // Kept for the reply: mFamilyId decides whether old data is cleared, and mUid fills in a
        // reply that carries no uid.
        mFamilyId = familyId;
        mUid = uid;
        Command command = CommandBuilder.bindGateway(mContext, uid, familyId);
        doRequestAsync(mContext, this, command);

    }

    public void cancel(){
        stopProcessResult();
    }

    @Override
    public final void onAsyncException(String uid, long serial, int resultCode) {
        // Wraps the failure in the same event type and cmd as a real reply, so it passes through
        // onEventMainThread and reaches onBindResult with the failure code.
        EventBus.getDefault().post(new GatewayBindingEvent(Cmd.VIHOME_CMD_BIND_HOST, serial, resultCode, uid, null, null, null, null));
    }

    public final void onEventMainThread(GatewayBindingEvent event) {
        long serial = event.getSerial();
        // Events for other serials, or for another cmd, are only logged.
        boolean needProcess = needProcess(serial);
        if (needProcess && event.getCmd() == Cmd.VIHOME_CMD_BIND_HOST) {
            stopRequest(serial);
            if (event.getResult() == 0) {
                if (TextUtils.isEmpty(mFamilyId)) {
                    MyLogger.kLog().w("Could not found familyId");
                } else {
                    // Clearing runs before the inserts below, so the rows just returned are not
                    // wiped; without a family only a warning is logged.
                    GatewayTool.clearGateway(mContext, mFamilyId, event.getUid());
                }
                if (event.getGateway() != null) {
                    GatewayDao.getInstance().insertData(event.getGateway());
                    // The newly bound gateway is marked online in the cache.
                    OnlineCache.setOnline(mContext, event.getGateway().getUid());
                }
                if (event.getUserGatewayBind() != null) {
                    UserGatewayBindDao.getInstance().insertData(event.getUserGatewayBind());
                }
                if (event.getDevice() != null) {
                    DeviceDao.getInstance().insertData(event.getDevice());
                }
                // Called after the gateway, bind and device are saved but before linkage outputs
                // are stored.
                onBindSuccess(event.getGateway(), event.getUserGatewayBind(), event.getDevice());
                if (event.getLinkageOutputs() != null && event.getLinkageOutputs().size() > 0) {
                    LinkageOutputDao outputDao = new LinkageOutputDao();
                    outputDao.updateListData(event.getLinkageOutputs());
                }
            } else {
                if (TextUtils.isEmpty(event.getUid())) {
                    // A reply without a uid takes the one passed to bind, so onBindResult reports
                    // that uid.
                    event.setUid(mUid);
                }
                // For 27 and 109, onDeviceBound fires only when the payload holds a family object,
                // which is parsed into a Family.
                if(event.getResult()== 27||event.getResult()== 109)
                {
                    JSONObject payloadJson=event.getPayloadJson();
                    if (payloadJson.optJSONObject("family") != null) {
                        JSONObject familyJson=payloadJson.optJSONObject("family");
                        Family family=Json.get().toObject(familyJson.toString(),Family.class);
                        onDeviceBound(family,event.getResult());
                    }
                }
            }
            // Runs for both success and failure, after all storing.
            onBindResult(event.getUid(), serial, event.getResult());
        } else {
            MyLogger.commLog().e("Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 绑定请求处理结果.新绑定，或当前设备已绑定时均会回调。
     *
     * @param uid    设备ID
     * @param serial 请求序列号
     * @param result 结果码
     */
    public abstract void onBindResult(String uid, long serial, int result);

    /**
     * 绑定设备成功，如果需要得到设备信息，可重写该方法。
     */
    public void onBindSuccess(Gateway gateway, UserGatewayBind userGatewayBind, Device device) {

    }

    /**
     * 设备已被绑定。可获取该设备所在家庭的信息
     * @param family 设备所在家庭
     * @param result 结果码，27 或 109
     */
    public void onDeviceBound(Family family,int result){

    }
}
