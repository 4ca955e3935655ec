/*
 * Static entry points for account work: signing in and out, changing nickname and password,
 * requesting and checking SMS or email codes, registering, binding third-party accounts and
 * setting up the SDK. Most methods build a request object with the shared application context,
 * attach the caller's listener and start it, so results come back later through that listener
 * rather than as return values. Plaintext passwords are turned into MD5 before being handed on.
 * baseCheck tests the source set by init or initSource before each login, so one of them must run
 * first.
 */
package com.zenlavex.homemate.api;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.RegisterEvent;
import com.zenlavex.homemate.model.CheckEmailCode;
import com.zenlavex.homemate.model.CheckSmsCode;
import com.zenlavex.homemate.model.GetEmailCode;
import com.zenlavex.homemate.model.GetSmsCode;
import com.zenlavex.homemate.model.ModifyNickname;
import com.zenlavex.homemate.model.ModifyPassword;
import com.zenlavex.homemate.model.Register;
import com.zenlavex.homemate.model.ResetPassword;
import com.zenlavex.homemate.model.UserBind;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.Logout;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.ProtocolCache;
import com.zenlavex.homemate.sharedPreferences.SessionKeyCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.MD5;
import com.zenlavex.homemate.util.StringUtil;

public class UserApi extends ZenlavexApi {

    /**
     * Read once when the class is first loaded, so the application context must exist by then;
     * every request object built here shares it.
     */
    public static final Context context = ViHomeApplication.getAppContext();


    /**
     * Throws before any login request while Constant.SOURCE is null or empty, which stays so until
     * init or initSource is given a non-empty source.
     */
    public static void baseCheck() {
        if (TextUtils.isEmpty(Constant.SOURCE)) {
            throw new NullPointerException("Please set your source.Constant#SOURCE.It always use app name.");
        } else if (Constant.SOURCE.equals("")) {
            throw new RuntimeException("Please set your source.Constant#SOURCE.It always use app name");
        }
    }

    /**
     * Login to ViHome System.Register {@link #registerByPhoneNumber(String, String, String, BaseResultListener.DataListener)}
     * or {@link #registerByEmail(String, String, BaseResultListener.DataListener)} before using this method.
     *
     * @param user     Email or PhoneNumber
     * @param password plaintext password.The method will encode it with MD5.
     */
    public static void login(final String user,
                             final String password,
                             final BaseResultListener listener) {
        // Delegates with isAllUserRequest false, so reloadAllUserData is set to false for this
        // login.
        login(user, password, false, listener);
    }

    /**
     * 登录ViHome系统。在使用该方法登录之前必须使用
     * {@link #registerByPhoneNumber(String, String, String, BaseResultListener.DataListener)}
     * 或者 {@link #registerByEmail(String, String, BaseResultListener.DataListener)}
     * 注册用户.
     *
     * @param user             Email或者PhoneNumber
     * @param password         明文密码，本方法会进行MD5加密.
     * @param isAllUserRequest 是否该账号下的所有家庭的信息
     */
    public static void login(final String user, final String password, final boolean isAllUserRequest, final BaseResultListener listener) {
        // A missing source throws here, before the listener is attached or any request is sent.
        baseCheck();
        Login login = Login.getInstance(context);
        // The listener is stored on the Login object from getInstance rather than passed with the
        // parameters built below.
        login.setEventDataListener(listener);
        // Only the MD5 of the plaintext password goes into the parameters; the user string, email
        // or phone number, is passed unchanged.
        LoginParam loginServerParam = LoginParam.getLoginServerParam(user, MD5.encryptMD5(password), null);
        loginServerParam.reloadAllUserData = isAllUserRequest;
        Login.getInstance(context).login(loginServerParam);
    }

