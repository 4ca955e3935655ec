/*
 * Searches the local network for devices and asks the Danale platform which of the found device
 * ids are not yet added, reporting the result through OnXiaoOuSearchCallBack. searchXiaoOuDevice
 * starts the LAN search, and a non-empty result goes to checkDeviceAddState, which stores the ids
 * in mSearchDeviceIds before the platform query. When the platform reports a login-status client
 * error or the token-expired code, DanaleLoginBiz fetches a new token; loginDanaleSuccess then
 * reruns the check with the stored ids. Every other failure, including each login failure
 * callback, ends in searchFail.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;

import com.danale.video.sdk.Danale;
import com.danale.video.sdk.device.constant.DeviceCmd;
import com.danale.video.sdk.device.entity.Connection;
import com.danale.video.sdk.device.entity.LanDevice;
import com.danale.video.sdk.device.handler.DeviceResultHandler;
import com.danale.video.sdk.device.result.DeviceResult;
import com.danale.video.sdk.device.result.SearchLanDeviceResult;
import com.danale.video.sdk.http.exception.HttpClientException;
import com.danale.video.sdk.http.exception.HttpException;
import com.danale.video.sdk.platform.base.PlatformResult;
import com.danale.video.sdk.platform.constant.AddType;
import com.danale.video.sdk.platform.constant.DeviceType;
import com.danale.video.sdk.platform.entity.DeviceAddState;
import com.danale.video.sdk.platform.handler.PlatformResultHandler;
import com.danale.video.sdk.platform.result.GetDeviceAddStateResult;

import java.util.ArrayList;
import java.util.List;

public class XiaoOuSearchBiz implements LoginDanaleCallBack {

    /**
     * Receives every outcome of a search, either searchSuccess with the unadded ids or searchFail;
     * it is set only in the constructor.
     */
    public OnXiaoOuSearchCallBack mOnXiaoOuSearchCallBack;

    //云端搜索到设备id集合
    public List<String> mSearchDeviceIds;

    //登录代理
    public DanaleLoginBiz mDanaleLoginBiz;

    public XiaoOuSearchBiz(Context context, OnXiaoOuSearchCallBack onXiaoOuSearchCallBack) {
        // Passing this registers this object as the login callback, so the results of a token
        // refresh come back through the four overrides at the bottom.
        mDanaleLoginBiz = new DanaleLoginBiz(this, context);

        mOnXiaoOuSearchCallBack = onXiaoOuSearchCallBack;
    }

    /**
     * 检测设备是否被绑定
     *
     * @param deviceIds
     */
    private void checkDeviceAddState(List<String> deviceIds) {
        // Stored before the asynchronous query so that loginDanaleSuccess can repeat the same
        // query after a token refresh.
        mSearchDeviceIds = deviceIds;

        // Requests the add state of the ids in deviceIds; the handler below turns the reply into a
        // filtered id list or a failure.
        Danale.getSession().getDeviceAddState(0, deviceIds, 1, deviceIds.size(), new PlatformResultHandler() {

            @Override
            public void onSuccess(PlatformResult platformResult) {
                List<DeviceAddState> list = ((GetDeviceAddStateResult) platformResult).getDeviceState();
                List<String> searchDeviceIds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Only ids whose add type is NO_ADDED are kept; for example, three LAN devices
                    // with one already added yield a list of two.
                    if (AddType.NO_ADDED == list.get(i).getAddType()) {
                        searchDeviceIds.add(list.get(i).getDeviceId());
                    }
                }

                mOnXiaoOuSearchCallBack.searchSuccess(searchDeviceIds);
            }

            @Override
            public void onOtherFailure(PlatformResult platformResult, HttpException e) {
                // Only a client exception of type LoginStatusError triggers re-login, and in that
                // case no callback fires here; the outcome arrives later through the login
                // callbacks.
                if (e.getType() == HttpException.ExceptionType.client) {
                    HttpClientException exception = (HttpClientException) e;
                    if (exception.getExceptionType() == HttpClientException.ClientException.LoginStatusError) {
                        mDanaleLoginBiz.getDanaleAccessToken();
                        return;
                    }
                }
                mOnXiaoOuSearchCallBack.searchFail();
            }

            @Override
            public void onCommandExecFailure(PlatformResult platformResult, int intentCode) {
                // The token-expired code is handled like the login-status error above, with
                // re-login instead of an immediate failure.
                if (intentCode == DanaleConstant.TOKEN_ORVERDUE_ERROR_CODE) {
                    mDanaleLoginBiz.getDanaleAccessToken();
                } else {
                    mOnXiaoOuSearchCallBack.searchFail();
                }
            }
        });
    }

    /**
     * 局域网搜索Pro小欧设备
     */
    public void searchXiaoOuDevice() {
        Connection.searchLanDevice(0, DeviceType.ALL, new DeviceResultHandler() {

            @Override
            public void onSuccess(DeviceResult deviceResult) {
                // Results for any other command are ignored, so no callback fires for them.
                if (deviceResult.getRequestCommand() == DeviceCmd.searchLanDevice) {
                    List<LanDevice> lanDeviceList = ((SearchLanDeviceResult) deviceResult).getLanDeviceList();

                    //如果本地没有有搜到，则返回空，不再调取云端
                    if (lanDeviceList == null || lanDeviceList.size() <= 0) {
                        mOnXiaoOuSearchCallBack.searchSuccess(new ArrayList<String>());
                        return;
                    }

                    //云端检测设备是否被绑定
                    List<String> deviceIds = new ArrayList<>();
                    // Ids are collected in the order the LAN search returned them.
                    for (int i = 0; i < lanDeviceList.size(); i++) {
                        deviceIds.add(lanDeviceList.get(i).getDeviceId());
                    }
                    checkDeviceAddState(deviceIds);
                }
            }

            @Override
            public void onFailure(DeviceResult deviceResult, int intentCode) {
                mOnXiaoOuSearchCallBack.searchFail();
            }
        });
    }

    @Override
    public void loginDanaleSuccess() {
        // Reruns the platform check with the ids stored at the last attempt, after a token refresh
        // triggered from checkDeviceAddState.
        checkDeviceAddState(mSearchDeviceIds);
    }

    /**
     * Each of the three login failure paths ends the search with searchFail rather than retrying.
     */
    @Override
    public void loginDanaleFail() {
        mOnXiaoOuSearchCallBack.searchFail();
    }

    @Override
    public void loginCountOut() {
        mOnXiaoOuSearchCallBack.searchFail();
    }

    @Override
    public void getTokenFail() {
        mOnXiaoOuSearchCallBack.searchFail();
    }
}
