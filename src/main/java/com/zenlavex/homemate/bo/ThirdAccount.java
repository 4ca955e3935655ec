/*
 * Holds one link between a user and an outside login account. It carries the link id, the user id,
 * the outside account's id and name, its token, an avatar file, a phone number and two int type
 * codes. The constants are keys that match the fields, and every field has a plain getter and
 * setter that stores the value as given.
 */
package com.zenlavex.homemate.bo;

/**
 * 第三方账号：
 * 用户和第三方账号是一对多的关系，一个第三方账号只对应一个用户，一个用户可以有多个第三方账号
 */
public class ThirdAccount extends BaseBo {
    public static final long serialVersionUID = -924465705232373494L;

    public static final transient String THIRD_ACCOUNT_ID = "thirdAccountId";
    public static final transient String THIRD_ID = "thirdId";
    public static final transient String THIRD_USERNAME = "thirdUserName";
    public static final transient String TOKEN = "token";
    public static final transient String FILE = "file";
    public static final transient String PHONE = "phone";
    public static final transient String USER_TYPE = "userType";
    public static final transient String REGISTER_TYPE = "registerType";
    /**
     * 第三方账号id
     */
    public String thirdAccountId;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 第三方账户唯一标识如微信openid，微博uid等
     */
    public String thirdId;
    /**
     * 第三方账号名称
     */
    public String thirdUserName;
    /**
     * 第一次用户登录时第三方登录返回的令牌(accesstoken/refreshtoken/微博token等)，第三方账号stat=1时使用。stat状态=0时无意义
     */
    public String token;
    /**
     * 头像
     */
    public String file;
    /**
     * 绑定/注册的手机号码
     */
    public String phone;
    /**
     * 用户类型，0为主用户。
     */
    public int userType;
    /**
     * 注册类型，1为手机注册，2为邮箱注册。
     */
    public int registerType;


    public String getThirdAccountId() {
        return thirdAccountId;
    }

    public void setThirdAccountId(String thirdAccountId) {
        this.thirdAccountId = thirdAccountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Any int is accepted here; only 0 is given a meaning in the field note, and no other value is
     * checked.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRegisterType() {
        return registerType;
    }

    /**
     * Any int is accepted, including values other than the 1 and 2 named in the field note.
     */
    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    /**
     * Builds one line with every field, the token and phone included, then appends BaseBo's
     * toString after the closing brace.
     */
    @Override
    public String toString() {
        return "ThirdAccount{" +
                "thirdAccountId='" + thirdAccountId + '\'' +
                ", userId='" + userId + '\'' +
                ", thirdId='" + thirdId + '\'' +
                ", thirdUserName='" + thirdUserName + '\'' +
                ", token='" + token + '\'' +
                ", file='" + file + '\'' +
                ", phone='" + phone + '\'' +
                ", userType=" + userType +
                ", registerType=" + registerType +
                "} " + super.toString();
    }
}
