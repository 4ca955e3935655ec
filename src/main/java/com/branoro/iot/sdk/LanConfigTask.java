/*
 * Configures a device over the LAN as a chain of four steps: find it by broadcast scan with a
 * matching SSID, open a DeviceChannel, write a device ID when none is set, then run the A0 query
 * for type and subtype. Steps are linked through nextStep, and dispatchNext posts message 1
 * carrying the next step to a private HandlerThread, whose callback dispatches by step name. The
 * device, scanResult, socket, params and currentStep fields are shared between that thread and the
 * scan, channel and request callbacks. An instance is started once from idle through start2 and
 * ends in failWith, complete or stop, each calling release. Progress, errors and the result reach
 * the caller's callback through mainHandler.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.concurrent.CountDownLatch;

public class LanConfigTask extends BaseConfigTask{

    /**
     * Volatile because scan, channel and request callbacks on other threads read it to retry, fail
     * or advance the step that is running.
     */
    public volatile ConfigStep currentStep;
    public Handler handler;
    /**
     * Filled by the find step; later steps take the device IP, port and type byte from it.
     */
    public DeviceScanResult scanResult;
    public MideaDevice device ;
    public WifiConfigParams params;
    public Context context;
    /**
     * Channel shared by the write-ID and A0 steps; it is set by startConnect or created lazily by
     * connectAndWait, and closed in release.
     */
    public DeviceChannel socket;

    /**
     * One node of a singly linked chain; step is its 1-based position and total is the chain
     * length, both 0 until advance and setTotal fill them.
     */
    public class ConfigStep extends DeviceConfigStep {

        /**
         * Retries left for this step; tryRetry spends one per call.
         */
        public int retryCount = 0;

        public ConfigStep nextStep;

        public ConfigStep(MideaConfigStepName name, int retry) {
            super(0, 0, name);
            retryCount = retry;
        }

        /**
         * Copies the same total into this step and, recursively, every step after it.
         */
        public void setTotal(int total){
            this.total = total;
            if (null != this.nextStep){
                this.nextStep.setTotal(total);
            }
        }

        /**
         * Numbers this step step + 1, recurses down the chain and returns the number of the last
         * step; advance(0) on a four-step chain gives 1, 2, 3, 4 and returns 4.
         */
        public int advance(int step){
            this.step = step + 1;
            if (null == this.nextStep){
                return this.step;
            } else {
                return this.nextStep.advance(this.step);
            }
        }

        public void dispatchNext(){
            // Locks the outer task, the same monitor as notifyStep and failWith, so completing or
            // posting does not interleave with them.
            synchronized (LanConfigTask.this) {
                if (null == nextStep) {
                    //we have done
                    complete();
                } else {
                    // Posts what = 1 so the next step runs on the config thread, not on the
                    // callback thread that finished this one.
                    Message message = handler.obtainMessage(1, nextStep);
                    handler.sendMessage(message);
                }
            }
        }

        /**
         * Returns true while budget remains; with 2 retries the calls return true, true, then
         * false, and the count is held at 0 so later calls keep returning false.
         */
        public boolean tryRetry(){
            retryCount--;
            if (retryCount < 0) {
                retryCount = 0;
                return false;
            }
            return true;
        }
    }

    /**
     * Runs on the config thread; each step handler started here blocks that thread for as long as
     * connectAndWait waits.
     */
    public class ConfigStepHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            // Drops steps still queued after the task stopped, failed or completed.
            if (!state.isRunning()) {
                return true;
            }

            if (1 != msg.what) {
                return true;
            }

            // Recorded before anything else so failWith and the callbacks refer to the step that
            // is now running.
            currentStep = (ConfigStep) msg.obj;
            notifyStep(currentStep);

            // Step names not listed here do nothing, and the chain then never advances.
            switch (currentStep.getStepName()){
                case FIND_DEVICE_IN_ROUTER:
                    startFindDevice();
                    break;
                case CONNECT_DEVICE:
                    startConnect();
                    break;
                case WRITE_DEVICE_ID:
                    startWriteId();
                    break;
                case GET_DEVICE_BASIC_INFO:
                    startQueryA0();
                    break;
            }

            return true;
        }

        /**
         * Blocks the calling thread until the channel reports connected or failed. There is no
         * timeout, so the wait lasts as long as DeviceChannel takes to report. If the thread is
         * interrupted, the wait ends and the real connection state is returned.
         */
        public boolean connectAndWait(){
            final CountDownLatch latch = new CountDownLatch(1);

            DeviceChannel.ChannelListener listener = new DeviceChannel.ChannelListener() {
                @Override
                public void onConnected(DeviceChannel channel) {
                    channel.removeListener(this);
                    latch.countDown();
                }

                @Override
                public void onDisconnected(DeviceChannel channel) {
                    //do nothing
                }

                @Override
                public void onConnectFailed(DeviceChannel channel, int cause) {
                    channel.removeListener(this);
                    latch.countDown();
                }
            };

            // Created lazily from the SN and ID the find step wrote into device.
            if (null == socket) {
                socket = new DeviceChannel(device.getDeviceSN(),device.getDeviceID());
            }
            // The listener is added before the address is supplied, so a report triggered by
            // updateIPAndPort still reaches the latch.
            socket.addListener(listener);
            socket.updateIPAndPort(scanResult.getDeviceIP(),scanResult.getDevicePort());

            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Both a failure report and an interrupted wait end here, so the live channel state,
            // not the callback type, decides the result.
            return socket.isConnected();
        }

        public final void startFindDevice(){

            // Accepts only scan results whose SSID matches the device's case-insensitively, and
            // gives up after 50000 ms.
            DeviceScanTask task = new DeviceScanTask();

            task.setFilter(new DeviceScanTask.ScanResultFilter() {
                @Override
                public boolean accept(DeviceScanResult result) {
                    return result.getDeviceSSID().equalsIgnoreCase(device.getDeviceSSID());
                }
            }).setContext(context).setTimeout(50000).setCallback(new MideaDataCallback<DeviceScanResult>() {
                @Override
                public void onComplete(DeviceScanResult data) {
                    // Receiving is stopped on success and on error, balancing the
                    // startListenReceivePort call made before the scan.
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();
                    // A result that arrives after the task stopped is ignored and the chain does
                    // not advance.
                    if (state.isRunning()) {
                        //we find device scanResult
                        scanResult = data;

                        device.setDeviceSN(scanResult.getDeviceSN());
                        device.setDeviceID(scanResult.getDeviceID());
                        params.setDeviceSSID(data.getDeviceSSID());
                        // The device SN is also stored as the params password.
                        params.setPassword(data.getDeviceSN());


                        // The type is filled only when still empty: a scan type of 0 falls back to
                        // the type derived from the SSID, any other value is used as its hex
                        // string.
                        if (TextUtils.isEmpty(device.getDeviceType()))  {
                            if (scanResult.getDeviceType() == 0) {
                                device.setDeviceType(MideaUtils.getDeviceTypeFromSSID(device.getDeviceSSID()));
                            } else {
                                device.setDeviceType(Util.byteToHexString(scanResult.getDeviceType()));
                            }
                        }

                        if (TextUtils.isEmpty(device.getDeviceSubtype())) {
                            device.setDeviceSubtype(Short.toString(scanResult.getDeviceSubType()));
                        }

                        device.setDeviceProtocolVersion(scanResult.getProtocolVersion());

                        // An empty SSID, or one ending in "xxxx" in any case, is replaced by the
                        // SSID the device reported.
                        if (TextUtils.isEmpty(device.getDeviceSSID()) || device.getDeviceSSID().toLowerCase().endsWith("xxxx")) {
                            device.setDeviceSSID(data.getDeviceSSID());
                        }

                        SdkLogger.info("Find device in router success");

                        currentStep.dispatchNext();
                    }
                }

                @Override
                public void onError(MideaErrorMessage error) {
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();
                    if (state.isRunning()) {
                        // The find step is built with 2 retries, so up to three scans run before
                        // the timeout error.
                        if (currentStep.tryRetry()) {
                            SdkLogger.warn("Find device in router failed,retry it!");
                            startFindDevice();
                        } else {
                            //find device timeout
                            error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT,
                                    "Find device in router timeout!", null);
                            failWith(error);
                        }
                    }
                }
            });
            // Listening starts before task.run so replies that arrive during the scan are
            // received.
            DeviceBroadcastManager.getInstance().startListenReceivePort();
            task.run();
        }

        public final void startConnect(){

            // Always opens a new channel rather than reusing socket; it becomes socket only once
            // connected.
            DeviceChannel connection = new DeviceChannel(device.getDeviceSN(),device.getDeviceID());

            connection.addListener(new DeviceChannel.ChannelListener() {
                @Override
                public void onConnected(DeviceChannel channel) {
                    //connect success
                    if (state.isRunning()) {
                        SdkLogger.info("Connect device success!");

                        socket = channel;
                        // The listener is removed after success so later reports on the shared
                        // channel no longer reach this step.
                        socket.removeListener(this);
                        currentStep.dispatchNext();
                    }
                }

                @Override
                public void onDisconnected(DeviceChannel channel) {
                }

                @Override
                public void onConnectFailed(DeviceChannel channel, int cause) {
                    // The connect step is built with 0 retries, so the first failure already
                    // reaches the error branch.
                    if (state.isRunning()) {
                        channel.removeListener(this);

                        if (currentStep.tryRetry()) {
                            SdkLogger.warn("Connect device failed,retry it!");
                        } else {
                            MideaErrorMessage error = null;
                            // A cause of -2 maps to the connect-exception code; any other cause
                            // maps to connect-failed.
                            if (-2 == cause) {
                                SdkLogger.error("Connect device exception!");
                                error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_CONNECT_DEVICE_EXCEPTION,
                                        "MideaDevice connect exception!", null);
                            } else{
                                SdkLogger.error("Connect device failed!");
                                error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_CONNECT_DEVICE_FAILED,
                                        "MideaDevice connect failed!", null);
                            }
                            failWith(error);
                        }
                    }
                }
            });
            connection.updateIPAndPort(scanResult.getDeviceIP(), scanResult.getDevicePort());
        }

        public final void startWriteId(){

            // A write runs only when the ID is empty, twelve zeros or "0"; any other ID skips
            // straight to the next step.
            if (TextUtils.isEmpty(device.getDeviceID()) || "000000000000".equals(device.getDeviceID()) || device.getDeviceID().equals("0")) {

                // Reconnects when the channel is missing or dropped, blocking the config thread
                // until the channel reports.
                if (null == socket || !socket.isConnected()) {
                    if (!connectAndWait()) {
                        if (currentStep.tryRetry()) {
                            SdkLogger.info("Write device ID failed ,retry it!");
                        } else {
                            failWith(new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_GET_A0_SOCKET_EXCEPTION,
                                    "Write device id IO Exception", null));
                        }
                        return;
                    }
                    // The task may have stopped while connectAndWait blocked, so the state is
                    // checked again before sending.
                    if (!state.isRunning()) {
                        return;
                    }
                }

                // The new ID is computed from the device SN and type; the request itself is still
                // addressed by the current placeholder ID.
                WriteIdPacket packet = new WriteIdPacket(device.getDeviceSN(),
                        MideaUtils.createDeviceID(device.getDeviceSN(), device.getDeviceType()));
                TransportRequest request = new TransportRequest(
                        device.getDeviceID(), (short) 67, (short) -32701, packet.toBytes());

                // The shared socket encodes and sends the request, so the checks above must leave
                // it connected.
                request.setCodec(socket);

                //request execute property
                request.setHighPriority(true);
                request.setRetryEnabled(true);
                request.setResponseRequired(true);
                request.setTimeout(6000);

                //response parser
                request.setResponseParser(new ResponseClass(HexDataPacket.class));
                request.execute(ThreadCache.getTaskThreadPool(), new Command() {
                    @Override
                    public void execute(TransportRequest request, RequestResult res) {
                        if (!state.isRunning()) {
                            return;
                        }

                        int code = res.getCode();

                        // Result codes map to errors here: 0 success, 1 protocol illegal, 2 socket
                        // exception, 3 timeout, 4 result illegal, and any other code to a general
                        // failure.
                        if (0 == code) {
                            //success
                            String id = ((HexDataPacket)res.getData()).getHexBody();
                            SdkLogger.info("Write device id success: " + id);
                            // A 12-character hex body is converted to a decimal string; a body of
                            // any other length is stored as it is.
                            if (id.length() == 12) {
                                id = Util.hexToDecString(id);
                            }
                            device.setDeviceID(id);
                            // The channel takes the new ID as well, so the A0 query that follows
                            // is addressed with it.
                            socket.setDeviceID(id);
                            currentStep.dispatchNext();
                        } else if (1 == code) {
                            //failed
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_WRITE_ID_PROTOCOL_ILLEGAL,
                                    "Write device id datagram illegal", null);
                            failWith(error);
                        } else if (2 == code){
                            //try
                            if (!currentStep.tryRetry() || !connectAndWait()) {
                                MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_WRITE_ID_SOCKET_EXCEPTION,
                                        "Write device id IO Exception", null);
                                failWith(error);
                                return;
                            }
                            SdkLogger.info("Write device id failed ,retry it!");
                        } else if (3 == code){
                            if (!currentStep.tryRetry()) {
                                MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_WRITE_ID_TIMEOUT,
                                        "Write device id timeout", null);
                                failWith(error);
                                return;
                            }
                            SdkLogger.info("Write device id failed ,retry it!");
                        } else if (4 == code) {
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_WRITE_ID_RESULT_ILLEGAL,
                                    "Write device id response illegal", null);
                            failWith(error);
                        } else {
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_WRITE_ID_FAILED,
                                    "Write device id failed", null);
                            failWith(error);
                        }
                    }
                });
            } else {
                SdkLogger.info("No need to write device: " + device.getDeviceID());
                currentStep.dispatchNext();
            }
        }

        public final void startQueryA0(){

            // Same reconnect path as the write step, again blocking the config thread while the
            // channel connects.
            if (null == socket || !socket.isConnected()) {
                if (!connectAndWait()) {
                    if (currentStep.tryRetry()) {
                        SdkLogger.info("Query A0 failed ,retry it!");
                    } else {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_GET_A0_SOCKET_EXCEPTION,
                                "Get device A0 IO Exception", null);
                        failWith(error);
                    }
                    return;
                }
                if (!state.isRunning()) {
                    return;
                }
            }

            // The packet carries the type byte from the scan, a random byte, 0xA0 and a
            // zero-filled 19-byte body.
            BlePacket packet = new BlePacket(scanResult.getDeviceType(),
                    FrameUtil.randomByte(), (byte)0xA0, new byte[19]);

            TransportRequest request = new TransportRequest();
            // Addressed by the device ID, which the write step may have just replaced.
            request.setPath(device.getDeviceID()).setCommand((short) 32);
            request.setSubCommand((short) -32736);
            request.setTimeout(6000).setResponseRequired(true).setRetryEnabled(true);
            request.setHighPriority(true).setPayload(packet.buildPacket());

            request.setCodec(socket);
            request.setResponseParser(new ResponseClass(DeviceStatusResult.class));

            request.execute(ThreadCache.getTaskThreadPool(), new Command() {
                @Override
                public void execute(TransportRequest request, RequestResult res) {
                    if (!state.isRunning()) {
                        return;
                    }

                    int code = res.getCode();

                    if (0 == code){
                        //success
                        //parse result data
                        DeviceStatusResult result = (DeviceStatusResult)res.getData();

                        String type = Util.byteToHexString(result.getType());
                        // The subtype comes from the sequence field of the parsed result.
                        short subType = result.getSequence();

                        // A type derived from the SSID wins over the reported one: with "0x"
                        // stripped, "0xAC" becomes "AC", and if the response gave "B0" the stored
                        // type is "AC".
                        String ssidType = MideaUtils.getDeviceTypeFromSSID(device.getDeviceSSID());
                        if (!TextUtils.isEmpty(ssidType)) {
                            ssidType = ssidType.replace("0x", "");
                            if (!TextUtils.isEmpty(ssidType) && !ssidType.equalsIgnoreCase(type)) {
                                type = ssidType;
                            }
                        }

                        device.setDeviceType(type);
                        device.setDeviceSubtype(Short.toString(subType));

                        SdkLogger.info(String.format("Get device a0 info success, device type: %s subType: %s",
                                device.getDeviceType(), device.getDeviceSubtype()));

                        currentStep.dispatchNext();
                    } else if (1 == code) {
                        //failed
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_GET_A0_PROTOCOL_ILLEGAL,
                                "Query A0 datagram illegal", null);
                        failWith(error);
                    } else if (2 == code){
                        //try
                        if (!currentStep.tryRetry()) {
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_GET_A0_SOCKET_EXCEPTION,
                                    "Query A0 IO Exception", null);
                            failWith(error);
                            return;
                        }
                        SdkLogger.info("Get device a0 info failed ,retry it!");
                    } else if (3 == code){
                        if (!currentStep.tryRetry()) {
                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_GET_A0_TIMEOUT,
                                    "Query A0 timeout", null);
                            failWith(error);
                            return;
                        }
                        SdkLogger.info("Get device a0 info failed ,retry it!");
                    } else if (4 == code) {
                        SdkLogger.info("Get device a0 info failed as response result illegal");
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_GET_A0_RESULT_ILLEGAL,
                                "Query A0 response illegal", null);
                        failWith(error);
                    }  else {
                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_GET_A0_FAILED,
                                "Query A0 failed", null);
                        failWith(error);
                    }
                }
            });
        }
    }

    public LanConfigTask(){
        // Each task starts its own thread; release quits that thread's looper, so an instance
        // cannot run steps again afterwards.
        HandlerThread thread = new HandlerThread("ConfigThread");
        thread.start();
        handler = new Handler(thread.getLooper(), new ConfigStepHandler());
        // Idle is the only state start2 accepts.
        state = TaskState.STATE_IDLE;
    }

    @Override
    public DeviceConfigParams getParams() {
        return params;
    }

    @Override
    public void release() {
        // Pending step messages are removed before the looper quits, so no queued step starts
        // during shutdown.
        if (null != handler) {
            handler.removeMessages(1);
            handler.getLooper().quit();
        }

        if (null != socket) {
            socket.close();
        }

        // Runs after this class's own cleanup, in the order fixed here.
        super.release();
    }

    @Override
    public void setParams(DeviceConfigParams params){
        // Parameters of any other type are ignored and leave the field as it was.
        if (params instanceof WifiConfigParams) {
            this.params = (WifiConfigParams)params;
        }
    }

    @Override
    public void start2(DeviceConfigParams params, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        // Any state other than idle throws, so each instance can be started only once.
        if (TaskState.STATE_IDLE != state) {
            throw new IllegalStateException("Config task has been stopped and destroyed!");
        }

        SdkLogger.info("Start ap configuration: "+ params.toString());
        this.context = params.getContext().getApplicationContext();

        setParams(params);
        setCallback(callback);

        device = new MideaDevice();

        //set device params
        device.setDeviceSSID(this.params.deviceSSID);
        device.setDeviceID(this.params.deviceName);
        device.setDeviceSN(this.params.password);

        // Set before the first step is posted, because the handler drops every step unless the
        // task is running.
        state = TaskState.STATE_RUNNING;

        //create config steps, chained in the order they run
        ConfigStep findDeviceInRouterStep = new ConfigStep(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, 2);
        ConfigStep connectDeviceStep = new ConfigStep(MideaConfigStepName.CONNECT_DEVICE, 0);
        ConfigStep writeDeviceIdStep = new ConfigStep(MideaConfigStepName.WRITE_DEVICE_ID, 0);
        ConfigStep queryA0Step = new ConfigStep(MideaConfigStepName.GET_DEVICE_BASIC_INFO, 0);

        // Linked from the tail back to the head, giving the run order find, connect, write ID, A0
        // query.
        writeDeviceIdStep.nextStep = queryA0Step;
        connectDeviceStep.nextStep = writeDeviceIdStep;
        findDeviceInRouterStep.nextStep = connectDeviceStep;

        currentStep = findDeviceInRouterStep;
        // advance(0) numbers the steps 1 to 4 and returns 4, which setTotal then copies into all
        // four.
        currentStep.setTotal(currentStep.advance(0));

        Message message = handler.obtainMessage(1, currentStep);
        handler.sendMessage(message);
    }

    @Override
    public void stop() {
        SdkLogger.info("Stop add lan device");
        // The state changes before release, so callbacks still in flight see the task is not
        // running and drop out.
        this.state = TaskState.STATE_STOPPED;
        release();
    }

    @Override
    public void unsupported(){
        throw new IllegalStateException("Not support method!");
    }

    public final synchronized void notifyStep(final DeviceConfigStep step) {
        SdkLogger.info("Add lan device config step update: " +step.getStepName());

        // The callback is read now, on the calling thread, and the runnable delivers the step on
        // the main thread, skipping a null callback.
        final MideaProgressCallback progressCallback = getCallback();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != progressCallback) {
                    progressCallback.onProgressUpdate(step);
                }
            }
        });
    }

    public final synchronized void failWith(final MideaErrorMessage error) {
        SdkLogger.info("Add lan device config step "+ currentStep.getStepName() + "failed: " + error.toString());

        // The error state makes every later callback and queued step stop early.
        state = TaskState.STATE_ERROR;

        final MideaProgressCallback progressCallback = getCallback();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != progressCallback) {
                    progressCallback.onError(error);
                }
            }

        });
        // Release runs right after posting, so the error reaches the callback on the main thread
        // after the channel and config thread have been shut down.
        release();
    }

    /**
     * Reached from dispatchNext while it holds the task lock, once the last step has no successor.
     */
    public final void complete() {
        SdkLogger.info("Add lan device config step complete ");

        state = TaskState.STATE_COMPLETE;

        final MideaProgressCallback progressCallback = getCallback();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != progressCallback) {
                    // Delivers the device object that the steps have filled in: ID, SN, SSID,
                    // type, subtype and protocol version.
                    progressCallback.onComplete(device);
                }
            }
        });
        release();
    }
}
