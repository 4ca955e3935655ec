/*
 * Lazily created singleton that starts an Umeng ShareAction for an image, a web page or plain
 * text. Each method maps the numeric target through toPlatform and attaches the media. It then
 * hands the caller's ShareCallback to a listener object that also receives this manager, and share
 * outcomes reach the caller through that listener. Only a malformed image string is reported here
 * directly.
 */
package com.branoro.smart.smarthomelib.utils;

import android.app.Activity;
import android.util.Base64;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.device.status.ShareCallbackListener;
import app.device.status.ShareCallbackListenerB;
import app.device.status.ShareCallbackListenerC;

/**
 * 分享: shares an image (Base64), a web page or a text to the target the page names, through the
 * Umeng share SDK. Targets: 0 WeChat, 1 WeChat moments, 2 QQ, 3 Qzone, 4 Weibo; others WeChat.
 */
public class UserShareManager {
    public static final String TAG = "UserShareManager";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile UserShareManager instance;

    public interface ShareCallback {
        void onSuccess();

        void onFailed(int errorCode, String msg);
    }

    public static UserShareManager getInstance() {
        if (instance == null) {
            synchronized (UserShareManager.class) {
                if (instance == null) {
                    instance = new UserShareManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * For example, 3 gives QZONE, and any unlisted value such as 7 or -1 falls through to WEIXIN.
     */
    public static SHARE_MEDIA toPlatform(int target) {
        switch (target) {
            case 1:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case 2:
                return SHARE_MEDIA.QQ;
            case 3:
                return SHARE_MEDIA.QZONE;
            case 4:
                return SHARE_MEDIA.SINA;
            default:
                return SHARE_MEDIA.WEIXIN;
        }
    }

    public void shareImage(Activity activity, String base64, int target, ShareCallback callback) {
        byte[] bytes;
        try {
            // A data URL prefix (data:image/png;base64,) is dropped before decoding.
            int comma = base64.indexOf(',');
            bytes = Base64.decode(comma >= 0 ? base64.substring(comma + 1) : base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            callback.onFailed(1, e.getMessage());
            return;
        }
        new ShareAction(activity)
                .setPlatform(toPlatform(target))
                .withMedia(new UMImage(activity, bytes))
                .setCallback(new ShareCallbackListener(this, callback))
                .share();
    }

    public void shareWebPage(Activity activity, String url, String title, String desc, int target, ShareCallback callback) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // Uses a different listener class from the image and text methods; each listener is built
        // with this manager and the caller's callback.
        new ShareAction(activity)
                .setPlatform(toPlatform(target))
                .withMedia(web)
                .setCallback(new ShareCallbackListenerB(this, callback))
                .share();
    }

    /**
     * Sends the string as it is, with no media attached; the outcome goes to
     * ShareCallbackListenerC.
     */
    public void shareText(Activity activity, String text, int target, ShareCallback callback) {
        new ShareAction(activity)
                .setPlatform(toPlatform(target))
                .withText(text)
                .setCallback(new ShareCallbackListenerC(this, callback))
                .share();
    }
}
