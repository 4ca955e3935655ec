/*
 * Runs one mDNS discovery session on the phone. start() tears down any earlier session, empties
 * the gateways map, and launches an MdnsReceiver thread and an MdnsTask thread, each given this
 * manager. Packets are posted to MdnsHandler on the main looper, which parses the service text,
 * writes the gateway to several caches and the map, then queues a found message for the listener.
 * A task-complete message hands the listener a snapshot of the map, clears it and stops both
 * threads. Because the handler uses the main looper, every listener callback arrives on the main
 * thread.
 */
package com.zenlavex.searchgateway.mdns.phone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenlavex.searchgateway.bo.GatewayInfo;

import lib.gateway.search.cache.GatewayIpCache;
import lib.gateway.search.cache.GatewayLocalCache;
import lib.gateway.search.cache.GatewayModelCache;
import lib.gateway.search.cache.GatewayNetworkCache;
import lib.gateway.search.mdns.core.MdnsPacket;
import lib.gateway.search.mdns.core.MdnsReceiver;
import lib.gateway.search.mdns.core.MdnsTask;
import lib.gateway.search.util.LogUtil;
import lib.gateway.search.util.NetworkUtil;
import lib.gateway.search.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 手机MDNS数据获取.
 */

public class PhoneMdnsManager {
    public static final String TAG = PhoneMdnsManager.class.getSimpleName();
    /**
     * MdnsHandler acts on these codes; code 3 is accepted and ignored, and any other code is
     * logged as unknown.
     */
    private static final int MSG_TASK_COMPLETE = 0;
    private static final int MSG_CHANGE_STATUS = 1;
    private static final int MSG_RECEIVE_PACKET = 2;
    private static final int MSG_NOTIFY_DEVICE_FOUND = 4;
    /**
     * 服务名过滤前缀.
     */
    public final String prefix = "zenlavex";
    public Context context;
    /**
     * Keyed by uid, so repeated announcements from one gateway replace its earlier entry. The list
     * given to onGatewayListUpdated therefore holds one entry per uid.
     */
    public ConcurrentHashMap<String, GatewayInfo> gateways = new ConcurrentHashMap<>();
    /***
     * 任务执行到第几步.
     */
    public volatile int status = 0;
    public MdnsReceiver mdnsReceiver;
    /**
     * 处理线程.
     */
    public Thread taskThread;
    public GatewayListener listener;
    /**
     * 接收mdns广播返回的数据.
     */
    public MdnsHandler handler;

    public PhoneMdnsManager(Context context) {
        this.context = context;
        // Binding to the main looper means handleMessage runs on the main thread, whichever thread
        // posts the message.
        handler = new MdnsHandler(Looper.getMainLooper());
    }

    public void start() {
        LogUtil.debug(TAG, "startMDNSTask()-Start phone MDNS");
        // Calling stop() first keeps a second start() from leaving the previous receiver and task
        // threads alive. It also drops messages still queued from that session.
        stop();
        gateways.clear();
        status = 1;
        startMdnsSocket();
        startTask();
    }

    public void setListener(GatewayListener listener) {
        this.listener = listener;
    }

    /**
     * 关闭MDNS.
     */
    public void stop() {
        // running is static on MdnsReceiver, so this affects every receiver instance, not only
        // this manager's.
        MdnsReceiver.running = false;
        closeMdnsSocket();
        stopTask();
        if (handler != null) {
            // A null token removes all pending messages, so queued packets and found notifications
            // from a stopped session never reach the listener.
            handler.removeCallbacksAndMessages(null);
        }
        MdnsReceiver.running = false;
    }

    /**
     * 启动mdns广播.
     */
    private void startMdnsSocket() {
        // Locking on the manager keeps receiver creation and closing from interleaving when called
        // from different threads.
        synchronized (this) {
            mdnsReceiver = new MdnsReceiver(context, this);
            mdnsReceiver.start();
        }
    }

