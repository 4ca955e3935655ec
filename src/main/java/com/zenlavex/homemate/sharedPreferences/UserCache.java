/*
 * Keeps account data for login in the shared "ViHome_SPF" preference file. Per-account entries use
 * keys made by appending a suffix such as "_userName", "_md5Password", "_password", "_userId" or
 * "_login" to the user name. A reverse entry maps a user id back to its name. A few fixed keys
 * hold app-wide state: the current user name, the last login user name, the current user id, and a
 * JSON list of all user names. Most methods open the file on each call, but the user-list methods
 * and the last-login-name setter go through a lazily cached static instance.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * user缓存
 */
public class UserCache {
    /**
     * Filled on the first getSharedPreferences call and reused after that; only setUserList,
     * getUserList and setLastLoginUserName read it through that method.
     */
    public static SharedPreferences shared;

    public static SharedPreferences getSharedPreferences(Context context) {
        // Once the field is set, later calls ignore their context argument.
        if (shared == null) {
            shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        }
        return shared;
    }

    /**
     * The key helpers only build strings. For user name "alice" this gives "alice_userName", and
     * the helpers below give "alice_password", "alice_login", "alice_mainUid" and
     * "alice_md5Password".
     */
    public static String getUserNameKey(String userName) {
        return userName + "_userName";
    }

    public static String getPasswordKey(String userName) {
        return userName + "_password";
    }

    public static String getLoginKey(String userName) {
        return userName + "_login";
    }

    public static String getMainUidKey(String userName) {
        return userName + "_mainUid";
    }

    public static String getMd5PasswordKey(String userName) {
        return userName + "_md5Password";
    }

    /**
     * Despite its name, the current user name is stored under "lastLoginUserName", which is a
     * different key from the one getLastLoginUserNameKey returns.
     */
    public static String getCurrentLoginUserNameKey() {
        return "lastLoginUserName";
    }

    public static String getLastLoginUserNameKey() {
        return "lastLoginUserNameKey";
    }

    /**
     * This overload returns the key; getCurrentUserId(Context) returns the stored value.
     */
    public static String getCurrentUserId() {
        return "HomeMate_currentUserId";
    }

    /**
     * Saves the name, the MD5 password and the current user name together in one commit. A null
     * context or an empty name skips everything.
     */
    public static void saveUser(Context context, String userName, String md5Password, boolean needSaveLastLoginUserName) {
        MyLogger.kLog().d("userName:" + userName + ",needSaveLastLoginUserName:" + needSaveLastLoginUserName);
        if (context != null && !StringUtil.isEmpty(userName)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(getUserNameKey(userName), userName);
            editor.putString(getMd5PasswordKey(userName), md5Password);
            editor.putString(getCurrentLoginUserNameKey(), userName);
            // The last login name is updated only for names that StringUtil accepts as a phone
            // number or an email, so other names leave it unchanged.
            if (StringUtil.isPhone(userName) || StringUtil.isEmail(userName)) {
                editor.putString(getLastLoginUserNameKey(), userName);
            }
            editor.commit();
        }
    }

    /**
     * 保存userId到pref, key为userName, value为userId
     *
     * @param context  上下文
     * @param userName 用户名
     * @param userId   用户ID
     */
    public static void saveUserId(Context context, String userName, String userId) {
        // Stored under userName plus "_userId" through getUserId(String), and read back with
        // getUserId(Context, String).
        if (context != null && !StringUtil.isEmpty(userName) && !StringUtil.isEmpty(userId)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(getUserId(userName), userId);
            editor.commit();
        } else {
            MyLogger.commLog().e("saveUserId()-userName:" + userName + ",userId:" + userId);
        }
    }

    /**
     * KEY += _userIdToUserName
     */
    public static String userIdToUserNameKey(String userId) {
        // Example: user id "42" gives "42_userIdToUserName".
        return userId + "_userIdToUserName";
    }

