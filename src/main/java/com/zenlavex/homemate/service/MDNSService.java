/*
 * Checks whether a given device is on the same local network as the phone and reports true or
 * false to a client's listener. A starter passes the device in the intent extra device. After
 * creation the service registers with NetChangeHelper. On each network change it either reports
 * false at once through the handler, or, if MusicService is not running, starts a colorful-light
 * search whose online list decides the answer. The registration is cancelled in onDestroy.
 */
package com.zenlavex.homemate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetChangeHelper;
import com.zenlavex.homemate.model.device.SearchColorfulLight;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.NetUtil;

import java.util.List;

public class MDNSService extends Service implements NetChangeHelper.OnNetChangedListener {
    public Device device;

    public Handler handler;
    /**
     * A final int with a constant initializer is a compile-time constant, which is what lets it
     * serve as the case label in handleMessage.
     */
    public final int checkWhat = 1;
    public LocalBinder binder = new LocalBinder();
    public SearchColorfulLight searcher;

    /**
     * Clients assign this field directly, since no setter exists. Every report path checks it for
     * null, so results are dropped while it is unset.
     */
    public OnLanCheckListener listener;

    private void initHandler() {
        // Each checkWhat message reports false. Returning false lets the Handler's own
        // handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case checkWhat:
                        if (listener != null) {
                            listener.onCheckResult(false);
                        }
                        break;
                }

                return false;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.commLog().d("");
        initHandler();
        NetChangeHelper.getInstance(this).doCheck(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.commLog().d("服务停止");
        NetChangeHelper.getInstance(this).cancelCheck(this);
    }

    public class LocalBinder extends Binder {

    }

    /**
     * 网络变化时，重新检查是否与设备处于同一局域网
     *
     * @see NetUtil#judgeNetConnect(android.content.Context)
     */
    @Override
    public void onNetChanged() {
        int netState = NetUtil.judgeNetConnect(this);
        MyLogger.commLog().d("Current net status is " + NetUtil.getNetStateStr(netState));
        switch (netState) {
            // State 0 has no break, so it falls through to the same branch as state 2.
            case 0:

            case 2:
                // Any pending false report is removed before a new one is posted, so only one is
                // ever queued.
                if (handler != null) {
                    if (handler.hasMessages(checkWhat)) {
                        handler.removeMessages(checkWhat);
                    }
                }
                handler.sendEmptyMessageDelayed(checkWhat, 0);
                break;

            // For every other state, the pending false report is cancelled. Unless MusicService is
            // running, a search then decides the answer instead.
            default:
                if (handler != null) {
                    if (handler.hasMessages(checkWhat)) {
                        handler.removeMessages(checkWhat);
                    }
                }

                if (!AppTool.isServiceRunning(MDNSService.this, MusicService.class.getName())) {
                    startColorfulLightSearch();
                }
                break;
        }
    }

    /**
     * The searcher is created once and reused, but its listener is replaced on every call.
     */
    private void startColorfulLightSearch() {
        if (searcher == null) {
            searcher = new SearchColorfulLight(this);
        }

        searcher.setOnSearchColorfulLightListener(new SearchColorfulLight.OnSearchColorfulLightListener() {
            @Override
            public void onSearchFail(int resultCode) {
                if (listener != null) {
                    listener.onCheckResult(false);
                }
            }

            @Override
            public void onSearchedColorfulLights(List<Device> onLine) {
                // If onStartCommand set no device, a successful search reports nothing. The match
                // uses Device.equals through List.contains.
                if (device != null) {
                    if (onLine.contains(device)) {
                        MyLogger.sLog().d("在同一个局域网");
                        if (listener == null) {
                            return;
                        }
                        listener.onCheckResult(true);
                    } else {
                        MyLogger.sLog().d("不在同一个局域网");
                        if (listener == null) {
                            return;
                        }
                        listener.onCheckResult(false);
                    }
                }
            }

        });
        searcher.startsSearchColorfulLight();
    }

    public interface OnLanCheckListener {
        void onCheckResult(boolean same);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.commLog().d("intent:" + intent);
        // Without a device, the service is not restarted after being killed. With one, the system
        // redelivers the intent so that device is restored.
        device = (Device) intent.getSerializableExtra("device");
        MyLogger.sLog().d("mDevice：" + device);
        if (device == null) {
            return START_NOT_STICKY;
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        MyLogger.sLog().i("Service is invoke onUnbind");
        return super.onUnbind(intent);
    }
}
