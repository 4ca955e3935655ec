/*
 * Background service for music rhythm lighting: it captures microphone audio, turns each frame's
 * loudness and dominant frequency into a brightness, and sends LAN light commands to devices
 * flagged true in the static musicStatusMap. onStartCommand flags the started device true; a
 * property report with value1 of 1 on a colorful light flags it false and turns it off. Listeners
 * in listeners, keyed by device ID, get level updates directly and offline, refresh and stop
 * notices through Handler messages stateOne, stateTwo and stateThree. Network changes trigger
 * either a delayed offline notice or a new LAN search. Capture stops once no device is flagged
 * true, and capture end stops the service.
 */
package com.zenlavex.homemate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zenlavex.homemate.api.listener.OnNewPropertyReportListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.PayloadData;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetChangeHelper;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.device.audio.AudioCapture;
import com.zenlavex.homemate.device.audio.FftAnalyzer;
import com.zenlavex.homemate.model.PropertyReport;
import com.zenlavex.homemate.model.control.ControlDevice;
import com.zenlavex.homemate.model.device.SearchColorfulLight;
import com.zenlavex.homemate.util.NetUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 音乐律动后台服务
 */

public class MusicService extends Service implements OnNewPropertyReportListener, NetChangeHelper.OnNetChangedListener, AudioCapture.CaptureListener {


    //为true时不发送灯带控制指令
    public static boolean isControlDisabled = false;


    public static boolean isRunning = false;

    //设备ID对应是否处于音乐律动中
    public static ConcurrentHashMap<String, Boolean> musicStatusMap = new ConcurrentHashMap<String, Boolean>();

    public final double maxDecibel = 90D;//最大dB

    public final double minDecibel = 35D;//最小dB

    public final int maxBrightness = 120;//最大亮度

    public final int mediumBrightness = 60;//中等亮度

    public final int baseValue = 50;//DB基础值

    /**
     * Largest change in brightness allowed between two audio frames.
     */
    public final int stepSize = 40;//每次最大变化值

    public final int minValue = 10;

    /**
     * Also passed as the last argument of every controlLanColorfulLight call.
     */
    public final int stateOne = 1;

    public final int stateTwo = 2;

    public final int stateThree = 3;

    /**
     * Plain Binder with no methods; binding only gives clients a connection.
     */
    public MusicBinder binder = new MusicBinder();

    /**
     * 灯光模式
     */
    public int lightMode;

    /**
     * Brightness sent for the previous frame, starting at 0; the base for the step limit in
     * onAudioData.
     */
    public int lastBrightness;
    /**
     * 主要用于局域网中查找彩灯
     */
    public SearchColorfulLight colorfulLightSearcher;

    public Device currentDevice;
    public ControlDevice controlDevice;
    // 消息处理 handler
    public Handler handler;

    /**
     * 音频采集器（手机监听）
     */
    public AudioCapture audioCollector;

    public ConcurrentHashMap<String, MusicListener> listeners = new ConcurrentHashMap<>();

    /**
     * Clamps loudness below 35 dB to 35, then maps 35–90 dB linearly onto 60–120; e.g. 62.5 dB
     * gives ratio 0.5 and brightness 90. Values above 90 dB are not clamped, so 100 dB gives 130.
     */
    private int toBrightness(double decibel) {
        double validDb = decibel < minDecibel ? minDecibel : decibel;
        double ratio = (validDb - minDecibel) / (maxDecibel - minDecibel);
        int brightness = (int) (ratio * (maxBrightness - mediumBrightness) + mediumBrightness);
        return brightness; // 调节为60-120亮度之间
    }


    public interface MusicListener {

        /**
         * 停止服务
         */
        void onStop();

        /**
         * 手机传感器检测灯带亮度与闪烁频率
         */
        void onLevelChanged(int frequency, int brightness);

        /**
         * 灯带局域网状态改变
         *
         * @param online true 在同一个局域网，false 不在同一个局域网
         */
        void onStateChanged(boolean online);

        /**
         * 刷新页面
         */
        void onRefresh();

    }


