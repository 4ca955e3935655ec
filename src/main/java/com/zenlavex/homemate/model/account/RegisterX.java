/*
 * Drives account registration from start to finish. register records the name, the email and the
 * MD5-hashed password, then either sends the request at once or first starts LocationService and
 * waits for a LocationResultEvent to fill in country, state and city. On a successful register
 * result it clears any stale local account, logs in with the same credentials to load user info,
 * and puts the user name at the front of the cached user list. Subclasses get the final outcome
 * through onRegisterXFinish, which is called directly on failure and from onLoginFinish on
 * success; onRegister fires first for every result.
 */
package com.zenlavex.homemate.model.account;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.LocationResultEvent;
import com.zenlavex.homemate.model.Register;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.OnLoginListener;
import com.zenlavex.homemate.service.LocationService;
import com.zenlavex.homemate.service.ServiceLauncher;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MD5;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册公共类
 */
public abstract class RegisterX implements OnLoginListener {
    public Context mContext;
    public Register mRegister;
    public volatile String mUserName;
    public volatile String mEmail;
    public volatile String mPassword;
    public volatile String mCountry;
    public volatile String mState;
    public volatile String mCity;
    public AccountDao mAccountDao;

    public RegisterX(Context context) {
        this.mContext = context;
        initRegister();
        mAccountDao = AccountDao.getInstance();
    }

    private void initRegister() {
        mRegister = new Register(mContext) {
            @Override
            public void onRegisterResult(int result) {
                RegisterX.this.onRegister(result);
                if (result == 0) {//注册成功
                    //注册成功的账户可能是修改的，先删除本地以前的同此账户的数据
                    if (!TextUtils.isEmpty(RegisterX.this.mUserName)) {
                        // The user name takes priority over the email as the local key, matching
                        // the credential that doLoadUserInfo logs in with.
                        RegisterX.this.mAccountDao.delAccountByUserName(RegisterX.this.mUserName);
                    } else {
                        RegisterX.this.mAccountDao.delAccountByUserName(RegisterX.this.mEmail);
                    }
                    // Login starts before the user list is updated, so the early returns below
                    // never stop the login or the later onRegisterXFinish call from onLoginFinish.
                    RegisterX.this.doLoadUserInfo();
                    List<String> userList = UserCache.getUserList(RegisterX.this.mContext);
                    String username;
                    if (!TextUtils.isEmpty(RegisterX.this.mUserName)) {
                        username = RegisterX.this.mUserName;
                        if (userList.contains(username)) {
                            return;
                        }
                    } else if (!TextUtils.isEmpty(RegisterX.this.mEmail)) {
                        username = RegisterX.this.mEmail;
                        if (userList.contains(username)) {
                            return;
                        }
                    } else {
                        return;
                    }
                    // Index 0 puts the new account first, and a name already in the list is left
                    // where it is.
                    userList.add(0, username);
                    UserCache.setUserList(RegisterX.this.mContext, userList);
                } else {
                    RegisterX.this.onRegisterXFinish(result);
                }
            }
        };
    }

    public abstract void onRegister(int result);

    public abstract void onRegisterXFinish(int result);

    public final void register(String userName, String email, String password) {
        this.mUserName = userName;
        this.mEmail = email;
        this.mPassword = MD5.encryptMD5(password);
        // When all three location fields are already non-empty, for example after an earlier
        // location event, the request is sent without waiting for a new location.
        if (TextUtils.isEmpty(mCountry) || TextUtils.isEmpty(mState) || TextUtils.isEmpty(mCity)) {
            locationPosition();
        } else {
            mRegister.register(mUserName, mEmail, mPassword, mCountry, mState, mCity);
        }
    }

    /**
     * 注册成功后登录以加载用户信息.
     */
    private void doLoadUserInfo() {
        // The listener is added before login so that onLoginFinish receives this attempt's result.
        Login.getInstance(mContext).addOnLoginListener(this);
        if (!TextUtils.isEmpty(mUserName)) {
            Login.getInstance(mContext).login(LoginParam.getLoginServerParam(mUserName, mPassword, null, false));
        } else {
            Login.getInstance(mContext).login(LoginParam.getLoginServerParam(mEmail, mPassword, null, false));
        }

    }

    private void locationPosition() {
        // The isRegistered check avoids registering twice when register is called again before a
        // location arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ServiceLauncher.startService(mContext, LocationService.class);
    }

    /**
     * 当收到定位数据的时候
     *
     * @param event event
     */
    public final void onEventMainThread(LocationResultEvent event) {
        try {
            // Unregistering first means only one location event triggers a register request.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        mCountry = event.getCountry();
        mState = event.getState();
        mCity = event.getCity();
        MyLogger.commLog().d("onEventMainThread()-mCountry:" + mCountry + ",mState:" + mState + ",mCity:" + mCity);
        // A country equal to this fixed string is sent as the code cn; other values are passed on
        // as received.
        if ("\u4e2d\u56fd".equals(mCountry)) {
            mCountry = "cn";
        }
        mRegister.register(mUserName, mEmail, mPassword, mCountry, mState, mCity);
    }

    @Override
    public void onLoginFinish(int result) {
        MyLogger.kLog().d("result:" + result);
        String userId = UserCache.getCurrentUserId(mContext);
        // Any non-zero login result is collapsed into ErrorCode.LOGIN_FAIL for the caller.
        int errorCode = result == 0 ? 0 : ErrorCode.LOGIN_FAIL;
        // When login fails but a current user id is cached, the local account row is still written
        // with the registration email and location, an empty user name, and familyId set to the
        // user id.
        if (result != 0 && !TextUtils.isEmpty(userId)) {
            MyLogger.kLog().e("Start to update account info:");
            Account account = new Account();
            account.setUserId(userId);
            account.setEmail(mEmail);
            account.setCountry(mCountry);
            account.setState(mState);
            account.setCity(mCity);
            account.setUserName("");
            account.setFamilyId(userId);
            List<Account> accountList = new ArrayList<>();
            accountList.add(account);
            mAccountDao.updateListData(accountList);
        }

        onRegisterXFinish(errorCode);
    }

    /**
     * 取消.
     */
    public final void cancel() {
        Login.getInstance(mContext).removeOnLoginListener(this);
        Login.getInstance(mContext).cancelLogin();
        if (mRegister != null) {
            mRegister.release();
        }
    }

    public String getmCountry() {
        return mCountry;
    }

    public String getmState() {
        return mState;
    }

    public String getmCity() {
        return mCity;
    }
}
