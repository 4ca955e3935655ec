/*
 * Fills parameter beans for token refresh, authorization, platform and WeiXin-bind calls from
 * values stored in Constant, each with a fresh timestamp. It also assembles a signed
 * platform-login query URL. Every method reads global state at call time, so results reflect the
 * current tokens and clock.
 */
package com.sdk.orion.utils.ParamsUtils;

import com.sdk.orion.bean.AuthorizeParamsBean;
import com.sdk.orion.bean.BindWeiXinParamsBean;
import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformParamsBean;
import com.sdk.orion.bean.RefreshTokenParamsBean;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.PublicMethod;
import com.sdk.orion.utils.SignUtil;

public class ParamsUtil {

    /**
     * Uses grant_type "refresh_token" together with the stored refresh token, client id and
     * secret.
     */
    public static RefreshTokenParamsBean getRefreshParams() {
        RefreshTokenParamsBean bean = new RefreshTokenParamsBean();
        bean.setClient_id(Constant.getUClientId());
        bean.setClient_secret(Constant.getUSecret());
        bean.setTimestamp(PublicMethod.getSystemTimeString());
        bean.setGrant_type("refresh_token");
        bean.setRefresh_token(Constant.getRefreshToken());
        return bean;
    }

    /**
     * Fixed values are response_type "code", scope "ovs:device" and format "json"; only the client
     * id, access token and timestamp vary.
     */
    public static AuthorizeParamsBean getAuthorizeParams() {
        AuthorizeParamsBean bean = new AuthorizeParamsBean();
        bean.setResponse_type("code");
        bean.setClient_id(Constant.getUClientId());
        bean.setAccess_token(Constant.getAccessToken());
        bean.setScope("ovs:device");
        bean.setFormat("json");
        bean.setTimestamp(PublicMethod.getSystemTimeString());
        return bean;
    }

    //平台登录绑定接口
    public static String createPlatformLoginRequestUrl(String host, PlatformLoginBean platformLoginBean) {
        // The timestamp is read once and used for both the query parameter and the sign input, so
        // the two always match.
        String timestamp = PublicMethod.getSystemTimeString();
        return host
                + "?client_id=" + platformLoginBean.getClientId()
                + "&device_id=" + platformLoginBean.getDeviceId()
                + "&skill_id=" + platformLoginBean.getSkillId()
                + "&platform_id=" + platformLoginBean.getPlatformId()
                + "&access_token=" + platformLoginBean.getAccessToken()
                + "&timestamp=" + timestamp
                + "&source_flag=" + platformLoginBean.getSource_flag()
                + "&sign="
                + SignUtil.createSign(SignUtil.getPlatformBindSign(platformLoginBean.getDeviceId(),
                platformLoginBean.getClientId(),
                platformLoginBean.getAccessToken(),
                platformLoginBean.getSkillId(),
                platformLoginBean.getPlatformId(),
                timestamp,
                platformLoginBean.getSource_flag()));
    }

    /**
     * Sets only the client id and timestamp; any other fields of the bean are left for the caller.
     */
    public static PlatformParamsBean getPlatformParams() {
        PlatformParamsBean bean = new PlatformParamsBean();
        bean.setClient_id(Constant.getUClientId());
        bean.setTimestamp(PublicMethod.getSystemTimeString());
        return bean;
    }

    /**
     * Like getPlatformParams, sets only the client id and timestamp.
     */
    public static BindWeiXinParamsBean getBindWeiXinParams() {
        BindWeiXinParamsBean bean = new BindWeiXinParamsBean();
        bean.setClient_id(Constant.getUClientId());
        bean.setTimestamp(PublicMethod.getSystemTimeString());
        return bean;
    }
}