    /**
     * Every bind returns the same binder instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class MusicBinder extends Binder {

    }


    /**
     * The handler is created before the network listener is registered because onNetChanged posts
     * to it without a null check.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.commLog().d("");
        initAudioCollector();
        initControlDevice();
        initHandler();
        NetChangeHelper.getInstance(this).doCheck(this);//注册联网监听
        PropertyReport.getInstance(this).registerNewPropertyReport(this);
    }

    /**
     * stopAudioCapture also clears audioCollector, so this instance cannot capture again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAudioCapture();
        MyLogger.commLog().d("服务停止");
        NetChangeHelper.getInstance(this).cancelCheck(this);
        PropertyReport.getInstance(this).unregisterNewPropertyReport(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        MyLogger.sLog().i("Service is invoke onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * The device comes from the "device" extra and is flagged true before capture starts.
     * START_REDELIVER_INTENT asks the system to restart the service with the same intent if it is
     * killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.commLog().d("intent:" + intent);
        // 从启动 Intent 获取灯具设备
        currentDevice = (Device) intent.getSerializableExtra("device");
        if (currentDevice != null) {
            musicStatusMap.put(currentDevice.getDeviceId(), true);
        }
        MyLogger.sLog().d("mDevice：" + currentDevice);
        if (currentDevice == null) {
            // 不能找到设备信息，返回 NOT_STICKY
            return Service.START_NOT_STICKY;
        }
        startAudioCapture();
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Does nothing while already capturing or after stopAudioCapture has cleared the collector.
     */
    public void startAudioCapture() {
        if (audioCollector != null && !audioCollector.isCapturing()) {
            audioCollector.setListener(this);
            audioCollector.startCapture();
        }
    }

    public void stopAudioCapture() {
        if (audioCollector != null) {
            audioCollector.stopCapture();
            audioCollector = null;
            MyLogger.sLog().d();
        }
    }

