/*
 * Holds the inputs of one login and offers factories that fill them from arguments or from the
 * cached current user. A param targets a hub only when hubUid is non-empty. In getloginPararm,
 * hubUid also sets loginType to 3 instead of 4. ClientLogin uses isLoginHub to choose local-only
 * or remote-only routing.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.io.Serializable;

/**
 * 登录参数
 */
public class LoginParam implements Serializable {
    /**
     * Passed to UserCache.saveUser after a successful non-hub login.
     */
    public boolean needSaveLastLoginUserName = true;
    public String familyId;
    public String userName;
    public String md5Password;
    public String hubUid;
    /**
     * A bare instance defaults to 3; getloginPararm sets 3 or 4 from hubUid.
     */
    public int loginType = 3;
    //登录失败时，是否断开连接
    public boolean disconnSocketIfLoginFail = true;
    //服务器登录失败后是否再登录hub
    public boolean isLoginHubIfServerFail = true;
    /**
     * 是否重新加载所有用户数据
     */
    public boolean reloadAllUserData;

    /**
     * 使用当前用户登录
     *
     * @param context
     */
    public static LoginParam getCurrentLoginHubParam(Context context, String hubUid) {
        // The password is looked up under the cached current user name, and the family comes from
        // FamilyManager.
        String userName = UserCache.getCurrentUserName(context);
        String md5Password = UserCache.getMd5Password(context, userName);
        String familyId = FamilyManager.getCurrentFamilyId();
        return getLoginHubParam(hubUid, userName, md5Password, familyId);
    }

    /**
     * 使用当前用户登录
     *
     * @param context
     */
    public static LoginParam getCurrentLoginServerParam(Context context) {
        String userName = UserCache.getCurrentUserName(context);
        String md5Password = UserCache.getMd5Password(context, userName);
        String familyId = FamilyManager.getCurrentFamilyId();
        return getLoginServerParam(userName, md5Password, familyId);
    }

    /**
     * 登录网关的loginParam
     *
     * @param hubUid
     * @param userName
     * @param md5Password
     * @param familyId
     */
    public static LoginParam getLoginHubParam(String hubUid, String userName, String md5Password, String familyId) {
        // isLoginHubIfServerFail is always true for params built here.
        return getloginPararm(hubUid, userName, md5Password, familyId, true);
    }

    /**
     * 登录服务器的loginParam
     *
     * @param userName
     * @param md5Password
     * @param familyId
     */
    public static LoginParam getLoginServerParam(String userName, String md5Password, String familyId) {
        // A null hubUid makes this a server login with loginType 4.
        return getloginPararm(null, userName, md5Password, familyId, true);
    }

    /**
     * 登录服务器的loginParam
     *
     * @param userName
     * @param md5Password
     * @param familyId
     * @param isLoginHubIfServerFail
     */
    public static LoginParam getLoginServerParam(String userName, String md5Password, String familyId, boolean isLoginHubIfServerFail) {

        // Same as the three-argument form, but the caller chooses isLoginHubIfServerFail.
        return getloginPararm(null, userName, md5Password, familyId, isLoginHubIfServerFail);
    }

    /**
     * 获取loginParam
     * 只有hubUid不为空才认为是登录hub
     *
     * @param hubUid
     * @param userName
     * @param md5Password
     * @param familyId
     * @param isLoginHubIfServerFail
     */
    public static LoginParam getloginPararm(String hubUid, String userName, String md5Password, String familyId, boolean isLoginHubIfServerFail) {
        LoginParam loginParam = new LoginParam();
        loginParam.hubUid = hubUid;
        loginParam.userName = userName;
        loginParam.md5Password = md5Password;
        loginParam.familyId = familyId;
        // A null or empty hubUid gives 4 and isLoginHub() false; any non-empty uid gives 3.
        loginParam.loginType = TextUtils.isEmpty(hubUid) ? 4 : 3;
        // The remaining fields keep their defaults: needSaveLastLoginUserName and
        // disconnSocketIfLoginFail are true, and reloadAllUserData is false.
        loginParam.isLoginHubIfServerFail = isLoginHubIfServerFail;
        return loginParam;
    }

    /**
     * 切换家庭时登录服务器的loginParam
     *
     * @param context
     * @param familyId
     */
    public static LoginParam switchOtherFamilyLoginServerParam(Context context, String familyId) {
        // Uses the current user's credentials with the given family instead of the current one.
        String userName = UserCache.getCurrentUserName(context);
        String md5Password = UserCache.getMd5Password(context, userName);
        return getLoginServerParam(userName, md5Password, familyId);
    }

    public boolean isLoginHub() {
        // The same emptiness test that getloginPararm uses to pick loginType.
        return !TextUtils.isEmpty(hubUid);
    }

    @Override
    public String toString() {
        // md5Password, isLoginHubIfServerFail and reloadAllUserData are left out of this string,
        // which Login and ClientLogin write to their logs.
        return "LoginParam{" +
                "needSaveLastLoginUserName=" + needSaveLastLoginUserName +
                ", familyId='" + familyId + '\'' +
                ", userName='" + userName + '\'' +
                ", hubUid='" + hubUid + '\'' +
                ", loginType=" + loginType +
                ", disconnSocketIfLoginFail=" + disconnSocketIfLoginFail +
                '}';
    }
}
