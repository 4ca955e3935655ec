/*
 * Sends a reset command for a device, and on success removes its local data. With a deviceId, only
 * that device's row is deleted; without one, the wifi device or hub for the event uid in the
 * current family is deleted. Success and failure both end in onDeviceResetResult with the event's
 * result code. mDeviceId is set by resetMixPad before sending, so success handling depends on that
 * call.
 */
package com.zenlavex.homemate.model.device;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.GatewayTool;

public abstract class DeviceReset extends BaseRequest {

    public String mDeviceId;

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        onDeviceResetResult(event.getResult());
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        // A null or empty deviceId means the uid itself is the device, so everything under that
        // uid goes.
        if (TextUtils.isEmpty(mDeviceId)) {
            GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), event.getUid());
        } else {
            DeviceDao.getInstance().delDeviceByDeviceId(mDeviceId);
        }
        onDeviceResetResult(event.getResult());

    }

    public abstract void onDeviceResetResult(int resetResult);

    /**
     * 重置设备，成功后删除本地的设备数据
     *
     * @param uid
     */
    public void resetMixPad(String uid, String deviceId) {
        mDeviceId = deviceId;
        Command command = CommandBuilder.build(mContext, uid, deviceId, RequestConfig.getOnlyLocalConfig(true));
        cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }


}
