/*
 * Logs each share SDK event under the manager's tag and translates some of them for a caller's
 * ShareCallback. Starting a share is reported as success straight away. An error is reported as
 * failure code 2 with the throwable's message. Result and cancel events go only to the log, so the
 * callback hears nothing about them.
 */
package app.device.status;

import com.branoro.smart.smarthomelib.utils.UserShareManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import timber.log.Timber;

public class ShareCallbackListenerC implements UMShareListener {
    public final UserShareManager owner;
    public final UserShareManager.ShareCallback callback;

    public ShareCallbackListenerC(UserShareManager owner, UserShareManager.ShareCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Timber.tag(UserShareManager.getTag())
                .d("onStart");
        callback.onSuccess();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Timber.tag(UserShareManager.getTag())
                .d("onResult");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Timber.tag(UserShareManager.getTag())
                .d("onError");
        callback.onFailed(2, throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Timber.tag(UserShareManager.getTag())
                .d("onCancel");
    }
}