    /**
     * 登录ViHome系统。在使用该方法登录之前必须使用
     * {@link #registerByPhoneNumber(String, String, String, BaseResultListener.DataListener)}
     * 或者 {@link #registerByEmail(String, String, BaseResultListener.DataListener)}
     * 注册用户.
     *
     * @param user     Email或者PhoneNumber
     * @param password MD5加密以后密码.
     */
    public static void loginByMd5Password(final String user,
                                          final String password,
                                          final BaseResultListener listener) {
        baseCheck();
        Login login = Login.getInstance(context);
        login.setEventDataListener(listener);
        // Unlike login, the password is passed on without hashing, so callers must already supply
        // an MD5 string; reloadAllUserData is left as getLoginServerParam set it.
        LoginParam loginServerParam = LoginParam.getLoginServerParam(user, password, null);
        Login.getInstance(context).login(loginServerParam);
    }

    /**
     * Signs out of the server without a result callback, then clears local state: keep-alive jobs
     * and session keys on the calling thread, then the current family, login status, cached user
     * name and ID and socket connections on the thread pool. The method does not wait for the
     * pooled work.
     */
    public static void logout(String userName) {
        MyLogger.kLog().d("Logout " + userName);
        // Type 0 selects the server logout in the four-argument overload; with a null listener no
        // result reaches the caller.
        logout(userName,
                null, 0, null);
        KeepLiveHelper.cancelJobs(context);
        SessionKeyCache.clearAllSessionKeys(context);
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                FamilyManager.exitCurrentFamily();//移除当前家庭
                UserCache.setLoginStatus(context, userName, 2);
                // 移除当前用户名、用户ID.
                UserCache.removeCurrentUserName(context);
                UserCache.removeCurrentUserId(context);
                // Sockets are closed last, after the cached user details have been removed.
                MinaSocket.disConnectConnectors();
            }
        });
    }

    /**
     * 退出登录
     *
     * @param userName userName
     * @param gatewayId gatewayId
     * @param logoutType 1:退出网关 0:退出服务器
     * @param listener listener
     */
    public static void logout(final String userName, final String gatewayId, final int logoutType, final BaseResultListener listener) {
        Logout logout = new Logout(context);
        logout.setEventDataListener(listener);
        // Only 1 (gateway, using gatewayId) and 0 (server) start a request; for example logoutType
        // 2 falls to default and sends nothing, so the listener is not called from here.
        switch (logoutType) {
            case 1:
                logout.logoutGateway(userName, gatewayId, 1);
                break;
            case 0:
                logout.logoutServer(userName);
                break;
            default:
                break;
        }
    }

    /**
     * Modify nickname.
     *
     * @param nickname nickname
     */
    public static void modifyNickname(String nickname, BaseResultListener listener) {
        ModifyNickname modifyNickname = new ModifyNickname(context);
        modifyNickname.setEventDataListener(listener);
        modifyNickname.startModifyNickname(null, nickname);
    }

    /**
     * Modify password.
     *
     * @param oldPassword oldPassword, encoded with MD5 here
     * @param newPassword newPassword, encoded with MD5 here
     */
    public static void modifyPassword(String oldPassword, String newPassword, BaseResultListener listener) {
        // The new password's plaintext is checked for strength before hashing; the old password is
        // not checked. A failed check ends the call with ErrorCode.PASSWORD_TO_SIMPLE and null
        // data, and with a null listener the failure goes unreported.
        if (!StringUtil.verifyPassword(newPassword)) {
            if (listener != null) {
                listener.onResultReturn(new BaseEvent(ErrorCode.PASSWORD_TO_SIMPLE, null));
            }
            return;
        }
        ModifyPassword modifyPassword = new ModifyPassword(context);
        modifyPassword.setEventDataListener(listener);
        // Both passwords are hashed here, so callers pass plaintext for both.
        modifyPassword.startModifyPassword(null, MD5.encryptMD5(oldPassword), MD5.encryptMD5(newPassword));
    }

    /**
     * Reset your password, once the phone or email verification code has passed.
     *
     * @param password the new password; its MD5 is sent.
     */
    public static void resetPassword(String password, BaseResultListener listener) {
        // Unlike modifyPassword, the new password gets no strength check before its MD5 is sent.
        ResetPassword resetPassword = new ResetPassword(context);
        resetPassword.setEventDataListener(listener);
        resetPassword.startResetPassword(MD5.encryptMD5(password));
    }

    /**
     * 获取手机验证码
     *
     * @param phoneNumber 手机号
     * @param scene       场景
     * @param listener    结果回调
     */
    public static void getSmsCode(String phoneNumber,
                                  int scene,
                                  BaseResultListener listener) {
        // The empty override fills GetSmsCode's result callback; the outcome reaches the caller
        // through the listener set next. getEmailCode, checkSmsCode, checkEmailCode, both
        // registrations and userBind follow the same pattern.
        GetSmsCode getSmsCode = new GetSmsCode(context) {
            @Override
            public void onGetSmsCodeResult(int result) {

            }
        };
        getSmsCode.setEventDataListener(listener);
        getSmsCode.startGetSmsCode(phoneNumber, scene);
    }

    /**
     * 获取邮箱验证码
     *
     * @param email    邮箱
     * @param scene    场景
     * @param listener 结果回调
     */
    public static void getEmailCode(String email,
                                    int scene,
                                    BaseResultListener listener) {
        GetEmailCode getEmailCode = new GetEmailCode(context) {
            @Override
            public void onGetEmailCodeResult(int result) {

            }
        };
        getEmailCode.setEventDataListener(listener);
        getEmailCode.startGetEmailCode(email, scene);
    }

    /**
     * 校验短信验证码
     *
     * @param phoneNumber 手机号
     * @param smsCode     短信验证码
     * @param listener    结果回调
     */
    public static void checkSmsCode(String phoneNumber,
                                    String smsCode,
                                    BaseResultListener listener) {
        CheckSmsCode checkSmsCode = new CheckSmsCode(context) {
            @Override
            public void onCheckSmsCodeResult(int result, String phoneNumber) {

            }
        };
        checkSmsCode.setEventDataListener(listener);
        checkSmsCode.startCheckSmsCode(phoneNumber, smsCode);
    }

    /**
     * 校验邮箱验证码
     *
     * @param emailCode 校验的邮箱验证码
     * @param eaddr     邮箱
     * @param listener  结果回调
     */
    public static void checkEmailCode(String emailCode,
                                      String eaddr,
                                      BaseResultListener listener) {
        CheckEmailCode checkEmailCode = new CheckEmailCode(context) {
            @Override
            public void onCheckEmailCodeResult(int result, String eaddr) {

            }
        };
        checkEmailCode.setEventDataListener(listener);
        // startCheckEmailCode takes the address first, so the arguments go in the reverse of this
        // method's parameter order.
        checkEmailCode.startCheckEmailCode(eaddr, emailCode);
    }

    /**
     * 使用手机号码注册账号：先校验短信验证码，校验成功后再注册。
     * @param phoneNumber 手机号码.
     * @param smsCode     smsCode  短信验证码
     * @param password    password
     * @param baseResultListener 结果回调，成功时返回userId
     */
    public static void registerByPhoneNumber(
            final String phoneNumber,
            final String smsCode,
            final String password,
            final BaseResultListener.DataListener baseResultListener) {
        // Registration runs in two steps: the SMS code is checked first, and only a result of 0
        // leads to the register request. The caller's listener must not be null, since both
        // branches call it without a check.
        CheckSmsCode checkSmsCode = new CheckSmsCode(context) {
            @Override
            public void onCheckSmsCodeResult(int result, String phoneNumber) {

            }
        };
        checkSmsCode.setEventDataListener(new EventDataListener() {

            @Override
            public void onResultReturn(BaseEvent event) {
                // For example result 0 leads to startRegister, while any other value is forwarded
                // at once with null data.
                if (event.getResult() == 0) {
                    Register register = new Register(context) {
                        @Override
                        public void onRegisterResult(int result) {

                        }
                    };
                    register.setEventDataListener(new EventDataListener() {
                        @Override
                        public void onResultReturn(BaseEvent event) {
                            // Only RegisterEvent results are forwarded, with the new user ID as
                            // data; any other event type is dropped and the caller hears nothing.
                            if (event instanceof RegisterEvent) {
                                RegisterEvent baseEvent = (RegisterEvent) event;
                                baseResultListener.onResultReturn(event, baseEvent.getUserId());
                            }
                        }
                    });
                    // Registers by phone, so the email slot is null and the password goes as MD5.
                    register.startRegister(phoneNumber, null, MD5.encryptMD5(password));
                } else {
                    baseResultListener.onResultReturn(event, null);
                }
            }
        });
        checkSmsCode.startCheckSmsCode(phoneNumber, smsCode);
    }

    /**
     * 使用邮箱注册账号。
     * @param eaddr email.
     * @param password    password
     * @param baseResultListener 结果回调，成功时返回userId
     */
    public static void registerByEmail(final String eaddr, final String password, final BaseResultListener.DataListener baseResultListener) {
        // Unlike phone registration, no verification code is checked first; the register request
        // goes out at once with a null phone slot.
        Register register = new Register(context) {
            @Override
            public void onRegisterResult(int result) {

            }
        };
        register.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (event instanceof RegisterEvent) {
                    RegisterEvent baseEvent = (RegisterEvent) event;
                    baseResultListener.onResultReturn(event, baseEvent.getUserId());
                }
            }
        });
        register.startRegister(null, eaddr, MD5.encryptMD5(password));
    }


    /**
     * User bind or unbind third-party accounts.
     *
     * @param operation    bind or unbind
     * @param partnerType  Third party ID
     * @param partnerToken Third party username
     * @param dataListener dataListener
     */
    public static void userBind(final int operation,
                                final String partnerType,
                                final String partnerToken,
                                final BaseResultListener dataListener) {
        UserBind userBind = new UserBind(context) {
            @Override
            public void onUserBindResult(long result, int thirdType) {

            }
        };
        userBind.setEventDataListener(dataListener);
        userBind.startUserBind(operation, partnerType, partnerToken);
    }

    /**
     * 初始化sdk，清除缓存的协议版本和所有session key。
     * 开发者需要先调用该方法初始化source,然后再调用登录方法。
     *
     * @param source source
     * @param sdk    sdk
     */

    public static void init(String source, int sdk) {
        // A null or empty source keeps the previous Constant.SOURCE, so a later login still fails
        // baseCheck if none was ever set.
        if (!TextUtils.isEmpty(source)) {
            Constant.SOURCE = source;
        }
        // Negative sdk values keep the previous Constant.SDK; 0 and above replace it.
        if (sdk >= 0) {
            Constant.SDK = sdk;
        }
        // Marks the protocol for upgrade and then overwrites the saved protocol version with an
        // empty one.
        ProtocolCache.needsProtocolUpgrade();
        ProtocolCache.saveProtocolVersion("");
        MyLogger.kLog().d("Sdk version is 3.9.2.300,source:" + source + "" + sdk);

        // clear all session keys with source and sdk changed.
        SessionKeyCache.clearAllSessionKeys(context);
    }

    public static void initSource(String source) {
        // Uses 0 as the sdk value, which the two-argument overload saves through
        // ProtocolCache.saveIdc.
        initSource(source, 0);
    }


    /**
     * Differs from init: sdk is saved through ProtocolCache.saveIdc instead of Constant.SDK,
     * negative values included, and needsProtocolUpgrade is not called.
     */
    public static void initSource(String source, int sdk) {
        if (!TextUtils.isEmpty(source)) {
            Constant.SOURCE = source;
        }
        //清除缓存的协议版本
        ProtocolCache.saveProtocolVersion("");
        MyLogger.kLog().d("Sdk version is 3.9.2.300,source:" + source);

        // clear all session keys with source and sdk changed.
        SessionKeyCache.clearAllSessionKeys(context);
        ProtocolCache.saveIdc(sdk);
    }
}
