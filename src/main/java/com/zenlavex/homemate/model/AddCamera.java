/*
 * Sends an add-camera request over the remote-only request config and, on success, stores the
 * returned camera info and device locally. startAddCamera builds the command, applies that config,
 * saves the uid and starts the async request. Replies, and failures posted by onAsyncException,
 * both reach onEventMainThread as an AddCameraEvent. After filtering by serial and command, the
 * handler inserts both records on result 0, then notifies eventDataListener before the abstract
 * onAddCameraResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.AddCameraEvent;
import com.zenlavex.homemate.model.base.RequestConfig;

import de.greenrobot.event.EventBus;

/**
 * Function:添加摄像头,摄像头信息记录进数据库,一起交给服务端记录
 * Remark:
 * 1.摄像头信息记录进数据库
 */
public abstract class AddCamera extends BaseRequest {
    public Context mContext;
    public static final String TAG = AddCamera.class.getSimpleName();
    public String mUid;

    public AddCamera(Context context) {
        this.mContext = context;

    }

    public abstract void onAddCameraResult(String uid, long serial, int result, Device device);


    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // 超时转为添加失败
        if (result == ErrorCode.TIMEOUT) {
            result = ErrorCode.TIMEOUT_AC;
        }
        // A timeout becomes TIMEOUT_AC; the event carries null camera info and a null device, so
        // the callback then gets a null device.
        EventBus.getDefault().post(new AddCameraEvent(Cmd.VIHOME_CMD_AC, serial, result, null, null));
    }

    public final void onEventMainThread(AddCameraEvent event) {
        long reSerial = event.getSerial();
        if (!needProcess(reSerial) || event.getCmd() != Cmd.VIHOME_CMD_AC) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
            return;
        }
        unregisterEvent(this);
        if(isUpdateData(reSerial, event.getResult())){
            return;
        }
        stopRequest(reSerial);

        if (event.getResult() == 0) {
            //更新设备数据库
            CameraInfoDao cameraInfoDao = new CameraInfoDao();
            cameraInfoDao.insertData(event.getCameraInfo());
            DeviceDao.getInstance().insertData(event.getDevice());
        }

        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
        // Runs after the listener, unlike the other requests here, and reports the uid saved by
        // startAddCamera rather than one from the event.
        onAddCameraResult(mUid, reSerial, event.getResult(), event.getDevice());
    }

    /**
     * 添加摄像头
     * @param uid 网关uid
     * @param userName 用户帐号
     * @param regCode 注册码
     * @param regInfo 注册信息
     */
    public void startAddCamera(String uid, String userName, int regCode, String regInfo) {
        Command command = CommandBuilder.addCamera(mContext, uid, userName, regCode, regInfo);
        // Set before doRequestAsync so that the remote-only config applies when the command is
        // sent.
        command.setRequestConfig(RequestConfig.getOnlyRemoteConfig());
        this.mUid = uid;
        doRequestAsync(mContext, this, command);
    }
}
