/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.platform.entity;

import com.danale.video.comm.entity.AppType;
import com.danale.video.sdk.Danale;
import com.danale.video.sdk.http.exception.HttpClientException;
import com.danale.video.sdk.platform.base.PlatformResult;
import com.danale.video.sdk.platform.constant.AddType;
import com.danale.video.sdk.platform.handler.PlatformResultHandler;
import com.danale.video.sdk.platform.result.GetDeviceAddStateResult;
import com.danale.video.sdk.platform.result.GetDeviceOtherInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in account of the stand-in cloud. The cloud keeps which account added which camera
 * (Danale's registry); calls on a logged-out session fail with LoginStatusError.
 */
public class Session {
    public final String account;
    public volatile boolean loggedIn = true;

    public Session(String account) {
        this.account = account;
    }

    /**
     * Logs in with a token pair; an empty token or secret is refused.
     */
    public static void loginWithTokenAuth(int requestId, String accessToken, String tokenSecret, AppType appType,
                                          String pushId, String extra, PlatformResultHandler handler) {
        // Any non-empty token pair logs in here, and the access token itself becomes the account
        // name, whereas the vendor's cloud checks the pair with its servers.
        if (accessToken == null || accessToken.length() == 0 || tokenSecret == null || tokenSecret.length() == 0) {
            handler.onOtherFailure(new PlatformResult(requestId),
                    new HttpClientException(HttpClientException.ClientException.ParamError));
            return;
        }
        Danale.setSession(new Session(accessToken));
        handler.onSuccess(new PlatformResult(requestId));
    }

    private boolean checkLogin(int requestId, PlatformResultHandler handler) {
        if (!loggedIn) {
            if (handler != null) {
                handler.onOtherFailure(new PlatformResult(requestId),
                        new HttpClientException(HttpClientException.ClientException.LoginStatusError));
            }
            return false;
        }
        return true;
    }

    public void addDevice(int requestId, String deviceId, String alias, String extra, PlatformResultHandler handler) {
        if (!checkLogin(requestId, handler)) {
            return;
        }
        // Ownership lives in Danale's static in-process maps, so it lasts only as long as the
        // process and is shared by every Session in it, whereas the vendor keeps it in its cloud.
        String owner = Danale.getOwner(deviceId);
        if (owner != null && !owner.equals(account)) {
            handler.onCommandExecFailure(new PlatformResult(requestId), 1);
            return;
        }
        Danale.setOwner(deviceId, account);
        handler.onSuccess(new PlatformResult(requestId));
    }

    public void deleteDevice(int requestId, String deviceId, PlatformResultHandler handler) {
        if (!checkLogin(requestId, handler)) {
            return;
        }
        if (!account.equals(Danale.getOwner(deviceId))) {
            handler.onCommandExecFailure(new PlatformResult(requestId), 1);
            return;
        }
        Danale.setOwner(deviceId, null);
        handler.onSuccess(new PlatformResult(requestId));
    }

    public void getDeviceOtherInfo(int requestId, List<String> deviceIds, PlatformResultHandler handler) {
        if (!checkLogin(requestId, handler)) {
            return;
        }
        List<DeviceOtherInfo> infos = new ArrayList<DeviceOtherInfo>();
        for (String deviceId : deviceIds) {
            infos.add(new DeviceOtherInfo(deviceId, Danale.getProductCode(deviceId)));
        }
        handler.onSuccess(new GetDeviceOtherInfoResult(requestId, infos));
    }

    public void getDeviceAddState(int requestId, List<String> deviceIds, int pageNum, int pageSize,
                                  PlatformResultHandler handler) {
        if (!checkLogin(requestId, handler)) {
            return;
        }
        List<DeviceAddState> states = new ArrayList<DeviceAddState>();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < deviceIds.size() && i < from + pageSize; i++) {
            String deviceId = deviceIds.get(i);
            String owner = Danale.getOwner(deviceId);
            AddType addType = owner == null ? AddType.NO_ADDED
                    : owner.equals(account) ? AddType.ADDED_BY_SELF : AddType.ADDED_BY_OTHER;
            states.add(new DeviceAddState(deviceId, addType));
        }
        handler.onSuccess(new GetDeviceAddStateResult(requestId, states));
    }

    public void logout(int requestId, PlatformResultHandler handler) {
        loggedIn = false;
        Danale.setSession(null);
        if (handler != null) {
            handler.onSuccess(new PlatformResult(requestId));
        }
    }
}
