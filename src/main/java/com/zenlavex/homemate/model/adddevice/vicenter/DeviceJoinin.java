/*
 * Collects newly found devices and cameras for a gateway and forwards them, along with search
 * state and errors, to a single OnDeviceJoininListener. NewDevice is created up front with this
 * object as its listener. DeviceSearch, CameraSearch and QueryHubOnlineStatus are built lazily by
 * init on the first join call and reused afterwards. joinIn starts a device search for the uid and
 * accepts device reports, while joinin instead queries hub online status and starts a camera
 * search on the first online hub. stopJoinin and cancel stop every helper that exists.
 */
package com.zenlavex.homemate.model.adddevice.vicenter;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnNewDeviceListener;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.CameraSearch;
import com.zenlavex.homemate.model.DeviceSearch;
import com.zenlavex.homemate.model.NewDevice;
import com.zenlavex.homemate.model.gateway.QueryHubOnlineStatus;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.Iterator;
import java.util.Map;

public class DeviceJoinin implements OnNewDeviceListener {
    public OnDeviceJoininListener mOnDeviceJoininListener;
    public Context mContext;
    /**
     * Set to false at the start of each join and on search errors, and to true once accepting
     * starts, when the search opens, and at the end of onClosed.
     */
    public volatile boolean isReturnDeviceSearchResult = false;
    public DeviceSearch mDeviceSearch;
    public NewDevice mNewDevice;
    public CameraSearch mCameraSearch;
    public QueryHubOnlineStatus mQueryHubOnlineStatus;
    public String mUid;
    public DeviceJoinin(Context context) {
        this.mContext = context;
        mNewDevice = new NewDevice();
        mNewDevice.setOnNewDeviceListener(this);
        MyLogger.commLog().d("DeviceJoinin()-setOnNewDeviceListener");
    }

    /**
     * Each helper is created only while its field is null, so the uid reaches the DeviceSearch
     * constructor only on the first call, and later calls reuse that instance.
     */
    private void init(String uid) {
        mNewDevice.setOnNewDeviceListener(this);
        if (mDeviceSearch == null) {
            initNewDevice(uid);
        }
        if (mCameraSearch == null) {
            initNewCamera();
        }
        if (mQueryHubOnlineStatus == null) {
            initmQueryHubOnlineStatus();
        }
    }

    private void initNewDevice(String uid) {
        mDeviceSearch = new DeviceSearch(mContext, uid) {
            @Override
            public void onClosed() {
                super.onClosed();
                isReturnDeviceSearchResult = false;
                //停止接受设备上报
                mNewDevice.stopAcceptNewDevice();
                if (mOnDeviceJoininListener != null) {
                    mOnDeviceJoininListener.onClosed();
                }
                isReturnDeviceSearchResult = true;
            }

            @Override
            public void onError(int error) {
                super.onError(error);
                isReturnDeviceSearchResult = false;
                callBackError(error);
            }

            @Override
            public void onOpened() {
                super.onOpened();
                isReturnDeviceSearchResult = true;
                if (mOnDeviceJoininListener != null) {
                    mOnDeviceJoininListener.onOpened();
                }
            }
        };
    }

    private void initNewCamera() {
        mCameraSearch = new CameraSearch(mContext);
    }