    /**
     * 初始化handler，消息处理
     */
    private void initHandler() {
        // Handler(Callback) binds to the looper of the thread running onCreate, the main thread,
        // so listener callbacks run there. stateTwo only refreshes; stateThree refreshes then
        // stops.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case stateOne://使页面变为断网状态
                        MusicService.MusicListener musicListener1 = (MusicService.MusicListener) message.obj;
                        if (musicListener1 != null) {
                            musicListener1.onStateChanged(false);
                        }
                        break;
                    case stateTwo:
                        MusicService.MusicListener musicListener2 = (MusicService.MusicListener) message.obj;


                        if (musicListener2 != null) {
                            musicListener2.onRefresh();
                        }
                        break;
                    case stateThree:
                        MusicService.MusicListener musicListener3 = (MusicService.MusicListener) message.obj;
                        if (musicListener3 != null) {
                            musicListener3.onRefresh();
                            musicListener3.onStop();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 开始局域网彩灯搜索
     */
    private void startColorfulLightSearch() {
        // The searcher is reused across calls; only its listener is replaced each time.
        if (colorfulLightSearcher == null) {
            colorfulLightSearcher = new SearchColorfulLight(this);
        }
        colorfulLightSearcher.setOnSearchColorfulLightListener(new SearchColorfulLight.OnSearchColorfulLightListener() {
            @Override
            public void onSearchFail(int errorCode) {
                for (Map.Entry<String, MusicService.MusicListener> entrys : (Set<Map.Entry<String, MusicService.MusicListener>>) getListeners(MusicService.this).entrySet()) {
                    System.out.println("Key: " + entrys.getKey() + " Value: " + entrys.getValue());
                    entrys.getValue().onStateChanged(false);
                }
            }

            @Override
            public void onSearchedColorfulLights(List<Device> devices) {
                // Listeners whose device ID is not in DeviceDao get no call; the rest are told
                // online or offline by whether the found list contains their device, using
                // Device.equals.
                for (Map.Entry<String, MusicService.MusicListener> entrys : (Set<Map.Entry<String, MusicService.MusicListener>>) getListeners(MusicService.this).entrySet()) {
                    System.out.println("Key: " + entrys.getKey() + " Value: " + entrys.getValue());
                    MusicService.MusicListener musicListener = entrys.getValue();
                    String deviceId = entrys.getKey();
                    Device device = DeviceDao.getInstance().getDevice(deviceId);

                    if (device != null) {
                        //在列表里面的处理
                        if (devices.contains(device)) {
                            MyLogger.sLog().d("在同一个局域网不处理");
                            musicListener.onStateChanged(true);
                            //不在搜索结果中的设备，通知页面不在同一个局域网
                        } else {
                            musicListener.onStateChanged(false);
                            MyLogger.sLog().d("不在同一个局域网");
                        }
                    }
                }
            }
        });
        colorfulLightSearcher.startsSearchColorfulLight();
    }

    @Override
    public void onNetChanged() {
        int connectType = NetUtil.judgeNetConnect(this);
        MyLogger.commLog().d("Current net status is " + NetUtil.getNetStateStr(connectType));
        // Connection types 0 and 2 post the offline state to each listener after 5 seconds. The
        // messages of an earlier change are removed first, so each listener is told once.
        if (connectType == 0 || connectType == 2) {
            if (handler != null && handler.hasMessages(stateOne)) {
                handler.removeMessages(stateOne);
            }
            for (Map.Entry<String, MusicListener> entrys : listeners.entrySet()) {
                System.out.println("Key: " + entrys.getKey() + " Value: " + entrys.getValue());
                MusicListener musicListener = entrys.getValue();
                Message message = Message.obtain();
                message.what = stateOne;
                message.obj = musicListener;
                handler.sendMessageDelayed(message, 5000);

            }
        } else {
            //执行新一轮局域网搜索
            if (handler != null && handler.hasMessages(stateOne)) {
                handler.removeMessages(stateOne);
            }
            // Any other connection type cancels pending offline notices and starts a new LAN
            // search, whose result reports each listener's state.
            startColorfulLightSearch();
        }

    }

    @Override
    public void onNewPropertyReport(Device device, DeviceStatus deviceStatus, PayloadData payloadData) {
        MyLogger.sLog().d("deviceStatus:" + deviceStatus);

        // After this, each audio frame posts a stateTwo refresh for the device's listener while
        // its flag stays false.
        if (deviceStatus != null && deviceStatus.getValue1() == 1) {
            if (device != null && ProductManager.getInstance().isColorfulLight(device)) {
                musicStatusMap.put(device.getDeviceId(), false);
                MyLogger.sLog().e("发送关闭灯带指令");
                controlDevice.controlRgbw(device.getUid(), device.getDeviceId(), "off",
                        1, deviceStatus.getValue2(), deviceStatus.getValue3(), deviceStatus.getValue4(), 0, 1);
            }

        }
    }


    /**
     * Each frame runs four steps: refresh listeners of devices flagged false, compute a smoothed
     * brightness, report levels to listeners of flagged devices, and send commands. The refresh
     * step repeats on every frame.
     */
    @Override
    public void onAudioData(byte[] audioData, double dbSize) {

        // 已关闭音乐律动的设备，通知页面刷新
        for (Map.Entry<String, Boolean> entry : musicStatusMap.entrySet()) {
            MyLogger.sLog().d("callbacks.size: " + listeners.size());
            boolean isMusicStatus = entry.getValue();
            MusicListener musicListener = listeners.get(entry.getKey());
            if (!isMusicStatus && handler != null && musicListener != null) {
                Message message = Message.obtain();
                message.what = stateTwo;
                message.obj = musicListener;

                handler.sendMessage(message);
            }
        }


        double rawBase = 6; // 原始频率基准值
        double frequencyValue = FftAnalyzer.dominantFrequencyScaled(audioData, 0.0);
        double targetBrightness;


        // Below the base of 6 the scaled frequency is tripled, e.g. 4 gives 12. Otherwise, with
        // 62.5 dB (toBrightness 90) and frequency 7, the result is 18 + 1 × 72 / 3 = 42.
        if (frequencyValue < rawBase) {
            targetBrightness = frequencyValue * 3;
        } else {
            int baseBrightness = 18;
            int maxCurrentBrightness = toBrightness(dbSize);
            targetBrightness = baseBrightness + ((frequencyValue - rawBase) * (maxCurrentBrightness - baseBrightness) / 3);
        }
        if (targetBrightness == 0) {
            targetBrightness = 10;
        }
        int maxCurrentBrightness = toBrightness(dbSize);
        // With toBrightness 90 the lower bound is 90 − 90/20 = 86 (integer division). isBeyond is
        // set above that bound or below 10, and only when loudness exceeds 35 dB.
        int minCurrentBrightness = maxCurrentBrightness - (maxCurrentBrightness / 20);
        //最大峰值或者最低亮度
        boolean isBeyond = (targetBrightness > minCurrentBrightness || targetBrightness < 10) && toBrightness(dbSize) > 60;
        // The step limit pulls large jumps toward the last value, e.g. last 0 and target 90 gives
        // 40.
        if (Math.abs(targetBrightness - lastBrightness) > stepSize) {
            targetBrightness = targetBrightness > lastBrightness ? lastBrightness + stepSize : lastBrightness - stepSize;
        }
        int brightness = (int) targetBrightness;


        lastBrightness = brightness;

        // 通知监听者更新 UI
        for (Map.Entry<String, MusicListener> entry : listeners.entrySet()) {
            String deviceId = entry.getKey();
            if (musicStatusMap.containsKey(deviceId) && musicStatusMap.get(deviceId)) {
                entry.getValue().onLevelChanged((int) FftAnalyzer.dominantFrequency(audioData), toBrightness(dbSize));
            }
        }


        // 发送控制硬件指令
        boolean isRealDevice = true;
        // isRealDevice stays true only when no entry is flagged true, including an empty map.
        for (Map.Entry<String, Boolean> entry : musicStatusMap.entrySet()) {
            boolean isMusicStatus = entry.getValue();
            if (isMusicStatus) {
                isRealDevice = false;
            }
            String deviceId = entry.getKey();
            Device device = DeviceDao.getInstance().getDevice(deviceId);
            MyLogger.sLog().d("isMusicStatus:" + isMusicStatus);
            // Commands go out only above 35 dB, when control is enabled, and for flagged devices
            // found in DeviceDao; brightness is capped at 120.
            if (toBrightness(dbSize) > 60 && !isControlDisabled
                    && device != null && isMusicStatus) {
                MyLogger.sLog().d("发送控制灯带指令 deviceId = " + device.getDeviceId());
                controlDevice.controlLanColorfulLight(device.getUid(), device.getDeviceId(),
                        brightness > 120 ? 120 : brightness, isBeyond ? 1 : 0, lightMode, stateOne);


            }
        }
        if (isRealDevice) {
            MyLogger.sLog().d("所有设备音乐律动都关闭,则停止声音采集");
            // stopAudioCollector keeps the collector instance, so startAudioCapture can start it
            // again.
            stopAudioCollector();
        }
    }


    /**
     * Each listener gets a stateThree message, then stopSelf leads to onDestroy, which unregisters
     * the service's listeners.
     */
    @Override
    public void onCaptureEnd() {
        // 通知各监听者刷新并停止
        for (Map.Entry<String, MusicListener> entry : listeners.entrySet()) {
            MyLogger.sLog().d("Key: " + entry.getKey() + " Value: " + entry.getValue());
            MusicListener musicListener = entry.getValue();
            Message message = Message.obtain();
            message.what = stateThree;
            message.obj = musicListener;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
        stopSelf();
    }

    /**
     * The listener is set here and again in startAudioCapture.
     */
    private void initAudioCollector() {
        audioCollector = new AudioCapture();
        audioCollector.setListener(this);
    }

    /**
     * 停止录音
     */
    private void stopAudioCollector() {
        if (audioCollector != null) {
            audioCollector.stopCapture();
        }
    }

    private void initControlDevice() {
        // Control results are ignored.
        controlDevice = new ControlDevice() {
            @Override
            public void onControlDeviceResult(String uid, String deviceId, int errorCode) {

            }

        };
    }

    /**
     * Returns the raw map, so callers cast its entry set to the typed form.
     */
    public static ConcurrentHashMap getListeners(MusicService musicService) {
        return musicService.listeners;
    }
}
