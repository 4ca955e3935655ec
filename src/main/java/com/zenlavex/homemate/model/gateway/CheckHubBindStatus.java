/*
 * Works out whether a hub is bound and reports a status code through the abstract onHubBindStatus.
 * check first makes sure the hub is reachable locally: already connected, with a cached address,
 * or found by a one-off LAN search. It then asks RequestKeyX for the hub's key with this object as
 * listener. onHubKeyResult detaches the listener and, on success, logs into the hub with a
 * ClientLogin whose result code becomes the reported status.
 */
package com.zenlavex.homemate.model.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.base.OnRequestHubKeyListener;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.model.login.ClientLogin;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import common.device.lan.cache.HubAddressLookup;

import java.util.List;

/**
 * Check the hub has bound or not.
 * e.g. This hub has bound in another a family or other user.
 */
public abstract class CheckHubBindStatus implements OnRequestHubKeyListener {
    public Context context;
    public String uid;
    public ClientLogin clientLogin;

    public CheckHubBindStatus(Context context) {
        this.context = context;
    }

    public abstract void onHubBindStatus(String hub, int status);

    /**
     * 1. 向服务器请求RK
     *      2. 请求成功后登录主机
     *      3. 通过登录结果返回绑定状态
     */
    public void check(String uid) {
        // Stored so onHubKeyResult can ignore key results for other hubs; a later check overwrites
        // it.
        this.uid = uid;
        //1.判断当前软件是否连接到此HUB
        if (MinaSocket.isGatewayConnected(uid) || !TextUtils.isEmpty(HubAddressLookup.getAddress(context, uid))) {
            //1.1 如果已在此局域网内，则向服务器请求RK
            hubRK(uid);
        } else {
            //1.2 请求此HUB是否在此局域网内
            new SearchGateway(context) {
                @Override
                public void onSearch(List<GatewayInfo> gatewayInfos) {
                    // The search stops on its first result, so only that one list is examined.
                    stopSearch();
                    // 当前局域网内搜索不到，则认为已绑定其他局域网内。
                    // 如果当前局域网内能搜索到，再进一步判断是否绑定了我
                    if (CollectionUtils.isNotEmpty(gatewayInfos)) {
                        // An empty list, or no entry with this uid, falls through to
                        // HUBS_NOT_FOUND.
                        for (GatewayInfo info : gatewayInfos) {
                            if (uid.equals(info.uid)) {
                                //1.3 请求服务器网关RK
                                hubRK(uid);
                                return;
                            }
                        }
                    }
                    //局域网内未搜索到该主机
                    onHubBindStatus(uid, ErrorCode.HUBS_NOT_FOUND);
                }
            }.search();
        }
    }

    /**
     * 取消检查任务
     */
    public void cancelCheck() {
        // Detaches from key results and cancels any login in progress.
        RequestKeyX requestKeyX = RequestKeyX.getInstance(context);
        requestKeyX.removeRequestHubKeyListener(this);
        if(clientLogin != null) {
            clientLogin.cancelLogin();
        }
    }

    private void hubRK(String uid) {
        RequestKeyX requestKeyX = RequestKeyX.getInstance(context);
        // Registered before requesting so the result can reach onHubKeyResult.
        requestKeyX.addRequestHubKeyListener(this);
        requestKeyX.requestHubKey(uid, false, null);
    }

    @Override
    public void onHubKeyResult(String uid, String rk, int resultCode) {
        //如果UID不一致，则不做处理
        if (TextUtils.isEmpty(this.uid) || !this.uid.equals(uid)) return;
        RequestKeyX requestKeyX = RequestKeyX.getInstance(context);
        // Removed once the matching result arrives, so each request yields a single key result
        // here.
        requestKeyX.removeRequestHubKeyListener(this);

        // Created once and reused by later checks; its login result stops further processing and
        // is reported as the bind status.
        if(clientLogin == null) {
            clientLogin = new ClientLogin(context) {
                @Override
                public void onLoginHubResult(String uid, int resultCode) {
                    super.onLoginHubResult(uid, resultCode);
                    clientLogin.stopProcessResult();
                    onHubBindStatus(uid, resultCode);
                }
            };
        }
        //3.登录主机
        if (resultCode == 0) {
            // A zero code means the key was obtained; any other code is reported directly as the
            // status without logging in.
            clientLogin.login(LoginParam.getCurrentLoginHubParam(context, uid));
        } else {
            onHubBindStatus(uid, resultCode);
        }
    }
}