    /**
     * 关闭mdns广播.
     */
    private void closeMdnsSocket() {
        synchronized (this) {
            try {
                // Any exception during close or interrupt is printed and swallowed, so stop()
                // still goes on to stop the task thread.
                if (mdnsReceiver != null) {
                    LogUtil.debug(TAG, "stopMDNSSocket()-Stop mDns");
                    mdnsReceiver.close();
                    mdnsReceiver.interrupt();
                    mdnsReceiver = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动线程处理包数据.
     */
    private void startTask() {
        taskThread = new MdnsTask(this);
        taskThread.start();
    }

    private void stopTask() {
        if (taskThread != null) {
            taskThread.interrupt();
            taskThread = null;
        }
    }

    public interface GatewayListener {

        /**
         * 当找到一台网关.
         *
         * @param gateway
         */
        void onGatewayFound(GatewayInfo gateway);

        void onGatewayListUpdated(List<GatewayInfo> list);
    }

    private void notifyFound(GatewayInfo gateway) {
        if (listener != null) {
            listener.onGatewayFound(gateway);
        }
    }

    private void notifyAndReset() {
        if (listener != null) {
            // The list is copied before the map is cleared, so the listener keeps its own
            // snapshot.
            ArrayList<GatewayInfo> list = new ArrayList<>(gateways.values());
            listener.onGatewayListUpdated(list);
        }
        gateways.clear();
        // stop() also removes any messages still queued, so nothing else from this session is
        // delivered after the list.
        stop();
    }

    /**
     * As an inner class it reads the manager's prefix, context and gateways directly.
     */
    public class MdnsHandler extends Handler {

        public MdnsHandler(Looper looper) {
            super(looper);
        }

        /**
         * Posts one received {@link MdnsPacket} to this handler.
         *
         * @param packet the received UDP packet
         */
        public void postPacket(MdnsPacket packet) {

            sendMessage(Message.obtain(handler,
                    MSG_RECEIVE_PACKET, packet));
        }

        /**
         * Logs a status description and posts it to this handler.
         *
         * @param str status string
         */
        public void postStatus(String str) {
            LogUtil.debug(TAG, "handleMessage()-status:" + str);
            sendMessage(Message.obtain(handler, MSG_CHANGE_STATUS, str));
        }

        /**
         * Prints the stack trace of a {@link Throwable}.
         *
         * @param e the {@link Throwable} thrown from the task by accident
         */
        public void logError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHANGE_STATUS:

                    break;

                case MSG_RECEIVE_PACKET:
                    MdnsPacket packet = (MdnsPacket) msg.obj;
                    if (packet != null) {
                        String content = packet.content;
                        String serviceType = packet.serviceName;
                        // A packet is used only when both its content and service name are
                        // non-empty and the service name contains the prefix.
                        if (!StringUtil.isEmpty(content) && !StringUtil.isEmpty(serviceType) && serviceType
                                .contains(prefix)) {
                            LogUtil.info(TAG, "handleMessage()-packet:" +
                                    packet);
                            // The content is split on "//". For example, "uid=ab12//model=X1"
                            // yields uid "ab12" and model "X1". A part that contains "uid"
                            // anywhere counts as the uid, and a later matching part overwrites an
                            // earlier one.
                            String[] components = content.split("//");
                            if (components != null && components.length > 0) {
                                String uid = null;
                                String model = null;
                                for (String component : components) {
                                    if (component.contains("uid")) {
                                        uid = component.replace("uid=", "").trim();
                                    } else if (component.contains("model")) {
                                        model = component.replace("model=", "").trim();
                                    }
                                }
                                // Without a uid the packet is dropped. Returning here skips the
                                // caches and the map.
                                if (StringUtil.isEmpty(uid)) {
                                    LogUtil.warn(TAG, "handleMessage()-uid is null.");
                                    return;
                                }
                                String ip = packet.address.getHostAddress();
                                int port = packet.port;
                                // model can be null when no part contains "model". The caches are
                                // written before the listener is told.
                                GatewayModelCache.saveModel(context, uid, model);
                                GatewayLocalCache.setLocal(context, uid);
                                GatewayIpCache.saveIp(context, uid, ip);
                                GatewayNetworkCache.saveNetwork(context, uid, NetworkUtil.getCurrentNetwork
                                        (context));
                                GatewayInfo gateway = new GatewayInfo(uid, model, ip, port);
                                gateways.put(uid, gateway);
                                // The found notification is queued instead of being called
                                // directly, so it is delivered after this message finishes.
                                Message newMsg = obtainMessage(MSG_NOTIFY_DEVICE_FOUND);
                                newMsg.obj = gateway;
                                newMsg.arg1 = 1;
                                sendMessage(newMsg);
                            }
                        }
                    }
                    break;
                case 3:
                    // 不处理
                    break;
                case MSG_TASK_COMPLETE:
                    // Reached when the task reports completion. It delivers the collected list and
                    // ends the session.
                    notifyAndReset();
                    break;
                case MSG_NOTIFY_DEVICE_FOUND:
                    GatewayInfo gateway = (GatewayInfo) msg.obj;
                    if (gateway != null) {
                        notifyFound(gateway);
                    }
                    break;
                default:
                    // Any code not listed above is only logged.
                    Log.w(TAG, "unknown activity message code: " + msg);
                    break;
            }
        }
    }
}
