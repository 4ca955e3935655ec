/*
 * Produces a per-installation id by checking, in turn, a static field, the BaseCache preferences
 * and a hidden file on external storage. It generates a new UUID from build properties only when
 * all three give nothing, and writes that new id to the file if write permission is granted. An id
 * taken from the file or newly generated is saved to the cache. The static field is filled only on
 * a cache hit, so the call after a file read or generation still goes through the cache once.
 */
package com.zenlavex.homemate.common.lib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.FileTool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

import java.io.File;
import java.util.UUID;

public class PhoneUniqueId {

    /**
     * 缓存key
     */
    public static final String CACHE_KEY_PHONE_UNIQUE_ID = "phoneUniqueId";

    /**
     * 文件夹名
     */
    public static final String DIRECOTRY_NAME = ".zenlavexId";

    /**
     * 文件名
     */
    public static final String FILE_NAME = ".zenlavexId";

    /**
     * 缓存唯一id
     */
    public static String sPhoneUniqueId;

    /**
     * 获取手机唯一id，优先级如下：
     * 1、从缓存中找；
     * 2、从我方SD卡中获取；
     * 3、本地获取，如果本地不成功则生成一个然后保存到本地
     *
     * @param context context
     * @return 唯一id
     */
    public static String getPhoneUniqueId(Context context) {
        if (!TextUtils.isEmpty(sPhoneUniqueId)) {
            return sPhoneUniqueId;
        }

        String phoneUniqueId = getPhoneUniqueIdFromCache(context);
        if (!TextUtils.isEmpty(phoneUniqueId)) {
            sPhoneUniqueId = phoneUniqueId;
            return phoneUniqueId;
        }

        // Without read permission the file step is skipped and control falls through to generating
        // a new id.
        int hasStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The directory and the file share the name .zenlavexId, placed under the SD card base
        // directory that FileTool returns.
        String filePath = FileTool.getSDCardBaseDir() + File.separator + DIRECOTRY_NAME;
        if (hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
            String content = FileTool.readFile(filePath, FILE_NAME);
            if (!TextUtils.isEmpty(content)) {
                phoneUniqueId = content;
            }
        } else {
            MyLogger.kLog().e("没有读取SDCard文件权限，获取不到" + FILE_NAME + "数据");
        }

        // This also covers a file that exists but is empty.
        if (TextUtils.isEmpty(phoneUniqueId)) {
            phoneUniqueId = getUniquePsuedoID();

            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                FileTool.writeTxtToFile(phoneUniqueId, filePath, FILE_NAME);
            } else {
                MyLogger.kLog().e("没有写SDCard文件权限，无法保存" + phoneUniqueId + "到文件");
            }
        }

        // Saved even when the id came from the file, so the next call finds it in the cache
        // without touching storage.
        savePhoneUniqueIdToCache(context, phoneUniqueId);
        return phoneUniqueId;
    }

    /**
     * 获取缓存中的唯一id
     *
     * @param context context
     */
    public static String getPhoneUniqueIdFromCache(Context context) {
        String uid = BaseCache.getString(BaseCache.getKey(CACHE_KEY_PHONE_UNIQUE_ID));
        return uid;
    }

    /**
     * 保存phoneUniqueId到缓存中
     *
     * @param context
     * @param phoneUniqueId
     */
    public static void savePhoneUniqueIdToCache(Context context, String phoneUniqueId) {
        BaseCache.putString(BaseCache.getKey(CACHE_KEY_PHONE_UNIQUE_ID), phoneUniqueId);
    }

    /**
     * 生成唯一id
     *
     * @return 唯一id
     */
    public static String getUniquePsuedoID() {
        // 根据硬件信息生成一个id
        String devideId = "35" +
                //we make this look like a valid IMEI
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +
                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        // devideId is "35" followed by thirteen digits, each the length of a build property mod
        // 10, 15 characters in all; a BRAND of "google" contributes 6. Its hashCode and the
        // serial's hashCode become the UUID's high and low 64 bits.
        try {
            // SERIAL is read by reflection; any failure, including a null value whose toString
            // throws, is logged and control falls through to the time-based serial.
            String serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            if (!TextUtils.isEmpty(serial)) {
                return new UUID(devideId.hashCode(), serial.hashCode()).toString();
            }
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        //serial需要一个初始化
        MyLogger.kLog().w("获取不到手机serial，使用当前时间秒作为serial");
        // The fallback serial is the current epoch second, so calls made in different seconds
        // produce different ids.
        String serial = "" + (System.currentTimeMillis() / 1000);
        //使用硬件信息拼凑出来的15位号码
        return new UUID(devideId.hashCode(), serial.hashCode()).toString();
    }

}
