/*
 * Starts the live preview player for one device picked on the device list page, given the channel
 * list that the observed stream emits. Values for the device are fixed at construction. onNext
 * picks the first channel whose device code equals the serial and, if its uuid is non-empty,
 * launches MediaPlayActivity with the device values and that uuid; a missing list, no match or an
 * error shows the failure toast. The loading dialog is closed on every onNext and onError path.
 */
package smarthome.view.listener;

import android.content.Intent;
import android.text.TextUtils;

import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.fragment.DeviceListFragment;
import com.branoro.smarthomesdk.lorreno.business.entity.ChannelInfo;
import com.branoro.smarthomesdk.lorreno.view.activity.MediaPlayActivity;

import app.base.core.common.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.smart.core.util.log.Logger2;

public class DeviceListChannelObserver implements Observer<List<ChannelInfo>> {

    public final DeviceListFragment fragment;

    /**
     * Used both as the lookup key against each channel's device code and as an extra for the
     * player.
     */
    public final String deviceSerial;
    public final String houseId;
    public final String devCode;
    public final String devName;

    public DeviceListChannelObserver(DeviceListFragment fragment, String deviceSerial, String houseId, String devCode, String devName) {
        this.fragment = fragment;
        this.deviceSerial = deviceSerial;
        this.houseId = houseId;
        this.devCode = devCode;
        this.devName = devName;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(List<ChannelInfo> channelInfos) {
        // Handles a null or empty result at once, because the search below would find nothing
        // anyway.
        if (channelInfos == null || channelInfos.isEmpty()) {
            fragment.dismissLoadingDialog();
            ToastUtils.show("获取设备信息失败，请检查设备是否已添加");
            return;
        }
        String channelId = null;
        // Example: for channels (X, u7) and (Y, u9) with serial X, channelId is u7 and the search
        // ends; a serial matching no code leaves channelId null.
        for (ChannelInfo channelInfo : channelInfos) {
            if (TextUtils.equals(channelInfo.getDeviceCode(), deviceSerial)) {
                channelId = channelInfo.getUuid();
                Logger2.debug("channelId = " + channelId);
                break;
            }
        }
        // An empty or null uuid on the matched channel falls through to the same toast as a
        // missing channel.
        if (!TextUtils.isEmpty(channelId)) {
            boolean isOwner = SmartHomeBizCheckUtils.isHomeOwner();
            Intent intent = new Intent(fragment.getActivity(), MediaPlayActivity.class);
            intent.putExtra("houseId", houseId);
            intent.putExtra("deviceSerial", deviceSerial);
            intent.putExtra("devCode", devCode);
            intent.putExtra("devName", devName);
            intent.putExtra("isOwner", isOwner);
            intent.putExtra("UUID", channelId);
            intent.putExtra("TYPE", 1);
            intent.putExtra("MEDIA_TITLE", "实时预览");
            fragment.startActivity(intent);
        } else {
            ToastUtils.show("获取设备信息失败，请检查设备是否已添加");
        }

        // Placed after the if/else so the dialog closes both after a launch and after the toast.
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show("获取设备信息失败，请检查设备是否已添加");
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onComplete() {

    }
}
