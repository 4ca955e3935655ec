/*
 * Polls a server every two seconds with a random code for devices, and reports the first serial
 * number the filter accepts, or a timeout error. run blocks its own thread in a loop. In gateway
 * mode each pass fires an asynchronous RxJava request whose result arrives on the main thread;
 * otherwise it makes a synchronous request and walks the returned serial list. Both paths feed
 * notifyComplete, the MSG_TIMEOUT handler feeds notifyFailed, and cancel stops the loop and
 * disposes pending requests. mIsRunning is the flag all of them check and clear.
 */
package com.branoro.smarthomesdk.configure.task;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;
import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MSmartDataCallback;
import com.branoro.smarthomesdk.configure.cloud.request.DeviceRequest;
import com.branoro.smarthomesdk.configure.cloud.response.ApplianceSNApExistsResult;
import com.branoro.smarthomesdk.configure.device.Device;
import com.branoro.smarthomesdk.configure.network.NetworkMonitor;
import com.branoro.smarthomesdk.configure.network.http.HttpSession;
import com.branoro.smarthomesdk.model.apiservice.SHHttpDataApi;

import app.http.error.BaseObserver2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

/**
 * 公网配网，通过随机数寻找设备
 */
public class FindWanDeviceTask extends RunnableTask {

    public static final String TAG = FindWanDeviceTask.class.getSimpleName();

    public static final int ERROR_CODE_TIMEOUT = -1;
    public static final int REQUEST_INTERVAL = 2 * 1000;

    /**
     * Cleared by cancel, notifyComplete or notifyFailed while the polling loop reads it on its own
     * thread, hence volatile.
     */
    public volatile boolean mIsRunning;

    /**
     * Milliseconds until MSG_TIMEOUT fires; the constructor rejects zero or negative values.
     */
    public int mTimeout;

    public final DeviceFilter mDeviceFilter;

    public DeviceRequest mDeviceRequest;///家电请求
    public String mRandomCode;//随机数
    /**
     * Serials already accepted, so the same serial returned by a later poll is not reported again;
     * only its emptiness decides whether the timeout reports failure.
     */
    public volatile List<String> mSNList;//查询到符合条件的sn集合

    /**
     * Sent with the random code in the non-gateway request; a null or empty argument is replaced
     * by a fixed default in the constructor.
     */
    public String mSN;
    public boolean mIsGateWay = false;


    public volatile MSmartDataCallback<Device> mCallBack;

    public void setCallback(MSmartDataCallback<Device> callback) {
        this.mCallBack = callback;
    }

    public void setIsGateWay(boolean isGateWay) {
        mIsGateWay = isGateWay;
    }

    public CompositeDisposable mCompositeDisposable;
    public FindWanDeviceTask(DeviceFilter deviceFilter, String sn, String randomCode, int timeout, boolean isGateWay) {

        // A null random code, a null filter or a non-positive timeout fails fast with
        // InvalidParameterException, while a null or empty sn is allowed and defaulted below.
        if (randomCode == null || timeout <= 0 || deviceFilter == null) {
            throw new InvalidParameterException("invalid random code or timeout or deviceFilter");
        }
        mDeviceFilter = deviceFilter;
        mRandomCode = randomCode;
        mTimeout = timeout;
        mDeviceRequest = new DeviceRequest();
        mSNList = new CopyOnWriteArrayList<>();
        mIsGateWay = isGateWay;
        if (TextUtils.isEmpty(sn)) {
            mSN = "00000000000000000000000000000000";
        } else {
            mSN = sn;
        }
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The timeout is never removed on success; notifyFailed checks mIsRunning, so a timeout
        // arriving after success or cancel delivers nothing.
        if (msg.what == MSG_TIMEOUT) {
            if (mSNList.size() == 0) {
                MSmartErrorMessage message = new MSmartErrorMessage();
                message.setErrorCode(4879);
                message.setErrorMessage("Find wan device timeout!");
                notifyFailed(message);
            }
            return true;
        }
        return super.handleMessage(msg);
    }

