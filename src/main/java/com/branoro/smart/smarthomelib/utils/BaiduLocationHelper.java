/*
 * Wraps a Baidu LocationClient as a process-wide singleton and fans location results out to
 * registered callbacks. The constructor builds the client from a cached LocationClientOption and
 * creates an empty callback list. addLocationCallback registers a callback and, unless a request
 * is already marked LOCATING, passes locationListener (a BaiduLocationListener holding this
 * helper) to the client and calls j(). The static setLocationStatus and getCallbacks accessors
 * take the helper explicitly, so code holding a reference can update status and read the list.
 * stopLocation detaches the listener, clears callbacks and resets status. The two mode methods
 * rewrite the shared option object and apply it to the client again.
 */
package com.branoro.smart.smarthomelib.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branoro.smarthomesdk.base.SDKContext;

import app.device.status.BaiduLocationListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BaiduLocationHelper {
    public static final String TAG = "BaiduLocationHelper";
    /**
     * Null only before initLocationClient runs; each run replaces it with a new empty list,
     * dropping earlier registrations.
     */
    public List<LocationCallback> callbacks = null;
    /**
     * Volatile so the instance built inside the double-checked block is fully published to other
     * threads.
     */
    public static volatile BaiduLocationHelper instance;
    public LocationClientOption locationOption;
    /**
     * True after startSingleLocation; false after startPeriodicLocation or stopContinuousMode.
     */
    public boolean continuousMode = true;
    public volatile LocationClient locationClient;
    /**
     * Only LOCATING stops addLocationCallback from issuing a new request; any other value lets the
     * next callback trigger one.
     */
    public LocationStatus locationStatus = LocationStatus.NO_LOCATION;

    /**
     * Created during field initialisation with this helper. The same object is passed to both
     * a(...) and b(...) in the client, so it must not be replaced while registered.
     */
    public BDAbstractLocationListener locationListener = new BaiduLocationListener(this);

    public interface LocationCallback {
        public void locationSuccess(BDLocation location, String address);

        public void locationFailed(int errorCode, String msg);
    }

    public enum LocationStatus {
        NO_LOCATION,/*未开始定位*/
        LOCATING,/*正在定位*/
        LOCATION_SUCCESS,/*定位完成*/
        LOCATION_FAIL/*定位失败*/
    }

    public static synchronized BaiduLocationHelper getInstance() {
        if (instance == null) {
            synchronized (BaiduLocationHelper.class) {
                if (instance == null) {
                    instance = new BaiduLocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化定位客户端
     */
    private void initLocationClient() {
        // Needs SDKContext to hold a context before the first getInstance call, because the
        // constructor reaches this line.
        locationClient = new LocationClient(SDKContext.getInstance().getContext());
        // buildLocationOption returns the cached option, so rebuilding the client keeps any
        // changes made by the mode methods.
        locationClient.a(buildLocationOption());
        locationStatus = LocationStatus.NO_LOCATION;
        callbacks = new ArrayList<>();
    }

    public static void setLocationStatus(BaiduLocationHelper helper, LocationStatus status) {
        helper.locationStatus = status;
    }

    public static List<LocationCallback> getCallbacks(BaiduLocationHelper helper) {
        return helper.callbacks;
    }

    public BaiduLocationHelper() {
        initLocationClient();
    }

    /**
     * 添加定位回调
     *
     * @param callback 定位结果回调
     */
    public void addLocationCallback(LocationCallback callback) {
        // Rebuilding here also replaces the callback list, so callbacks registered earlier are
        // lost before this one is added.
        if (locationClient == null) {
            initLocationClient();
        }

        synchronized (this) {
            // Duplicates are skipped by equals, so registering the same callback twice still
            // delivers each result to it once.
            if (this.callbacks != null && !this.callbacks.contains(callback)) {
                this.callbacks.add(callback);
            }
        }
        // While a request is running, a new callback only joins the list and no second request is
        // issued.
        if (locationStatus == LocationStatus.LOCATING) {
            Timber.tag(TAG).d("定位中......................");
            return;
        }
        // Status is set before the client calls, so a concurrent caller that sees LOCATING returns
        // without issuing another request.
        locationStatus = LocationStatus.LOCATING;
        locationClient.a(locationListener);
        locationClient.j();
        Timber.tag(TAG).d("开始定位，........................");
    }

    /**
     * 移除定位回调
     *
     * @param callback 定位结果回调
     */
    public synchronized void removeLocationCallback(LocationCallback callback) {
        // Removal goes by equals and does not change status or stop the client, even when the list
        // becomes empty.
        if (this.callbacks != null && this.callbacks.size() > 0) {
            if (this.callbacks.contains(callback)) {
                this.callbacks.remove(callback);
            }
        }
    }

    public synchronized void stopLocation() {
        if (locationClient == null) {
            return;
        }
        // Calls b(...) and k() only when f() returns true, but the list and status are reset
        // either way, so callers must add callbacks again afterwards.
        if (locationClient.f()) {
            locationClient.b(locationListener);
            locationClient.k();
            Timber.tag(TAG).d("定位正常停止");
        }
        this.callbacks.clear();
        locationStatus = LocationStatus.NO_LOCATION;
    }

    /**
     * Built once and cached; startPeriodicLocation and startSingleLocation later modify this same
     * object.
     */
    private LocationClientOption buildLocationOption() {
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            //设置定位模式，高精度，低功耗，仅设备
            locationOption.a(LocationClientOption.LocationMode.Hight_Accuracy);
            //设置返回的定位结果坐标系
            locationOption.b("bd09ll");
            //设置发起定位请求的间隔
            locationOption.b(1000);
            locationOption.e(true);
            locationOption.g(true);
            locationOption.j(false);
            locationOption.i(false);
            locationOption.d(true);
            locationOption.g(true);
            locationOption.h(false);
            locationOption.a(false);
        }
        return locationOption;
    }

    /**
     * 开启定时定位模式
     */
    public void startPeriodicLocation() {
        // Changes the interval from the initial 1000 to 5 * 1000 = 5000 and calls the
        // three-argument a(...). The option is then handed to the client again so the change
        // applies.
        continuousMode = false;
        locationOption.b(5 * 1000);
        locationOption.a(LocationClientOption.LocationMode.Hight_Accuracy); //高精度模式
        locationOption.e(false);
        locationOption.g(false);
        locationOption.j(false);
        locationOption.i(true);
        locationOption.g(false);
        locationOption.a(60 * 1000, 200, 1);
        locationClient.a(locationOption);
    }

    /**
     * 开启整体定位模式
     */
    public void startSingleLocation() {
        continuousMode = true;
        // Sets the interval passed to b(...) to 0, where buildLocationOption used 1000, then
        // applies the option to the client again.
        locationOption.b(0);
        locationOption.a(LocationClientOption.LocationMode.Hight_Accuracy); //高精度模式
        locationOption.e(true);
        locationOption.g(true);
        locationOption.j(false);
        locationOption.i(false);
        locationOption.g(true);

        locationClient.a(locationOption);
    }

    /**
     * 停止循环模式
     */
    public void stopContinuousMode() {
        continuousMode = false;
    }
}