    private void initmQueryHubOnlineStatus() {
        mQueryHubOnlineStatus = new QueryHubOnlineStatus() {
            @Override
            public void onQueryHubOnlineStatusResult(int result, Map<String, Integer> hubOnlineStatusList) {
                super.onQueryHubOnlineStatusResult(result, hubOnlineStatusList);
                // Entries are checked in the map's iteration order, and the first one with status
                // 1 wins. For example, {A=0, B=1} stores B in mUid and starts a camera search on
                // B.
                if (result == 0 && CollectionUtils.isNotEmpty(hubOnlineStatusList)) {
                    Iterator it = hubOnlineStatusList.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) it.next();
                        String uid = entry.getKey();
                        int status = entry.getValue();
                        // 1 表示hub在线
                        if (status == 1) {
                            mUid = uid;
                            mCameraSearch.startCameraSearch(mUid, true);
                            // Returning here means the warning below is logged only on a failed
                            // result, an empty map, or when no hub is online.
                            return;
                        }
                    }
                }
                MyLogger.kLog().w("result:" + result + ",hubOnlineStatuses:" + hubOnlineStatusList);
            }
        };
    }

    public void joinin(String uid, boolean needPoll) {
        isReturnDeviceSearchResult = false;
        init(uid);
        // Each call replaces the camera listener, and cameras found this way arrive as Device
        // objects that are passed on through onNewDevice.
        mCameraSearch.setOnNewDeviceListener(new CameraSearch.OnNewCameraListener() {
            @Override
            public void onNewCamera(Device device) {
                MyLogger.commLog().d("onNewCamera()-device:" + device);
                callBack(device);
            }
        });
        // joinin starts no DeviceSearch, so on this path only device reports and the hub-driven
        // camera search can find devices.
        mNewDevice.acceptNewDevice(mContext);
        isReturnDeviceSearchResult = true;
        //开始查询是否有hub联网
        mQueryHubOnlineStatus.queryHubOnlineStatus(uid);
    }

    /**
     * 退网，停止发现设备，后台不接受设备上报
     */
    public void stopJoinin(boolean scanNumFinish) {
        mNewDevice.stopAcceptNewDevice();
        if (mDeviceSearch != null) {
            mDeviceSearch.stopSearch();
        }
        if (mCameraSearch != null) {
            mCameraSearch.stopSearch();
        }
        if (mQueryHubOnlineStatus != null) {
            //停止处理结果
            mQueryHubOnlineStatus.stopProcessResult();
        }
    }

    /**
     * 开始搜索设备，同时接收设备上报
     *
     * @param uid 网关的uid
     */
    public void joinIn(String uid) {
        isReturnDeviceSearchResult = false;
        init(uid);
        // The device search is started before the camera listener is set and before device reports
        // are accepted.
        mDeviceSearch.startDeviceSearch(uid, true);
        mCameraSearch.setOnNewDeviceListener(new CameraSearch.OnNewCameraListener() {
            @Override
            public void onNewCamera(Device device) {
                MyLogger.commLog().d("onNewCamera()-device:" + device);
                callBack(device);
            }
        });
        //同时开启接收设备上报
        mNewDevice.acceptNewDevice(mContext);
    }

    /**
     * Takes the same steps as stopJoinin but also tolerates a null NewDevice. All helpers stay
     * allocated, so a later join reuses them.
     */
    public void cancel() {
        if (mDeviceSearch != null) {
            mDeviceSearch.stopSearch();
        }
        if (mNewDevice != null) {
            mNewDevice.stopAcceptNewDevice();
        }
        if (mCameraSearch != null) {
            mCameraSearch.stopSearch();
        }
        if (mQueryHubOnlineStatus != null) {
            mQueryHubOnlineStatus.stopProcessResult();
        }
    }

    @Override
    public void onNewCamera(CameraInfo paramCameraInfo) {
        callBack(paramCameraInfo);
    }


    @Override
    public void onNewDevice(Device device) {
        callBack(device);
    }

    /**
     * Both callBack overloads and callBackError drop the event when no listener is set.
     */
    private void callBack(Device device) {
        if (isListenerNotNull()) {
            mOnDeviceJoininListener.onNewDevice(device);
        }
    }

    private void callBack(CameraInfo cameraInfo) {
        if (isListenerNotNull()) {
            mOnDeviceJoininListener.onNewCamera(cameraInfo);
        }
    }

    private void callBackError(int error) {
        if (isListenerNotNull()) {
            mOnDeviceJoininListener.onError(error);
        }
    }

    private boolean isListenerNotNull() {
        if (mOnDeviceJoininListener == null) {
            return false;
        } else {
            return true;
        }
    }


    public void setOnDeviceJoininListener(OnDeviceJoininListener onDeviceJoininListener) {
        this.mOnDeviceJoininListener = onDeviceJoininListener;
    }

    /**
     * After this call, callbacks are dropped until setOnDeviceJoininListener is called again.
     */
    public void removeListener(OnDeviceJoininListener onDeviceJoininListener) {
        this.mOnDeviceJoininListener = null;
    }


    public interface OnDeviceJoininListener {

        void onNewCamera(CameraInfo cameraInfo);

        void onTimeRemaining(int second);

        void onClosed();

        void onOpened();

        void onError(int error);

        void onFinish();

        void onNewDevice(Device device);
    }


}
