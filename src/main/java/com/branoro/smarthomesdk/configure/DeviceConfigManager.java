/*
 * Runs device network configuration through the SDK device manager and then registers the
 * configured device with the cloud. configDeviceByOpenSDK stops any earlier configuration, sets a
 * discovery time, starts a new run and forwards progress and SDK errors to the
 * DeviceConfigListener. When the SDK reports a device, it posts a bind request through
 * SHHttpDataApi, records the serial-to-ID mapping in DevicePoolManager and reports the bound ID.
 * Bind subscriptions are kept in one CompositeDisposable so that release can cancel them, and the
 * class is used as a lazily created singleton through getInstance.
 */
package com.branoro.smarthomesdk.configure;

import android.text.TextUtils;

import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smarthomesdk.configure.callback.DeviceConfigListener;
import com.branoro.smarthomesdk.model.apiservice.SHHttpDataApi;

import app.http.error.BaseObserver2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

/**
 * 设备配网流程管理类
 */

public class DeviceConfigManager {

    public static final String TAG = "DeviceConfigManager";
    /**
     * Collects every bind subscription created when configuration completes, so they can be
     * disposed together.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    public static DeviceConfigManager mInstance = null;

    /**
     * Double-checked lazy creation: the outer null check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static DeviceConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (DeviceConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new DeviceConfigManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 启动配网
     */
    public void configDeviceByOpenSDK(ConfigType configType, DeviceConfigParams params,
                                      final String houseId, final DeviceConfigListener listener) {
        // Any configuration still in progress is stopped before the new one starts, so the earlier
        // one is not left running alongside this one.
        MideaSDK.getInstance().getDeviceManager().stopConfigureDevice();
        // 设备发现时间为60秒
        MideaSDK.getInstance().setDeviceFindTime(60 * 1000);
        MideaSDK.getInstance().getDeviceManager()
                .startConfigureDevice(params, configType, new MideaProgressCallback<MideaDevice, DeviceConfigStep>() {
                    @Override
                    public void onProgressUpdate(DeviceConfigStep progress) {
                        Logger2.tag(TAG).debug("deviceConfig onStep:" + progress.getStepName());
                        Logger2.tag(TAG).debug("deviceConfig step:" + progress.getStep());
                        listener.onProgressUpdate(progress);
                    }

                    @Override
                    public void onComplete(final MideaDevice mideaDevice) {
                        final String deviceSn = mideaDevice.getDeviceSN();
                        final String name = mideaDevice.getDeviceName();
                        final String deviceType = mideaDevice.getDeviceType();
                        String modelNumber = mideaDevice.getDeviceSubtype();
                        Logger2.tag(TAG).debug("deviceConfig  MideaDevice{\n" +
                                "DevId = " + mideaDevice.getDeviceID() + "\n" +
                                "DevName = " + name + "\n" +
                                "DevSn = " + deviceSn + "\n" +
                                "DevType = " + deviceType + "\n" +
                                "VerCode = " + mideaDevice.getVerificationCode() + "\n" +
                                "DevSubtype = " + modelNumber + "\n" +
                                "}");
                        // The bind sends deviceType as the model code, except that type 16,
                        // written with or without the 0x prefix, is replaced by MSGWG01.
                        String formatCode = deviceType;
                        if (TextUtils.equals(deviceType, "16") || TextUtils.equals(deviceType, "0x16")) {
                            formatCode = "MSGWG01";
                        }
                        //绑定设备
                        Disposable disposable = SHHttpDataApi
                                .bindDevice(0, mideaDevice.getDeviceID(), deviceSn,
                                        name, formatCode, modelNumber,
                                        true, 1001, mideaDevice.getVerificationCode(), houseId,
                                        String.valueOf(System.currentTimeMillis()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new BaseObserver2<DataResponse>() {
                                    @Override
                                    public void onNext(DataResponse dataResponse) {
                                        Logger2.debug("bind device result = " + dataResponse.getData());
                                        // deviceID starts as the SDK's ID and is replaced by
                                        // devCode from the response; if the data is not JSON the
                                        // SDK ID is kept, and if devCode is missing, optString
                                        // yields an empty string, which is then mapped and
                                        // reported.
                                        String deviceID = mideaDevice.getDeviceID();
                                        try {
                                            JSONObject jsonObject1 = new JSONObject(dataResponse.getData());
                                            deviceID = jsonObject1.optString("devCode");
                                        } catch (JSONException e) {
                                            Logger2.debug("parse devCode error ");
                                        }
                                        //update deviceSn id map
                                        DevicePoolManager.getInstance().updateDeviceIDBySN(deviceSn, deviceID);
                                        listener.onComplete(deviceID);
                                    }

                                    @Override
                                    public void onPostError(Throwable e) {
                                        Logger2.error("bind device error " + e);
                                        MideaErrorMessage mideaErrorMessage = new MideaErrorMessage();
                                        mideaErrorMessage.setErrorMessage(e.getMessage());
                                        listener.onError(mideaErrorMessage);
                                    }
                                });
                        // Adding the subscription here is what lets release dispose it.
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onError(MideaErrorMessage error) {
                        Logger2.tag(TAG).debug("deviceConfig onError errorCode : " + error.getErrorCode() +
                                ", " + "erroeMsg : " + error.getErrorMessage());
                        listener.onError(error);
                    }
                });
    }

    /**
     * 恢复配网
     */
    public void resumeConfigDeviceByOpenSDK() {
        // Takes no listener of its own; it only asks the SDK device manager to resume its
        // configuration.
        Logger2.tag(TAG).debug("resumeConfig()");
        MideaSDK.getInstance().getDeviceManager().resumeConfigureDevice();
    }

    /**
     * clear() cancels running binds but keeps the container usable. A bind started after
     * release() still runs and reports to its listener.
     */
    public void release() {
        // The field is public and not final, so it is checked before clear is called.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
