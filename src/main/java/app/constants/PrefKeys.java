package app.constants;

/**
 * 偏好设置
 */

public class PrefKeys {
    //用户ID
    public static final String USER_ID_KEY = "user_id";
    //用户手机号
    public static final String MOBILE_KEY = "mobile";
    //用户昵称
    public static final String NICK_NAME_KEY = "nick_name";
    //Debug接口地址
    public static final String DEBUG_URL_KEY = "sp_key_debug_url";
    //配网二维码
    public static final String SETUP_QR_CODE_KEY = "sp_key_setup_qr_code";
    //配网模式
    public static final String SETUP_MODE_KEY = "sp_key_steup_mode";
}