    /**
     * 保存UserId到pref, key为userId, value为userName
     *
     * @param context
     * @param userId
     * @param userName
     */
    public static void saveUserIdToUserName(Context context, String userId, String userName) {
        // This is the reverse of saveUserId. Both the id and the name must be non-empty; otherwise
        // the call is only logged.
        if (context != null && !StringUtil.isEmpty(userName) && !StringUtil.isEmpty(userId)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(userIdToUserNameKey(userId), userName);
            editor.commit();
        } else {
            MyLogger.commLog().e("saveUserIdToUserName()-userName:" + userName + ",userId:" + userId);
        }
    }

    /**
     * Writes the login status with apply, so reads in this process see the new value at once while
     * the disk write happens later.
     */
    public static void setLoginStatus(Context context, String userNameOrUid, int status) {
        MyLogger.commLog().d("userNameOrUid:" + userNameOrUid + ",status:" + status);
        if (context != null && !StringUtil.isEmpty(userNameOrUid)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // Status 0 for a name other than the current user also sets the current user's status
            // to 0. For example, with current user "alice", a call with "bob" writes 0 to both
            // "alice_login" and "bob_login".
            if (status == 0) {
                String currentUserName = getCurrentUserName(context);
                if (!StringUtil.isEmpty(userNameOrUid) && !StringUtil.isEmpty(currentUserName) && !currentUserName.equals(userNameOrUid)) {
                    editor.putInt(getLoginKey(currentUserName), status);
                }
            }
            editor.putInt(getLoginKey(userNameOrUid), status);
            editor.apply();
        }
    }

    public static int getLoginStatus(Context context, String userNameOrUid) {
        if (context != null && !StringUtil.isEmpty(userNameOrUid)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            // 3 is returned when no status was stored or when the input is invalid.
            return shared.getInt(getLoginKey(userNameOrUid), 3);
        }
        return 3;
    }

    /**
     * Returns the key, not the stored id; the Context overload reads the value.
     */
    public static String getUserId(String userName) {
        return userName + "_userId";
    }

    public static String getUserId(Context context, String userName) {
        // Returns null for a null context, an empty name, or an account with no saved id.
        if (context != null && !StringUtil.isEmpty(userName)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            return shared.getString(getUserId(userName), null);
        }
        return null;
    }

