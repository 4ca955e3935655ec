/*
 * Sends AP commands over the shared ApTcpClient connection and delivers each outcome on the main
 * thread through onRequestResultOnUIThread, which subclasses override. request checks network, AP
 * Wi-Fi, AP IP and socket state in turn, then doRequest hands the command to a RequestTimer whose
 * tick sends it and whose timeout fails it. Replies reach onReceive, are parsed on a pool thread
 * and are matched by cmd and serial. A serial counts as pending exactly while it is in
 * mSerialCommands; once stopRequest or stopAllRequests removes it, late replies and timeouts for
 * it are ignored.
 */
package com.zenlavex.homemate.ap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.base.RequestTimer;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.WifiUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class BaseApTcpRequest implements ApTcpClient.OnTcpClientListener, IApTcpRequest {
    public static final int CALLBACK = 1;
    public final Context mContext;
    /**
     * One timer per serial, kept so stopRequest and stopAllRequests can cancel a command's sends
     * and its timeout.
     */
    public ConcurrentHashMap<Long, RequestTimer> requestTimers = new ConcurrentHashMap<>(2);
    /**
     * Pending commands by serial; needProcess tests membership here, and callbackAllRequest builds
     * its failure results from these entries.
     */
    public ConcurrentHashMap<Long, ApCommand> mSerialCommands = new ConcurrentHashMap<>(2);
    public Handler mHandler;
    /**
     * Cmd of the latest request; onReceive handles only replies whose cmd equals it and drops any
     * other reply without logging.
     */
    public int cmd;

    public BaseApTcpRequest(Context context) {
        mContext = context;
        initHandler();
    }

    private void initHandler() {
        // Bound to the main looper, so results posted from the timer, the pool or the caller's
        // thread all reach onRequestResultOnUIThread on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CALLBACK:
                        BaseApResult result = (BaseApResult) msg.obj;
                        onRequestResultOnUIThread(result);
                        break;
                }
            }
        };
    }

    /**
     * UI线程返回结果。
     * @param result
     */
    public void onRequestResultOnUIThread(BaseApResult result) {

    }

    /**
     * Posts rather than calls, so listeners never run on a worker thread; a result still queued
     * when stopAllRequests runs is discarded.
     */
    private void callback(BaseApResult result) {
        Message message = mHandler.obtainMessage(CALLBACK);
        message.obj = result;
        mHandler.sendMessage(message);
    }

    @Override
    public void request(ApCommand command) {
        long serial = command.getSerial();
        // Registered before the checks below, so each early-failure branch can undo it with
        // stopRequest before posting its failure.
        mSerialCommands.put(serial, command);
        cmd = command.getCmd();
        int status = -1;
        // The checks run in this order and the first one that fails decides the status: no
        // network, not on the device AP, no AP IP, then no connected socket.
        if (!NetUtil.isNetworkEnable(mContext)) {
            stopRequest(serial);
            status = ErrorCode.NET_DISCONNECT;
            callback(getFailResult(command, status));
            return;
        }
        if (!WifiUtil.isConnectAp()) {
            stopRequest(serial);
            status = ErrorCode.APP_NOT_CONNECTED_HOMEMATE_AP;
            callback(getFailResult(command, status));
            return;
        }
        String connectedAPIp = WifiUtil.getConnectedAPIp();
        if (TextUtils.isEmpty(connectedAPIp)) {
            stopRequest(serial);
            status = ErrorCode.FAIL_TO_GET_WIFI_IP;
            callback(getFailResult(command, status));
            return;
        }

        if (ApTcpClient.getInstance() == null || !ApTcpClient.getInstance()
                .isConnected()) {
            stopRequest(serial);
            status = ErrorCode.SOCKET_EXCEPTION;
            callback(getFailResult(command, status));
            return;
        }
        doRequest(command);
    }

    private void doRequest(final ApCommand command) {
        RequestConfig requestConfig = command.getRequestConfig();
        final long serial = command.getSerial();
        // A command without its own config gets the local default, which is stored back on the
        // command so it carries the config actually used.
        if (requestConfig == null) {
            requestConfig = getRequestConfig();
            command.setRequestConfig(requestConfig);
        }
        RequestTimer requestTimer = new RequestTimer(requestConfig.requestConf) {
            @Override
            public void onAsyncTick() {
                MyLogger.kLog().d(command);
                byte[] message = command.getMessage();
                // The listener is added on each tick, before sending, so a reply that comes back
                // quickly still reaches onReceive.
                ApTcpClient.getInstance().addOnReceiveMessageListener(BaseApTcpRequest.this);
                int sendResult = ApTcpClient.getInstance().send(message);
                // Any non-zero send result counts as failure; the serial is stopped here so the
                // later timeout finds it gone and posts nothing.
                if (sendResult != 0) {
                    MyLogger.kLog().w("Fail to send ap message." +
                            "sendResult:" + sendResult +
                            ",command:" + command);
                    stopRequest(serial);
                    callback(getFailResult(command, ErrorCode.SOCKET_EXCEPTION));
                }
            }

            @Override
            public void onRequestTimeout() {
                // A reply or an explicit stop has already removed the serial in that case, so this
                // guard keeps a late timeout from posting a second result.
                if (needProcess(serial)) {
                    MyLogger.kLog().w("Timeout to ap request." +
                            "command:" + command);
                    stopRequest(serial);
                    callback(getFailResult(command, ErrorCode.TIMEOUT));
                } else {
                    MyLogger.kLog().w("请求超时，发现请求已被取消，不处理超时结果。serial:" + serial);
                }
            }
        };
        requestTimers.put(command.getSerial(), requestTimer);
        requestTimer.start();
    }

    public boolean needProcess(long serial) {
        return mSerialCommands.containsKey(serial);
    }

    private RequestConfig getRequestConfig() {
        RequestConfig requestConfig = RequestConfig.getOnlyLocalConfig();
        RequestConf requestConf = RequestConf.getHubDefaultRequestConf();
        // Overrides the hub default's totalCount to 1 for AP requests; requestConfig.type is set
        // as is.
        requestConf.totalCount = 1;
        requestConfig.type = 1;
        requestConfig.requestConf = requestConf;
        return requestConfig;
    }

    private void removeSerial(long serial) {
        mSerialCommands.remove(serial);
    }

    /**
     * 停止所有请求
     * @param client
     */
    public static void stopRequests(BaseApTcpRequest... client) {
        // A null array and null elements are skipped, so callers can pass requests that were never
        // created.
        if (client != null && client.length > 0) {
            for (int i = 0, length = client.length; i < length; i++) {
                BaseApTcpRequest request = client[i];
                if (request != null) {
                    request.stopAllRequests();
                }
            }
        }
    }

    @Override
    public void disConnect() {

    }

    @Override
    public void onSendFail() {

    }

    @Override
    public void onConnectFail() {

    }

    private BaseApResult getFailResult(ApCommand command, int status) {
        BaseApResult result = BaseApResult.getResult(command);
        result.status = status;
        return result;
    }

    @Override
    public void onReceive(final String message) {
        // Parsing runs on a pool thread, off the socket's receive thread; missing keys read as 0
        // or as an empty string through the opt getters.
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    long reSerial = jsonObject.optLong("serial");
                    int cmd = jsonObject.optInt("cmd");
                    if (cmd == BaseApTcpRequest.this.cmd) {
                        if (needProcess(reSerial)) {
                            int status = jsonObject.optInt("status");
                            String atUid = jsonObject.optString("uid");
                            int pageCount = jsonObject.optInt("pageCount");
                            int pagePosition = jsonObject.optInt("pagePos");
                            BaseApResult result = new BaseApResult();
                            result.status = status;
                            result.cmd = cmd;
                            result.serial = reSerial;
                            result.jsonObject = jsonObject;
                            result.uid = atUid;
                            // Paged replies: with pageCount 3, pages with pagePos 1 and 2 are
                            // posted and leave the serial pending, while pagePos 3 stops it before
                            // posting. A reply with neither key gives 0 == 0 and ends the request
                            // at once.
                            if (pageCount == pagePosition) {
                                stopRequest(reSerial);
                            }
                            callback(result);
                        } else {
                            MyLogger.kLog().w("此流水号已被处理过，不再处理。reSerial:" + reSerial + ",AllSerials:" + mSerialCommands);
                        }
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                    // A reply that cannot be parsed stops every pending command and fails each
                    // with status 258.
                    callbackAllRequest();
                }
            }
        });

    }

    private void callbackAllRequest() {
        // The pending commands are stopped first (which clears the handler's queue), then each
        // failure is posted.
        Map<Long, ApCommand> commands = new HashMap<Long, ApCommand>(mSerialCommands);
        stopAllRequests();
        if (CollectionUtils.isNotEmpty(commands)) {
            for (Map.Entry<Long, ApCommand> entry : commands.entrySet()) {
                ApCommand command = entry.getValue();
                if (command != null) {
                    BaseApResult result = BaseApResult.getResult(command);
                    result.status = ErrorCode.SOCKET_EXCEPTION;
                    callback(result);
                }
            }
        }
    }

    @Override
    public void onReceiveError() {
        MyLogger.kLog().w("接收数据线程异常，中止操作并回调结果");
        callbackAllRequest();
    }

    @Override
    public void stopAllRequests() {
        MyLogger.kLog().d("Stop all requests.");
        if (ApTcpClient.getInstance() != null) {
            ApTcpClient.getInstance().removeOnReceiveMessageListener(this);
        }
        if (CollectionUtils.isNotEmpty(requestTimers)) {
            for (Map.Entry<Long, RequestTimer> entry : requestTimers.entrySet()) {
                RequestTimer timer = entry.getValue();
                if (timer != null) {
                    timer.cancel();
                }
            }
            requestTimers.clear();
        }
        mSerialCommands.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void stopRequest(long serial) {
        MyLogger.kLog().d("Stop request " + serial);
        removeSerial(serial);
        // Unlike stopAllRequests, this leaves results already queued on the handler in place.
        if (requestTimers.containsKey(serial)) {
            RequestTimer timer = requestTimers.remove(serial);
            if (timer != null) {
                timer.cancel();
            }
        }
        // The client listener stays attached while any other serial is pending and is removed once
        // the last one stops.
        if (CollectionUtils.isEmpty(mSerialCommands) && ApTcpClient.getInstance() != null) {
            ApTcpClient.getInstance().removeOnReceiveMessageListener(this);
        }
    }
}
