/*
 * Produces 16-value random codes and records when each was issued. getRandomCode combines two
 * secure random bytes with the first 14 bytes of a digest over the BSSID's MAC bytes and the
 * password, then stores the code with a timestamp in the shared static table. isNeedToRefresh
 * reads that table to judge age against VALID_PERIOD. initRandomCode and the hex converters do not
 * touch the table.
 */
package com.branoro.iot.sdk.config;

import android.text.TextUtils;

import com.branoro.iot.sdk.SdkLogger;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 随机码管理类
 */
public class DeviceRandomCodeManager {

    public static final String TAG = "DeviceRandomCodeManager";

    //缓存有效期
    public static final int VALID_PERIOD = 120 * 1000;
    //随机码缓存表
    public static Map<int[], Long> mMappingTab = new HashMap<int[], Long>();

    public static DeviceRandomCodeManager sInstance;

    /**
     * Creates the instance lazily on first call; later calls return that same object.
     */
    public static DeviceRandomCodeManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceRandomCodeManager.class) {
                sInstance = new DeviceRandomCodeManager();
            }
        }
        return sInstance;
    }

    /**
     * Expects values in 0–255 and writes two lowercase hex digits each, padding below 16: {10,
     * 171} gives "0aab"; null gives an empty string.
     */
    public String convertRandomArrayToString(int[] randomCodeArray) {
        if (randomCodeArray == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int randomCode : randomCodeArray) {
            if (randomCode < 16) {
                builder.append("0" + Integer.toHexString(randomCode));
            } else {
                builder.append(Integer.toHexString(randomCode));
            }
        }
        return builder.toString();
    }


    /**
     * 根据 bssid 和 password 取出已经缓存过的随机码，或者创建一个新的随机码
     *
     * @param bssid    routerBSSID
     * @param password routerPassword
     * @return 随机码
     */
    public int[] getRandomCode(String bssid, String password) {
        // A null or empty password is treated as empty, so only the MAC bytes are digested.
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        // MAC的长度为6，16字节的随机数组
        int[] randomArray = new int[16];

        // Without a BSSID the array is returned unfilled and nothing is put in the table.
        if (bssid == null) {
            return randomArray;
        }

        // MAC地址，一共六个字节
        byte[] macArray = Util.getMacBytes(bssid);

        // 密码
        byte[] passwordBytes = new byte[0];
        try {
            passwordBytes = password.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            SdkLogger.error(TAG, "create random code failed : " + e.getMessage());
        }

        // 重组新数组
        byte[] newSource = new byte[6 + passwordBytes.length];
        // Source is six MAC bytes followed by the UTF-8 password bytes, so password "abc" gives 9
        // bytes; getMacBytes must yield at least six.
        System.arraycopy(macArray, 0, newSource, 0, 6);
        System.arraycopy(passwordBytes, 0, newSource, 6, passwordBytes.length);
        SdkLogger.info(TAG, "newSource length: " + newSource.length);

        //MD5编码
        byte[] md5Array = SecurityUtils.encodeMD5(newSource);
        SdkLogger.info(TAG, "md5Array length: " + md5Array.length);

        //前2字节使用随机字节，与MD5前14字节组合成新的16字节随机码
        Random r = new SecureRandom();
        byte[] randomByte = new byte[2];
        r.nextBytes(randomByte);

        // Index 0 and 1 take the random bytes and index i from 2 to 15 takes md5Array[i - 2], so
        // md5Array[0..13] is used; every value ends up in 0–255.
        for (int i = 0; i < randomArray.length; i++) {
            if (i < 2) {
                // 前2个随机
                randomArray[i] = byteToUnsignedInt(randomByte[i]);
            } else {
                // 后14个取自MD5
                randomArray[i] = byteToUnsignedInt(md5Array[i - 2]);
            }
        }

        //检测缓存，如果存在，并且是2分钟以内，那么重新构造，如果超过2分钟，删除缓存
        if (mMappingTab.containsKey(randomArray)) {
            int repeatNum = 0;
            long time = System.currentTimeMillis() - mMappingTab.get(randomArray);
            if (time <= VALID_PERIOD) {
                SdkLogger.warn(TAG, "repeat:" + repeatNum++);
                return getRandomCode(bssid, password);
            } else {
                mMappingTab.remove(randomArray);
                mMappingTab.put(randomArray, System.currentTimeMillis());
            }
        } else {
            mMappingTab.put(randomArray, System.currentTimeMillis());
        }
        SdkLogger.info(TAG, "put into mapping table : random array length = " + randomArray.length);
        return randomArray;
    }

    /**
     * 根据 bssid 和 password 取出已经缓存过的随机码，或者创建一个新的随机码
     *
     * @param bssid    routerBSSID
     * @param password routerPassword
     * @return 随机码
     */
    public byte[] getRandomCodeByte(String bssid, String password) {
        // Each value is cast back to a byte with its bit pattern kept: 255 becomes -1, 16 stays
        // 16.
        int[] code = getRandomCode(bssid, password);
        byte[] result = new byte[code.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) code[i];
        }
        return result;
    }

    /**
     * Drops sign extension, e.g. byte -1 (0xFF) becomes 255.
     */
    private int byteToUnsignedInt(byte data) {
        return 0x00ff & data;
    }

    /**
     * 16 bytes, each the character code of one character picked from the 61-character seeds
     * string; nextInt(61) covers every index.
     */
    public byte[] initRandomCode() {
        byte[] randomArray = new byte[16];
        Random r = new SecureRandom();
        String seeds = "012456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < randomArray.length; i++) {
            randomArray[i] = (byte) seeds.charAt(r.nextInt(61));
        }
        return randomArray;
    }

    /**
     * 配网前判断是否需要重新刷新随机码，如果缓存过期(2分钟)，需要重新获取
     *
     * @param codeArray 随机码
     * @return True or False
     */
    public boolean isNeedToRefresh(int[] codeArray) {
        // 如果传入的数组为空，一定要刷新
        if (codeArray == null) {
            return true;
        }
        // 存在于 随机码-时间 表中，并且时间超过刷新期限
        if (codeArray != null && mMappingTab.containsKey(codeArray)) {
            if (System.currentTimeMillis() - mMappingTab.get(codeArray) > VALID_PERIOD) {
                return true;
            }
        }
        return false;
    }

    public String convertRandomArrayToString(byte[] randomCodeArray) {
        if (randomCodeArray == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte randomByte : randomCodeArray) {
            // 按无符号值输出两位十六进制
            int randomCode = randomByte & 0xff;
            if (randomCode < 16) {
                builder.append("0" + Integer.toHexString(randomCode));
            } else {
                builder.append(Integer.toHexString(randomCode));
            }
        }
        return builder.toString();
    }
}