    /**
     * 删除当前userId
     */
    public static void removeCurrentUserId(Context context) {
        MyLogger.kLog().w("Remove current userId");
        if (context != null) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // Only the current user id is removed; the current user name is cleared separately by
            // removeCurrentUserName.
            editor.remove(getCurrentUserId());
            editor.commit();
        }
    }

    /**
     * 保存当前登录用户的userId
     */
    public static void setCurrentUserId(Context context, String userId) {
        // The id is written as given, with no empty check, using a synchronous commit.
        if (context != null) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            shared.edit().putString(getCurrentUserId(), userId).commit();
        }
    }

    public static String getCurrentUserName(Context context) {
        if (context != null) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            return shared.getString(getCurrentLoginUserNameKey(), null);
        }
        return null;
    }

    public static String getLastLoginUserName(Context context) {
        if (context != null) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            return shared.getString(getLastLoginUserNameKey(), null);
        }
        return null;
    }

    /**
     * 从缓存中读取当前登录的userid,如果已经填充了currentUserid可以用此方法获取
     *
     * @param context
     * @return
     */
    public static String getCurrentUserId(Context context) {
        String currentUserId = null;
        if (context != null) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            currentUserId = shared.getString(getCurrentUserId(), null);
        }
        // An empty id is logged but still returned, so callers must handle null or empty values
        // themselves.
        if (TextUtils.isEmpty(currentUserId)) {
            MyLogger.kLog().w("currentUserId is empty.");
        }
        return currentUserId;
    }

    public static String getPassword(Context context, String userName) {
        // Reads the plain password entry written by savePassword, which is separate from the MD5
        // entry.
        if (context != null) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            return shared.getString(getPasswordKey(userName), null);
        }
        return null;
    }

    public static String getMd5Password(Context context, String userName) {
        if (context != null && !StringUtil.isEmpty(userName)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            return shared.getString(getMd5PasswordKey(userName), null);
        }
        return null;
    }

    /**
     * Removes every per-account key for this name, plus the global current user name no matter
     * which account it holds. The user list, the last login name, the user-id-to-name entry and
     * the current user id all remain.
     */
    public static void removeUser(Context context, String userName) {
        MyLogger.kLog().e("Delete " + userName);
        SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.remove(getMainUidKey(userName));
        editor.remove(getUserNameKey(userName));
        editor.remove(getMd5PasswordKey(userName));
        editor.remove(getCurrentLoginUserNameKey());
        editor.remove(getUserId(userName));
        editor.remove(getUserNameKey(userName));
        editor.remove(getPasswordKey(userName));
        editor.remove(getLoginKey(userName));
        // apply makes the removal asynchronous on disk.
        editor.apply();
    }

    public static void removeCurrentUserName(Context context) {
        MyLogger.kLog().e("Remove current user");
        SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.remove(getCurrentLoginUserNameKey());
        editor.commit();
    }

    /**
     * 保存用户的密码
     *
     * @param context
     * @param userName
     * @param password
     */
    public static void savePassword(Context context, String userName, String password) {
        // Also writes the "_userName" entry, as saveUser does, but leaves the current user name
        // unchanged.
        if (context != null && !StringUtil.isEmpty(userName)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(getUserNameKey(userName), userName);
            editor.putString(getPasswordKey(userName), password);
            editor.commit();
        }
    }

    public static void saveMd5Password(Context context, String userName, String md5Password) {
        // An empty MD5 password is rejected here; clearMd5Password is the way to blank it.
        if (context != null && !StringUtil.isEmpty(userName) && !StringUtil.isEmpty(md5Password)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(getMd5PasswordKey(userName), md5Password);
            editor.commit();
        }
    }

    public static void clearMd5Password(Context context, String userName) {
        if (context != null && !StringUtil.isEmpty(userName)) {
            SharedPreferences shared = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // Writes an empty string instead of removing the key, so getMd5Password then returns
            // "" rather than null.
            editor.putString(getMd5PasswordKey(userName), "");
            editor.commit();
        }
    }

    /**
     * 保存全部账号列表
     *
     * @param context
     * @param userList List<String>中存放的是userName
     */
    public static void setUserList(Context context, List<String> userList) {
        if (context != null) {
            // Serialized as a JSON array of strings, for example ["alice","bob"], replacing any
            // earlier list.
            JSONArray jsonArray = new JSONArray(userList);
            String json = jsonArray.toString();
            SharedPreferences shared = getSharedPreferences(context);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(getUserListKey(), json);
            editor.apply();
        }
    }

    /**
     * 获取全部账号列表
     *
     * @param context
     * @return List<String>中存放的是userName
     */
    public static List<String> getUserList(Context context) {
        List<String> userList = new ArrayList<String>();
        if (context != null) {
            SharedPreferences shared = getSharedPreferences(context);
            String json = shared.getString(getUserListKey(), null);
            // A missing list yields an empty list rather than null.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        Object object = jsonArray.get(j);
                        // Non-string elements are skipped, so ["alice",5] reads back as just
                        // alice.
                        if (object instanceof String) {
                            userList.add((String) object);
                        }
                    }
                } catch (Exception e) {
                    // On a parse error, the list holds whatever entries were added before the
                    // failure.
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }
        return userList;
    }

    public static String getUserListKey() {
        return "userList";
    }

    /**
     * Unlike saveUser, this sets the last login name without the phone or email check and writes
     * whatever value is passed.
     */
    public static void setLastLoginUserName(Context context, String userName) {
        if (context != null) {
            SharedPreferences shared = getSharedPreferences(context);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(getLastLoginUserNameKey(), userName);
            editor.apply();
        }
    }

    /**
     * 打印全部缓存
     *
     * @param context
     */
    public static void logAllCache(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE);
            // Logs the whole preference map at error level, covering every key written by this
            // class and by the other caches that share the file.
            Map<String, ?> allCaches = sharedPreferences.getAll();
            MyLogger.commLog().e("logAllCache()-allCaches:" + allCaches);
        }
    }
}
