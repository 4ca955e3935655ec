/*
 * Adds a camera by chaining asynchronous steps. addXiaoOu asks the Danale session for the device's
 * extra info, and the unbind handler then unbinds the device. The bind handler binds it again with
 * a camera type derived from the product code, and addDanaleDevice finally registers it with the
 * Danale session under the chosen alias. A failing step reports addFail and stops the chain, while
 * an expired token or login status error triggers a token fetch through DanaleLoginBiz instead.
 * mAlia and mDeviceOtherInfo carry data between steps, so they must be set before the handlers
 * that read them run.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;
import android.util.Log;

import com.danale.video.sdk.Danale;
import com.danale.video.sdk.http.exception.HttpClientException;
import com.danale.video.sdk.http.exception.HttpException;
import com.danale.video.sdk.platform.base.PlatformResult;
import com.danale.video.sdk.platform.entity.DeviceOtherInfo;
import com.danale.video.sdk.platform.handler.PlatformResultHandler;
import com.danale.video.sdk.platform.result.GetDeviceOtherInfoResult;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.model.DeviceBind;
import com.zenlavex.homemate.model.DeviceUnbind;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定小欧摄像头
 */
public class XiaoOuAddBiz implements LoginDanaleCallBack {
    public static final String TAG = XiaoOuAddBiz.class.getSimpleName();
    public DanaleLoginBiz mDanaleLoginBiz;
    public OnXiaoOuAddCallBack mOnXiaoOuAddCallBack;
    public Context mContext;
    public String mUserName;
    public DeviceOtherInfo mDeviceOtherInfo;
    public DeviceBind deviceBind;
    public DeviceUnbind deviceUnbind;
    public String mAlia;
    public String familyId;
    /**
     * Read once in the constructor from preferences for the current family; it is "" if none was
     * stored, and this instance never sees a token saved later.
     */
    public String globalAccessToken;

    public XiaoOuAddBiz(Context context, String userName, OnXiaoOuAddCallBack mOnXiaoOuAddCallBack) {
        mContext = context;
        mUserName = userName;
        this.mOnXiaoOuAddCallBack = mOnXiaoOuAddCallBack;
        // familyId is fixed at construction, so a family switch made afterwards is not reflected.
        familyId = FamilyManager.getCurrentFamilyId();
        globalAccessToken = DanaleSharePreference.getDanaleAccessTokenByFamilyId(mContext, familyId);
        mDanaleLoginBiz = new DanaleLoginBiz(this, context);
        initData();
    }

    private void initData() {
        deviceBind = new DeviceBind() {

            // A result of 0 is success; only then is the device added to the Danale session with
            // the alias saved by addXiaoOu.
            public void onBindResult(final String deviceId, long id, int result, UserGatewayBind userGatewayBind) {
                if (result == 0) {
                    Log.i(TAG, deviceId + "绑定365成功");
                    addDanaleDevice(deviceId, mAlia);
                } else {
                    mOnXiaoOuAddCallBack.addFail();
                }
            }
        };

        deviceUnbind = new DeviceUnbind() {

            public void onUnbindResult(final String deviceId, final long id, int result) {
                if (result == 0) {
                    // addXiaoOu sets mDeviceOtherInfo before calling unBind, so it holds the
                    // record matching this device.
                    String productCode = mDeviceOtherInfo.getProductCode();
                    // For example, a product code that ProductManager identifies as SC30PT gives
                    // type 5, which bindCamera then receives along with the stored access token.
                    int cameraType = getCameraTypeByModel(productCode);
                    deviceBind.bindCamera(mContext, deviceId, mUserName, "", cameraType, productCode, globalAccessToken);
                    Log.i(TAG, deviceId + "解绑365成功");
                } else {
                    mOnXiaoOuAddCallBack.addFail();
                }
            }
        };
    }

