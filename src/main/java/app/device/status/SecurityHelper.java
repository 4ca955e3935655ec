/*
 * Keeps the app's security-verification settings in preferences through PreferenceUtils, always
 * using the context held by SDKContext, and checks the device's fingerprint support. The string
 * constants are preference keys and mode values. The getters read them with defaults (five
 * remaining attempts, no security mode, notice not shown), so they return usable values before
 * anything has been stored. resetVerifyNums restores both attempt counters. Pattern codes are
 * MD5-hashed and then passed through eaesWithKey together with a random key that getSecurityKey
 * creates on first use and stores for later calls.
 */
package app.device.status;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smarthomesdk.base.SDKContext;

import app.event.PreferenceUtils;

import java.util.UUID;

public class SecurityHelper {

    /**
     * 安全验证模式（默认无）
     */
    public static final String SECURITY_MODE_KEY   = "KEY_SECURITY_MODE";

    /**
     * 上一次切换时间
     */
    public static final String LAST_SWITCH_TIME_KEY  = "KEY_LAST_SWITCH_TIME";

    /**
     * 剩余验证次数
     */
    public static final String REMAIN_VERIFY_KEY = "KEY_NUM_REMAIN_VERIFY";

    /**
     * 剩余密码验证次数
     */
    public static final String PSW_VERIFY_KEY = "KEY_NUM_PSW_VERIFY";

    /**
     * 是否显示过安全验证提示
     */
    public static final String SECURITY_NOTICE_KEY = "KEY_SECURITY_NOTICE";

    /**
     * 安全密钥
     */
    public static final String SECURITY_KEY_PREF = "KEY_SECURITY_KEY";

    /**
     * 是否是从welcome进行的验证
     */
    public static final String VERIFY_FROM_WELCOME_KEY = "KEY_VERIFY_FROM_WELCOME";

    /**
     * 默认剩余次数
     */
    public static final int DEFAULT_VERIFY_COUNT = 5;

    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_FOUR = 4;

    public static final int DEFAULT_DELAY_MS = 500;

    public static final int REQUEST_CODE = 10101;

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final int LOCK_DURATION_MS = 5 * 60 * 1000;


    public static final String SECURITY_NONE_MODE = "SECURITY_NONE";
    public static final String SECURITY_FACEID_MODE = "SECURITY_FACEID";
    public static final String SECURITY_FINGERPRINT_MODE = "SECURITY_FINGERPRINT";
    public static final String SECURITY_GESTURE_MODE = "SECURITY_GESTURE_CIPHER";


    /**
     * Returns 5 until a count has been stored; the Integer default lets the result be cast and
     * unboxed to int.
     */
    public static int getRemainVerifyNum() {
        int remain = (int) PreferenceUtils.get(SDKContext.getInstance().getContext(), REMAIN_VERIFY_KEY, Integer.valueOf(DEFAULT_VERIFY_COUNT));
        return remain;
    }

    public static int getPswVerifyNum() {
        int remain = (int) PreferenceUtils.get(SDKContext.getInstance().getContext(), PSW_VERIFY_KEY, Integer.valueOf(DEFAULT_VERIFY_COUNT));
        return remain;
    }

    /**
     * Falls back to SECURITY_NONE_MODE when no mode has been saved.
     */
    public static String getSecurityMode() {
        String mode = (String) PreferenceUtils.get(SDKContext.getInstance().getContext(), SECURITY_MODE_KEY, SECURITY_NONE_MODE);
        return mode;
    }

    public static boolean isSecurityNoticeShown() {
       boolean IsShowSecurityNotice = (boolean) PreferenceUtils.get(SDKContext.getInstance().getContext(), SECURITY_NOTICE_KEY, Boolean.valueOf(false));
        return IsShowSecurityNotice;
    }

    /**
     * 判断指纹硬件是否可用
     */
    public static boolean isFingerprintHardwareDetected(Context context) {
        // FingerprintManager exists only from API 23 (M), so older devices report no hardware.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            FingerprintManager fingerprintManager = null;
            try {
                // Any failure, including a missing fingerprint service that leaves the manager
                // null, is caught, logged and treated as no hardware.
                fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                return fingerprintManager.isHardwareDetected();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 判断用户是否录入了指纹
     */
    public static boolean hasEnrolledFingerprints(Context context) {
        // Uses the same guard and fallback as the hardware check: below API 23, or on any
        // exception, the answer is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            FingerprintManager fingerprintManager = null;
            try {
                fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                return fingerprintManager.hasEnrolledFingerprints();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Sets both the general and the password attempt counters back to DEFAULT_VERIFY_COUNT.
     */
    public static void resetVerifyNums() {
        PreferenceUtils.put(SDKContext.getInstance().getContext(), SecurityHelper.REMAIN_VERIFY_KEY, Integer.valueOf(DEFAULT_VERIFY_COUNT));
        PreferenceUtils.put(SDKContext.getInstance().getContext(), SecurityHelper.PSW_VERIFY_KEY, Integer.valueOf(DEFAULT_VERIFY_COUNT));
    }

    /**
     * 获取一个安全key
     */
    public static String getSecurityKey(Context context) {

        // A null context returns null, yet a non-null context is not otherwise used: the key is
        // read and written through the SDKContext context.
        if (context == null) {
            return null;
        }

        String mSecurityKey = (String) PreferenceUtils.get(SDKContext.getInstance().getContext(), SecurityHelper.SECURITY_KEY_PREF, "");
        // An absent or empty stored key triggers a fresh random UUID, which is saved at once so
        // later calls return the same key.
        if (TextUtils.isEmpty(mSecurityKey)) {
            mSecurityKey = UUID.randomUUID().toString();

            PreferenceUtils.put(SDKContext.getInstance().getContext(), SecurityHelper.SECURITY_KEY_PREF, mSecurityKey);
        }

        return mSecurityKey;
    }

    public static String encryptPattern(Context context, String patternCode) {
        // The pattern is MD5-hashed first, and the hash is then passed to eaesWithKey with the
        // stored key, so the output depends on both the pattern and that key.
        String mMd5PatternCode = EncodeAndDecodeUtils.getInstance().encodeMD5(patternCode);
        String mKey = getSecurityKey(context);
        String mLastPatternCode = EncodeAndDecodeUtils.getInstance().eaesWithKey(mMd5PatternCode, mKey);
        return mLastPatternCode;
    }


}
