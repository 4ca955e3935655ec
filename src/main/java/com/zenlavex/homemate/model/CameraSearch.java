/*
 * Searches the local network for P2P cameras, adds each one not yet stored for the current family,
 * and reports added devices to an OnNewCameraListener. startCameraSearch resets the set of DIDs
 * seen in this session, starts a countdown on the main looper and starts the native LAN search.
 * CallbackService then calls onLANSearch for each response, which hands the hit to the main thread
 * for filtering and an AddCamera request. When the countdown reaches zero, or stopSearch is called
 * directly, the native search, the camera API and the callback service are shut down.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.camera.CallbackService;
import com.zenlavex.homemate.camera.CamObj;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.service.ServiceLauncher;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.p2p.SEARCH_RESP;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CameraSearch implements CallbackService.ILANSearch {

    public static final String TAG = CameraSearch.class.getSimpleName();

    public Context mContext;

    /**
     * Countdown length in one-second ticks. With isFirst false the first tick is held, so the
     * search runs about 251 seconds; with isFirst true it runs about 250.
     */
    public static final int TIME_JOININ = 250;

    public static final int WHAT_COUNTDOWN = 0;
    public static final int WHAT_COUNTDOWN_FINISH = 1;

    public Handler mHandler;
    /**
     * Decides whether the first countdown tick is held; the handler sets it to true once it has
     * been used.
     */
    public boolean isFirst;

    public volatile String mUid;

    public boolean m_bSearchingLAN = false;

    /**
     * DIDs already handed to AddCamera in the current session, so repeated LAN responses for one
     * camera send one add request; startCameraSearch clears it.
     */
    public Set<String> mMac = new HashSet<>();

    public AddCameraControl addCameraControl;

    public volatile boolean isOpen = false;

    private class AddCameraControl extends AddCamera {

        public AddCameraControl(Context context) {
            super(context);
        }

        /**
         * Only a result of 0 reaches the listener; failed adds are dropped without a callback.
         */
        @Override
        public void onAddCameraResult(String uid, long serial, int result, Device device) {
            if (result == 0) {
                callBackCamera(device);
            }
        }
    }

    public OnNewCameraListener onNewCameraListener;

    public void setOnNewDeviceListener(OnNewCameraListener onNewCameraListener) {
        this.onNewCameraListener = onNewCameraListener;
    }

    private void callBackCamera(Device device) {
        if (onNewCameraListener != null) {
            onNewCameraListener.onNewCamera(device);
        }
    }

    public interface OnNewCameraListener {
        public void onNewCamera(Device device);
    }

    public CameraSearch(Context context) {
        mContext = context;
        intiHandler(context);
    }

    /**
     * Runs on every startSearch while the network is up, so the API init, the service start, the
     * callback registration and a fresh AddCameraControl all repeat on each start.
     */
    private void initCamera() {
        CamObj.initAPI();
        ServiceLauncher.startService(mContext, CallbackService.class);
        CallbackService.setLANSearchInterface(this);
        addCameraControl = new AddCameraControl(mContext);
    }

    private void intiHandler(Context context) {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_COUNTDOWN:  // 倒计时
                        // Pending ticks are cleared first, so only one countdown chain stays alive
                        // even if ticks were queued twice.
                        removeMessages(WHAT_COUNTDOWN);
                        int countdown = msg.arg1;
                        // Trace with isFirst false: the first message holds 250 and only flips
                        // isFirst. The next second gives 249, and so on, until 0 sends FINISH
                        // about 251 seconds after the start.
                        if (!isFirst && countdown == TIME_JOININ) {
                            isFirst = true;
                        } else {
                            countdown--;
                        }
                        if (countdown <= 0) {
                            sendEmptyMessage(WHAT_COUNTDOWN_FINISH);// 倒计时完成
                        } else {
                            Message message = mHandler.obtainMessage(WHAT_COUNTDOWN);// 继续倒计时
                            message.arg1 = countdown;
                            sendMessageDelayed(message, 1000L);
                        }
                        break;
                    case WHAT_COUNTDOWN_FINISH:
                        // Finish stops the search and then removes every remaining message on this
                        // handler.
                        stopSearch();
                        stopCountdown();
                        break;
                }
            }
        };
    }

    private void startCountdown() {
        stopCountdown();
        sendCountdownMessage();
    }

    private void sendCountdownMessage() {
        Message message = mHandler.obtainMessage(WHAT_COUNTDOWN);// 倒计时
        message.arg1 = TIME_JOININ;
        mHandler.sendMessage(message);
    }

    private void stopCountdown() {
        if (mHandler != null) {
            // A null token removes all callbacks and messages, including Runnables posted by
            // onLANSearch that have not yet run.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A camera counts as new when no stored device in the current family has this DID as its
     * extended address.
     */
    private boolean isNewCamera(String did) {
        String familyId = FamilyManager.getCurrentFamilyId();
        List<Device> devices = DeviceDao.getInstance().getDevicesByFamilyIdAndExtAddr(familyId, did);
        return CollectionUtils.isEmpty(devices);
    }

    @Override
    public void onLANSearch(byte[] data, int nLen) {
        SEARCH_RESP info = new SEARCH_RESP(data);
        final String did = info.getDID();
        final boolean isP2p = ProductManager.getInstance().isP2pCamear(did);
        MyLogger.commLog().d("Searched: DID=" + did + ", ip=" + info.getIpAddr() + ",isP2p:" + isP2p);
        // Filtering and the add request run on the main looper, which orders access to mMac with
        // the other handler work.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cameras that are not P2P, or are already stored, are only logged.
                if (isP2p && isNewCamera(did)) {
                    if (!mMac.contains(did)) {// 第一次搜到摄像头
                        mMac.add(did);
                        // The add request uses the uid given to startCameraSearch and the current
                        // user name.
                        addCameraControl.startAddCamera(mUid, UserCache.getCurrentUserName(mContext), 0, did);
                    }
                } else {
                    MyLogger.kLog().d();
                }
            }
        });
    }

    public void startCameraSearch(String uid, boolean isFirst) {
        MyLogger.commLog().d("startCameraSearch()");
        isOpen = true;
        this.isFirst = isFirst;
        mUid = uid;
        mMac.clear();

        // The countdown starts before the search, so startSearch can cancel it again when the
        // network is down.
        startCountdown();
        startSearch();
    }

    public void startSearch() {
        try {
            // Without a network the search is not started and the countdown is cancelled, so no
            // finish message will later call stopSearch.
            if (NetUtil.isNetworkEnable(mContext)) {
                initCamera();
                // The flag stops a second start from calling the native start again while a search
                // is running.
                if (!m_bSearchingLAN) {
                    m_bSearchingLAN = true;
                    CamObj.startSearchInLAN();
                    MyLogger.commLog().d("startSearch()");
                }
            } else {
                stopCountdown();
            }
        } catch (UnsatisfiedLinkError e) {
            MyLogger.kLog().e(e);
        } catch (Exception e1) {
            MyLogger.kLog().e(e1);
        } catch (Error error) {
            MyLogger.kLog().e(error);
        }
    }

    public void stopSearch() {
        MyLogger.commLog().d("stopSearch()");
        isOpen = false;
        try {
            // Native teardown and the service stop run when a LAN search is running, or when the
            // network is up and a uid was set; otherwise only the countdown is cleared.
            if (m_bSearchingLAN || (NetUtil.isNetworkEnable(mContext) && !StringUtil.isEmpty(mUid))) {
                if (m_bSearchingLAN) {
                    m_bSearchingLAN = false;
                    CamObj.stopSearchInLAN();
                    MyLogger.commLog().d("stopSearch()");
                }
                CamObj.deinitAPI();
                Intent intent = new Intent();
                intent.setClass(mContext, CallbackService.class);
                mContext.stopService(intent);
            }
            // Reached whether or not the native teardown ran, so the countdown is cleared in both
            // cases.
            stopCountdown();
        } catch (UnsatisfiedLinkError e) {
        }
    }
}