    private void addDanaleDevice(final String deviceId, String alia) {
        mAlia = alia;
        // Registration is the last step, and its success is the only path in this class that calls
        // addSuccess.
        Danale.getSession().addDevice(0, deviceId, alia, null, new PlatformResultHandler() {
            @Override
            public void onSuccess(PlatformResult platformResult) {
                mOnXiaoOuAddCallBack.addSuccess();
                MyLogger.kLog().i("绑定小欧摄像头到大拿服务器：" + deviceId + " 成功");
            }

            @Override
            public void onOtherFailure(PlatformResult platformResult, HttpException e) {
                mOnXiaoOuAddCallBack.addFail();
                MyLogger.kLog().i("绑定小欧摄像头到大拿服务器：" + deviceId + " 失败");
            }

            @Override
            public void onCommandExecFailure(PlatformResult platformResult, int i) {
                mOnXiaoOuAddCallBack.addFail();
                MyLogger.kLog().i("绑定小欧摄像头到大拿服务器：" + deviceId + " 失败");
            }
        });
    }

    @Override
    public void loginDanaleFail() {
        mOnXiaoOuAddCallBack.addFail();
    }

    @Override
    public void loginDanaleSuccess() {
    }

    @Override
    public void loginCountOut() {
        mOnXiaoOuAddCallBack.addFail();
    }

    @Override
    public void getTokenFail() {
        mOnXiaoOuAddCallBack.addFail();
    }

    public void addXiaoOu(final String deviceId, String alia) {
        mAlia = alia;
        List<String> list = new ArrayList<String>();
        list.add(deviceId);
        // The query asks for one id, but the result is still scanned for an exact id match; an
        // empty or non-matching result ends in addFail.
        Danale.getSession().getDeviceOtherInfo(0, list, new PlatformResultHandler() {
            @Override
            public void onSuccess(PlatformResult platformResult) {
                GetDeviceOtherInfoResult result = (GetDeviceOtherInfoResult) platformResult;
                List<DeviceOtherInfo> deviceOtherInfos = result.getDeviceOtherInfos();
                for (DeviceOtherInfo deviceOtherInfo : deviceOtherInfos) {
                    if (deviceOtherInfo.getDeviceId().equals(deviceId)) {
                        mDeviceOtherInfo = deviceOtherInfo;
                        // Starts the unbind-then-bind chain; the return skips the addFail below.
                        deviceUnbind.unBind(mContext, deviceId);
                        return;
                    }
                }

                mOnXiaoOuAddCallBack.addFail();
            }

            @Override
            public void onOtherFailure(PlatformResult platformResult, HttpException exception) {
                // A client exception of type LoginStatusError triggers a token fetch and login
                // instead of failing. It is compared by identity here, unlike
                // DanaleLoginBiz.isLoginException, which compares reason strings.
                if (exception.getType() == HttpException.ExceptionType.client) {
                    HttpClientException clientException = (HttpClientException) exception;
                    HttpClientException.ClientException exceptionType = clientException.getExceptionType();
                    if (exceptionType == HttpClientException.ClientException.LoginStatusError) { //大拿登录状态异常
                        mDanaleLoginBiz.getDanaleAccessToken();//获取大拿AccessToken
                        return;
                    }
                }
                mOnXiaoOuAddCallBack.addFail();
            }

            @Override
            public void onCommandExecFailure(PlatformResult platformResult, int i) {
                // An expired-token code triggers a token fetch; any other code fails the add.
                if (i == DanaleConstant.TOKEN_ORVERDUE_ERROR_CODE) {
                    mDanaleLoginBiz.getDanaleAccessToken();//获取大拿AccessToken
                } else {
                    mOnXiaoOuAddCallBack.addFail();
                }
            }
        });
    }

    // 根据产品型号得到摄像头类型：SC20PT为4，SC30PT为5，其他为3
    private int getCameraTypeByModel(String model) {
        // The SC20PT check runs first, so a model matching both checks gets 4.
        if (!StringUtil.isEmpty(model)) {
            if (ProductManager.isSC20PTCamera(model)) {
                return 4;
            } else if (ProductManager.isSC30PTCamera(model)) {
                return 5;
            }
        }
        return 3;
    }
}
