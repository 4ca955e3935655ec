/*
 * Keeps one connection to a LAN device, identified by its SN, and relays its traffic.
 * updateIpAndPort must run first: it replaces any socket tied to another address and connects on a
 * new thread. On success a DeviceHeartbeat is bound to the socket and the listeners are told; send
 * then writes WifiDatagram bytes and reports them to the heartbeat. Incoming bytes are parsed and
 * passed to the data receivers, while a socket drop or heartbeat failure closes the channel and
 * reports a disconnect.
 */
package com.branoro.smarthomesdk.configure.device;

import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.smart.core.util.log.Logger2;

/**
 * 网络设备通道
 */
public class DeviceChannel {

    public final String TAG = "DeviceChannel";

    public static final int DEFAULT_CONNECT_TIMEOUT = 3 * 1000;

    public final String mDeviceSN;
    public String mDeviceID;
    public String mDeviceIP;
    public int mDevicePort;
    /**
     * Volatile because it is read without the lock, in send, setHeartBeatEnable and on the receive
     * thread, while the locked methods replace it.
     */
    public volatile DeviceHeartbeat mDeviceHeartbeat;

    public int mConnectTimeout;

    public DeviceSocket mDeviceSocket;


    /**
     * Copy-on-write sets: each notify loop walks a snapshot, so a callback may add or remove
     * listeners without a ConcurrentModificationException; adding an instance that is already
     * present returns false.
     */
    public final Set<LanDeviceChannelListener> mLanDeviceListenerSet;
    public final Set<LanDeviceChannelDataReceiver> mLanDeviceChannelDataReceiverSet;

    /**
     * onDisconnected checks the socket against the current one, so a drop reported by a replaced
     * or closed socket does not close its successor.
     */
    public DeviceSocket.DeviceChannelDataListener mDeviceListener = new DeviceSocket.DeviceChannelDataListener() {
        @Override
        public void onReceiveData(DeviceSocket socket, byte[] data) {
            notifyDataReceive(data);
        }

        @Override
        public void onDisconnected(DeviceSocket socket) {
            if (socket == mDeviceSocket) {
                notifyDisconnect();
            }
        }
    };

    public DeviceChannel(String sn, String id) {
        mDeviceID = id;
        mDeviceSN = sn;
        mLanDeviceListenerSet = new CopyOnWriteArraySet<>();
        mLanDeviceChannelDataReceiverSet = new CopyOnWriteArraySet<>();
        mConnectTimeout = DEFAULT_CONNECT_TIMEOUT;
    }

