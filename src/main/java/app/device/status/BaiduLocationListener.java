/*
 * Takes one location result from the Baidu location SDK, turns it into a status code and a
 * message, and hands both to every callback the helper has queued. Status 0 covers GPS, network
 * and offline fixes, 2 covers the listed failure types, and 1 covers a null result, a server error
 * or any type not listed. The callbacks are notified under a lock, the list is then emptied so
 * each callback fires once, and the helper is told to stop locating.
 */
package app.device.status;

import com.baidu.location.BDLocation;
import com.branoro.smart.smarthomelib.utils.BaiduLocationHelper;

import com.baidu.location.BDAbstractLocationListener;

import java.util.List;

import timber.log.Timber;

public class BaiduLocationListener extends BDAbstractLocationListener {
    public final BaiduLocationHelper helper;

    public BaiduLocationListener(BaiduLocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Timber.tag("BaiduLocationHelper")
                .d("LocType = " + bdLocation.getLocType());
        // Starts at 1, so a result whose type matches none of the branches below reaches
        // locationFailed with code 1 and an empty message.
        int status = 1;
        StringBuffer sb = new StringBuffer();
        if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
            status = 1;
            BaiduLocationHelper.setLocationStatus(helper, BaiduLocationHelper.LocationStatus.LOCATION_FAIL);
        } else {
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                status = 0;
                sb.append("gps定位成功");
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                status = 0;
                sb.append("网络定位成功");
            } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                status = 0;
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                status = 2;
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                status = 2;
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                status = 2;
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            BaiduLocationHelper.setLocationStatus(helper, BaiduLocationHelper.LocationStatus.LOCATION_SUCCESS);
        }
        // Locking on this listener means deliveries to the same listener walk and clear the list
        // one at a time, and the clear makes every queued callback one-shot.
        synchronized (this) {
            List<BaiduLocationHelper.LocationCallback> callbacks = BaiduLocationHelper.getCallbacks(helper);
            for (BaiduLocationHelper.LocationCallback callback : callbacks) {
                if (status == 0) {
                    callback.locationSuccess(bdLocation, sb.toString());
                } else {
                    callback.locationFailed(status, sb.toString());
                }
            }
            BaiduLocationHelper.getCallbacks(helper).clear();
        }
        // Runs only after the callbacks are drained, so one delivered result both notifies
        // everyone and stops the helper.
        helper.stopLocation();
    }
}
