/*
 * Looks up the media channel whose device code matches the given serial and opens the media
 * playback screen for it, or shows a failure toast. The first matching entry wins, and its uuid
 * becomes the channel id handed to the screen. A null or empty list, an unmatched serial and an
 * error all show the same failure message. Each onNext and onError path dismisses the main view's
 * loading dialog.
 */
package app.home.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smarthomesdk.lorreno.business.entity.ChannelInfo;
import com.branoro.smarthomesdk.lorreno.view.activity.MediaPlayActivity;

import app.base.core.common.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import timber.log.Timber;

public class ChannelInfoObserver implements Observer<List<ChannelInfo>> {
    public final MainPresenter owner;
    public final String deviceSerial;
    public final String houseId;
    public final String devCode;
    public final String devName;

    public ChannelInfoObserver(MainPresenter owner, String deviceSerial, String houseId
            , String devCode, String devName) {
        this.owner = owner;
        this.deviceSerial = deviceSerial;
        this.houseId = houseId;
        this.devCode = devCode;
        this.devName = devName;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(List<ChannelInfo> channelInfos) {
        String channelId = null;
        if (channelInfos != null && !channelInfos.isEmpty()) {
            for (ChannelInfo entity : channelInfos) {
                // TextUtils.equals compares without failing on null codes, and the break keeps the
                // first match, so later entries with the same code are ignored.
                if (TextUtils.equals(entity.getDeviceCode(), deviceSerial)) {
                    channelId = entity.getUuid();
                    Timber.d("channelId = " + channelId);
                    break;
                }
            }

            // A match whose uuid is null or empty is handled like no match at all.
            if (!TextUtils.isEmpty(channelId)) {
                boolean isOwner = SmartHomeBizCheckUtils.isHomeOwner();
                Intent intent = new Intent(owner.view, MediaPlayActivity.class);
                intent.putExtra("houseId", houseId);
                intent.putExtra("deviceSerial", deviceSerial);
                intent.putExtra("devCode", devCode);
                intent.putExtra("devName", devName);
                intent.putExtra("isOwner", isOwner);
                intent.putExtra("UUID", channelId);
                intent.putExtra("TYPE", 1);
                intent.putExtra("MEDIA_TITLE", "实时预览");
                owner.view.startActivity(intent);
            } else {
                ToastUtils.showToast("获取设备信息失败，请检查设备是否已添加");
            }
            // Runs after either startActivity or the toast, so both branches of a non-empty list
            // close the dialog.
            owner.view.dismissLoadingDialog();
        } else { //获取失败
            owner.view.dismissLoadingDialog();
            ToastUtils.showToast("获取设备信息失败，请检查设备是否已添加");
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any error shows the same text as an unmatched serial.
        ToastUtils.showToast("获取设备信息失败，请检查设备是否已添加");
        owner.view.dismissLoadingDialog();
    }

    @Override
    public void onComplete() {

    }

}