    /**
     * The heartbeat only exists between notifyConnected and the next close, so this call is
     * ignored before the first successful connect.
     */
    public void setHeartBeatEnable(final boolean isEnable) {
        Logger2.tag(TAG).log("mDeviceHeartbeat:" + mDeviceHeartbeat);
        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.setHeartBeatEnable(isEnable);
        }
    }

    public boolean registerDeviceChannelListener(LanDeviceChannelListener listener) {
        return listener != null && mLanDeviceListenerSet.add(listener);
    }

    public boolean removeDeviceChannelListener(LanDeviceChannelListener listener) {
        return listener != null && mLanDeviceListenerSet.remove(listener);
    }

    public boolean registerDeviceChannelDataReceiver(LanDeviceChannelDataReceiver receiver) {
        return receiver != null && mLanDeviceChannelDataReceiverSet.add(receiver);
    }

    public boolean removeDeviceChannelDataReceiver(LanDeviceChannelDataReceiver receiver) {
        return receiver != null && mLanDeviceChannelDataReceiverSet.remove(receiver);
    }

    public DeviceSocket getDeviceChannel() {
        return mDeviceSocket;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String id) {
        this.mDeviceID = id;
    }

    public String getDeviceSN() {
        return mDeviceSN;
    }

    public String getDeviceIP() {
        return mDeviceIP;
    }

    public int getDevicePort() {
        return mDevicePort;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int timeout) {
        this.mConnectTimeout = timeout;
    }

    /**
     * There are three cases. If the address is the same and already connected, notifyConnected
     * runs again, building a fresh heartbeat and calling onConnected on every listener. If the
     * address is the same and still connecting, nothing changes. Otherwise, including when there
     * is no socket yet, the old socket and heartbeat are torn down and a new connect starts.
     */
    public synchronized void updateIpAndPort(final String ip, final int port) {
        if (mDeviceSocket != null) {
            if (TextUtils.equals(mDeviceSocket.getHost(), ip) && mDeviceSocket.getPort() == port) {
                if (mDeviceSocket.isConnected()) {
                    notifyConnected();
                    return;

                } else if (mDeviceSocket.isConnecting()) {
                    return;
                }

            }

            // The old socket is detached before disconnect(), so its disconnect and pending connect
            // results are later ignored because the sockets are compared.
            DeviceSocket oldSocket = mDeviceSocket;
            mDeviceSocket = null;
            if (mDeviceHeartbeat != null) {
                mDeviceHeartbeat.destroy();
                mDeviceHeartbeat = null;
            }
            oldSocket.disconnect();
        }

        mDeviceIP = ip;
        mDevicePort = port;
        mDeviceSocket = new DeviceSocket(ip, port);
        mDeviceSocket.setListener(mDeviceListener);

        // Connecting blocks for up to mConnectTimeout, so it runs off the caller's thread. The
        // Runnable reads mDeviceSocket when it starts, so it uses whichever socket is current
        // then, and connect skips the attempt if close has already cleared it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connect(mDeviceSocket);
            }
        }).start();
    }

    /**
     * Returns the datagram's message ID on success, and -1 when the channel is not connected, the
     * datagram or its bytes are null, or the write fails; the heartbeat only hears about writes
     * that succeed.
     */
    public int send(WifiDatagram wifiDatagram) {
        if (isConnected() && wifiDatagram != null) {
            byte[] sendData = wifiDatagram.toBytes();
            if (sendData != null) {
                if (mDeviceSocket.sendData(sendData)) {
                    if (mDeviceHeartbeat != null) {
                        mDeviceHeartbeat.notifyDataSend(sendData);
                    }
                    return wifiDatagram.getMsgID();
                }
            }
        }

        return -1;
    }

    public synchronized boolean isConnected() {
        return mDeviceSocket != null && mDeviceSocket.isConnected();
    }


    /**
     * Destroys the heartbeat before disconnecting and clears both fields, so isConnected turns
     * false; this method does not notify listeners, the notify methods do.
     */
    public synchronized void close() {
        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.destroy();
            mDeviceHeartbeat = null;
        }
        if (mDeviceSocket != null) {
            mDeviceSocket.disconnect();
            mDeviceSocket = null;
        }

    }

    /**
     * Skips the attempt if the socket was replaced, cleared or is already connecting. It checks
     * again after the blocking connect, so when updateIpAndPort switches address during an
     * attempt, the old result reaches no listener. A return of 0 counts as connected; any other
     * value goes to onConnectFailed as the error code.
     */
    private void connect(DeviceSocket deviceSocket) {
        DeviceSocket currentSocket = mDeviceSocket;
        if (currentSocket != null && deviceSocket == currentSocket && !currentSocket.isConnecting()) {

            //Must not be in the main thread
            int ret = deviceSocket.connect(mConnectTimeout);

            DeviceSocket latestSocket = mDeviceSocket;
            if (latestSocket != null && deviceSocket == latestSocket) {
                synchronized (this) {
                    if (ret == 0) {
                        notifyConnected();
                    } else {
                        notifyConnectFailed(ret);
                    }
                }

            }
        }
    }

    /**
     * Both callers hold the channel lock. Any earlier heartbeat is destroyed first, so only one is
     * bound at a time, to the current socket, SN and ID.
     */
    private void notifyConnected() {

        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.destroy();
            mDeviceHeartbeat = null;
        }

        mDeviceHeartbeat = new DeviceHeartbeat(mDeviceSocket, mDeviceSN, mDeviceID);
        mDeviceHeartbeat.setHeartbeatListener(mHeartbeatListener);

        for (LanDeviceChannelListener listener : mLanDeviceListenerSet) {
            listener.onConnected(this);
        }

    }

    /**
     * close runs first, so isConnected is already false inside onConnectFailed.
     */
    private void notifyConnectFailed(final int errCode) {

        close();

        for (LanDeviceChannelListener listener : mLanDeviceListenerSet) {
            listener.onConnectFailed(this, errCode);
        }

    }

    private void notifyDisconnect() {
        Logger2.tag(TAG).log("notifyDisconnect");
        close();

        for (LanDeviceChannelListener listener : mLanDeviceListenerSet) {
            listener.onDisconnected(this);
        }

    }

    //Called in socket data receiving thread
    public void notifyDataReceive(byte[] data) {

        // Frames that fail to parse are dropped here, before the heartbeat sees them; every parsed
        // frame, heartbeat replies included, then goes to the heartbeat as raw bytes.
        WifiDatagram wifiDatagram = WifiDatagram.parseDataBytes(data);
        if (wifiDatagram == null) {
            Logger2.tag(TAG).error("error,wifiDatagram == null");
            return;
        }

        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.notifyDataReceive(data);
        }

        // Heartbeat replies stop here; every other message type reaches each data receiver.
        if (wifiDatagram.getMsgType() == Command.WifiCommand.COMMAND_SEND_HEART_BEAT_RESPONSE) {
            Logger2.tag(TAG).debug("Heartbeat data!");

        } else {
            for (LanDeviceChannelDataReceiver receiver : mLanDeviceChannelDataReceiverSet) {
                receiver.onReceiveData(this, wifiDatagram);
            }
        }

    }

    /**
     * Data is sent, not necessarily in the thread that created the data
     *
     * @param data Data
     * @return Sending status
     */
    private synchronized boolean sendSocketData(final byte[] data) {
        if (mDeviceSocket != null) {
            return mDeviceSocket.sendData(data);
        }

        return false;
    }

    /**
     * The heartbeat is discarded before notifyDisconnect, which then closes the socket and calls
     * onDisconnected on every listener.
     */
    public DeviceHeartbeat.DeviceHeartbeatListener mHeartbeatListener = new DeviceHeartbeat.DeviceHeartbeatListener() {
        @Override
        public void onHeartbeatFailed(String sn) {
            Logger2.tag(TAG).debug("onHeartbeatFailed devSN:" + sn);
            if (mDeviceHeartbeat != null) {
                mDeviceHeartbeat.destroy();
                mDeviceHeartbeat = null;
            }

            notifyDisconnect();
        }
    };

    /**
     * onConnected runs on the thread calling updateIpAndPort when that address is already
     * connected, and otherwise on the connect thread; onConnectFailed runs on the connect thread.
     */
    public interface LanDeviceChannelListener {

        void onConnected(DeviceChannel channel);

        void onConnectFailed(DeviceChannel channel, int errCode);

        void onDisconnected(DeviceChannel channel);

    }

    public interface LanDeviceChannelDataReceiver {
        void onReceiveData(DeviceChannel channel, WifiDatagram wifiDatagram);
    }

}
