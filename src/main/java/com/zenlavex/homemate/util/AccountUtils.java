/*
 * Looks up the server region code (IDC) of the user whose id is cached, and builds the login pair
 * for the current family. getCurrentUserIDC reads the cached user id, then that user's stored
 * account, and falls back to -1 when either lookup fails. isUseCNLanServer and
 * isUserConnectUSAServer each call it afresh, so a -1 also reaches their IDC checks.
 * getLoginAccount uses the current family id, and that family's phone number when one is stored.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.IDC;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;

/**
 * Description:账号相关的操作帮助类
 */
public class AccountUtils {
    public static final String EMAIL_END = "@vendor.example";

    /**
     * 获取当前用户连接的服务器IDC
     *
     * @param context Context
     * @return IDC，获取失败时返回-1
     */
    public static int getCurrentUserIDC(Context context) {
        // Stays -1 unless both the cached user id and the matching account row are found.
        int idc = -1;
        String userId = UserCache.getCurrentUserId(context);
        if (!TextUtils.isEmpty(userId)) {
            Account account = AccountDao.getInstance().selAccountByUserId(userId);
            if (account != null) {
                idc = account.getIdc();
            } else {
                MyLogger.kLog().w("Could not get account info from userId.userId:" + userId);
            }
        } else {
            MyLogger.kLog().w("Could not get userId from cache;userId:" + userId);
        }
        return idc;
    }

    /**
     * 根据家庭获取登录账号和密码
     */
    public static String[] getLoginAccount() {
        // Index 0 holds the family id and index 1 holds the login account.
        String[] loginAccout = new String[2];
        String familyId = FamilyManager.getCurrentFamilyId();
        // A current family id with no stored family falls back to the composed address.
        Family family = FamilyDao.getInstance().getFamily(FamilyManager.getCurrentFamilyId());
        String account;
        // With family id f1 and no stored phone, the account becomes f1 followed by EMAIL_END. A
        // null family id is turned into the text null by string concatenation.
        if (family != null && !StringUtil.isEmpty(family.getPhone())) {
            account = family.getPhone();
        } else {
            account = familyId + EMAIL_END;
        }
        loginAccout[0] = familyId;
        loginAccout[1] = account;
        MyLogger.wulog().i("result[0]=" + loginAccout[0]);
        MyLogger.wulog().i("result[1]=" + loginAccout[1]);
        return loginAccout;
    }

    /**
     * 如果用户IDC是中国局域网，不使用FCM，且连接的是局域网服务器
     *
     * @return true 不使用FCM，且连接的是局域网服务器 false 使用FCM，连接的是公网服务器
     */
    public static boolean isUseCNLanServer(Context context) {
        // A failed lookup passes -1 on to IDC.isCNLanServer unchanged.
        int idc = getCurrentUserIDC(context);
        if (IDC.isCNLanServer(idc)) {
            MyLogger.kLog().d("User connect china lan server,don't use fcm.idc:" + idc);
            return true;
        } else {
            MyLogger.kLog().d("User is not connect china lan server,use fcm.idc:" + idc);
            return false;
        }
    }

    /**
     * 用户是否连接的是美国服务器
     *
     * @return true 使用美国服务器
     * false 不使用美国服务器
     */
    public static boolean isUserConnectUSAServer(Context context) {
        // Like isUseCNLanServer, this gives no separate result for a failed lookup.
        int idc = getCurrentUserIDC(context);
        if (IDC.isUSAServer(idc)) {
            MyLogger.kLog().d("User connect usa server,don't use fcm.idc:" + idc);
            return true;
        } else {
            MyLogger.kLog().d("User is not connect usa server,use fcm.idc:" + idc);
            return false;
        }
    }

}