    @SuppressLint("CheckResult")
    @Override
    public void run() {
        mIsRunning = true;
        // The timeout is driven by the main looper, so it still fires while this method blocks its
        // own thread in the loop below.
        mMainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, mTimeout);
        Logger2.tag(TAG).d("通过随机数和sn开始查询服务器 start find wan device by randomCode = " + mRandomCode + " mSN:" + mSN + " , mIsGateWay : " + mIsGateWay);
        // The loop also ends when Wi-Fi is not connected, without a callback. The pending timeout
        // then reports failure if no serial was found.
        while (mIsRunning && NetworkMonitor.getInstance().getWifiMonitor().isWifiConnected()) {

            if(mIsGateWay){
                Logger2.tag(TAG).d("网关AP配网，通过随机数到服务器寻找设备 ");
                // Each pass subscribes a new request without waiting for the previous one, so
                // several may be in flight; all are kept in mCompositeDisposable so cancel can
                // dispose them.
                Disposable disposable = SHHttpDataApi.getGatewayCodeByRandomCode(mRandomCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new BaseObserver2<DataResponse>() {

                            // Runs on the main thread because of observeOn, so notifyComplete
                            // calls back directly. An empty data string is skipped and the next
                            // pass polls again.
                            @Override
                            public void onNext(DataResponse deviceResponse) {
                                try {
                                    String data = deviceResponse.getData();
                                    Logger2.tag(TAG).i("data is "+data);
                                    if(TextUtils.isEmpty(data)){
                                        return;
                                    }
                                    Device device = new Device();

                                    // Missing fields come back from optString as empty strings
                                    // instead of throwing; malformed JSON throws and is only
                                    // logged below.
                                    JSONObject jsonObject = new JSONObject(data);
                                    jsonObject.optString("syncData");
                                    String modelNum = jsonObject.optString("modelNum");
                                    String devCode = jsonObject.optString("devCode");
                                    String devName = jsonObject.optString("devName");
                                    String serverSn = jsonObject.optString("sn");
                                    String verifyCode = jsonObject.optString("verificationCode");
                                    Logger2.tag(TAG).i("devCode:" +devCode+", sn:"+serverSn);
                                    device.setDeviceID(devCode);
                                    device.setDeviceSN(serverSn);
                                    device.setDeviceModelNum(modelNum);
                                    device.setDeviceName(devName);
                                    device.setVerificationCode(verifyCode);

                                    // The duplicate check keeps a serial returned by several polls
                                    // from being reported twice. After the first success
                                    // notifyComplete clears mIsRunning, and the loop exits after
                                    // its current sleep.
                                    if (!TextUtils.isEmpty(serverSn)&&mDeviceFilter.accept(serverSn)&& !mSNList.contains(serverSn)) {
                                        Logger2.tag(TAG).d("通过随机数和sn查询服务器 request success!  sn = " + serverSn);
                                        mSNList.add(serverSn);
                                        notifyComplete(device);
                                    }
                                } catch (Exception e) {

                                    Logger2.tag(TAG).e("解析返回数据失败");
                                }

                            }

                            // Server errors are only logged, and polling continues on the next
                            // pass.
                            @Override
                            public boolean handleServerHttpException(ServerHttpException e) {
                                Logger2.tag(TAG).e("通过随机数和sn查询服务器失败 request sn by randomcode failed! errorCode =" + e.getErrorCode() + "message = " + e.getMessage());
                                return true;
                            }
                        });
                mCompositeDisposable.add(disposable);

            }else{
                Logger2.tag(TAG).d("wifi家电AP配网，通过随机数到服务器寻找设备 ");
                // The response is read right after submitRequest returns, so this request runs
                // synchronously on the loop's thread.
                HttpSession<ApplianceSNApExistsResult> session = mDeviceRequest.getApplianceSNApExistsReqContext(mSN, mRandomCode).submitRequest(null);
                if (session.getResponse().isSuccess()) {
                    Logger2.tag(TAG).d("request success! ");
                    List<String> list = session.getResponse().getResult().getList();
                    if (list != null && !list.isEmpty()) {
                        // Every new accepted serial is recorded, but only the first reaches the
                        // callback, because notifyComplete clears mIsRunning.
                        for (String sn : list) {
                            if (mDeviceFilter.accept(sn) && !mSNList.contains(sn)) {
                                Logger2.tag(TAG).d("通过随机数和sn查询服务器 request success!  sn = " + sn);
                                mSNList.add(sn);
                                Device device = new Device();
                                device.setDeviceSN(sn);
                                notifyComplete(device);
                            }
                        }
                    }
                } else {
                    // The error message is built only for the log; a failed request neither stops
                    // polling nor reports an error.
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage(session.getResponse().getCode(),
                            session.getResponse().getResultCode(), session.getResponse().getMessage(), null);
                    Logger2.tag(TAG).e("通过随机数和sn查询服务器失败 request sn by randomcode failed! errorCode =" + errorMessage.getErrorCode() + "message = " + errorMessage.getErrorMessage());
                }

            }

            // Sets the polling period. An interruption is only logged and the loop continues, so
            // stopping relies on mIsRunning.
            try {
                Thread.sleep(REQUEST_INTERVAL);
            } catch (InterruptedException e) {
                Logger2.tag(TAG).e(e.getMessage());
            }
        }
    }

    @Override
    public boolean cancel() {
        mIsRunning = false;
        // Disposing stops delivery for requests already issued; RxJava's CompositeDisposable
        // disposes anything added to it after this point as soon as it is added.
        if(null != mCompositeDisposable){
            mCompositeDisposable.dispose();
        }
        return true;
    }

    /**
     * Reads the callback into a local and returns if the task has already stopped or has no
     * callback. Otherwise it clears mIsRunning and delivers on the main thread, posting when
     * called from another thread.
     */
    public void notifyComplete(Device device) {
        final MSmartDataCallback<Device> callback = mCallBack;
        if (!mIsRunning || callback == null) {
            return;
        }
        mIsRunning = false;
        if (isMainThread()) {
            callback.onComplete(device);
        } else {
            mMainHandler.post(() -> callback.onComplete(device));
        }
    }

    public void notifyFailed(final MSmartErrorMessage errorMessage) {
        final MSmartDataCallback callback = mCallBack;
        if (!mIsRunning || callback == null) {
            return;
        }
        mIsRunning = false;
        if (isMainThread()) {
            callback.onError(errorMessage);
        } else {
            mMainHandler.post(() -> callback.onError(errorMessage));
        }
    }

    /**
     * 按sn过滤查询到的设备
     */
    public interface DeviceFilter {
        public boolean accept(String sn);
    }
}
