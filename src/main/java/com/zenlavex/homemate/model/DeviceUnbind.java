/*
 * Unbinds a device by uid and, on success, removes its local records. unBind stores the context,
 * builds the unbind command and sends it asynchronously. The reply, or a failure reposted by
 * onAsyncException, comes back to onEventMainThread. That handler clears local data on result 0
 * and then passes uid, serial and result to onUnbindResult, which subclasses override.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeviceUnbindEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.GatewayTool;

import de.greenrobot.event.EventBus;

public class DeviceUnbind extends BaseRequest {
    public static final String TAG = DeviceUnbind.class.getSimpleName();
    public Context mContext;

    /**
     * @param context 上下文
     * @param uid     待解绑的设备的Uid
     */
    public void unBind(Context context, String uid) {
        // The context is kept because the reply handler later passes it to
        // GatewayTool.clearGateway.
        mContext = context;
        Command command = CommandBuilder.createDeviceUnbindCommand(context, uid);
        MyLogger.commLog().d("unBind()-command:" + command);
        doRequestAsync(context, this, command);
    }

    public final void onEventMainThread(DeviceUnbindEvent event) {
        final long serial = event.getSerial();
        // Only a reply whose serial passes needProcess and whose command is the unbind command is
        // handled; any other event is only logged.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_DUB) {
            stopRequest();
            unregisterEvent(this);
            String uid = event.getUid();
            if (event.getResult() == 0) {
                DeviceDao dao = DeviceDao.getInstance();
                if (uid != null) {
                    // The uid is matched against the extAddr column. For BLE or Wi-Fi C1 locks,
                    // their authorised-unlock and status records are deleted by deviceId before
                    // the device row is removed.
                    Device device = dao.getDeviceByColumn("extAddr", uid);
                    if (ProductManager.isBLELockOrWiFiC1Lock(device)) {
                        AuthUnlockDao authUnlockDao = AuthUnlockDao.getInstance();
                        authUnlockDao.delAuthUnlock(device.getDeviceId(), false);
                        StatusRecordDao.getInstance().delStatusRecordByDeviceId(device.getDeviceId());
                    }
                    dao.delDeviceByUid(uid);
                }
                // Runs on every successful reply, including one whose uid is null.
                GatewayTool.clearGateway(mContext, FamilyManager.getCurrentFamilyId(), uid);
            }
            onUnbindResult(event.getUid(), serial, event.getResult());
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 子类实现用来接收解绑结果
     */
    public void onUnbindResult(String uid, long serial, int result) {
    }

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // Posts an unbind event with the same uid, serial and result, so failures take the same
        // path as replies.
        EventBus.getDefault().post(new DeviceUnbindEvent(uid, 72, serial, result));
    }
}
