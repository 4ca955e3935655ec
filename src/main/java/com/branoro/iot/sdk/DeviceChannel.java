package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.WifiDatagram;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * LAN channel to one device: a {@link DeviceSocket} to its IP and port, with a heartbeat while
 * connected. Tells listeners about connects and disconnects and hands received datagrams to
 * receivers.
 */
public class DeviceChannel {

    public static final int DEFAULT_CONNECT_TIMEOUT = 3 * 1000;

    /**
     * Heartbeat reply: the heartbeat command (0x7B) with the reply bit set.
     */
    public static final short HEARTBEAT_RESPONSE = (short) 0x807B;

    public final String deviceSN;
    public String deviceID;
    public String deviceIP;
    public int devicePort;
    public int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    public boolean encrypted = true;
    /** When set, a lost connection is tried once more to the same address. */
    public volatile boolean autoReconnect = true;

    public volatile DeviceSocket deviceSocket;
    public volatile HeartbeatSocket heartbeat;

    public final Set<ChannelListener> listeners = new CopyOnWriteArraySet<>();
    public final Set<ChannelDataReceiver> receivers = new CopyOnWriteArraySet<>();

    public final DeviceSocket.Listener socketListener = new DeviceSocket.Listener() {
        @Override
        public void onDataReceived(DeviceSocket socket, byte[] data) {
            if (socket == deviceSocket) {
                notifyDataReceived(data);
            }
        }

        @Override
        public void onClosed(DeviceSocket socket) {
            if (socket == deviceSocket) {
                notifyDisconnected();
            }
        }
    };

    public DeviceChannel(String sn, String id) {
        this.deviceSN = sn;
        this.deviceID = id;
    }

    public boolean addListener(ChannelListener listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(ChannelListener listener) {
        return listeners.remove(listener);
    }

    public boolean addReceiver(ChannelDataReceiver receiver) {
        return receivers.add(receiver);
    }

    public boolean removeReceiver(ChannelDataReceiver receiver) {
        return receivers.remove(receiver);
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String id) {
        this.deviceID = id;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * Connects to ip:port on a new thread; listeners hear the result. Nothing happens while a
     * connect to the same address is under way, and a live connection to it is reported again.
     */
    public synchronized void updateIPAndPort(String ip, int port) {
        DeviceSocket socket = deviceSocket;
        if (socket != null) {
            if (TextUtils.equals(socket.getHost(), ip) && socket.getPort() == port) {
                if (socket.isConnected()) {
                    notifyConnected();
                    return;
                } else if (socket.isConnecting()) {
                    return;
                }
            }
            close();
        }
        deviceIP = ip;
        devicePort = port;
        final DeviceSocket newSocket = new DeviceSocket(ip, port);
        newSocket.setListener(socketListener);
        deviceSocket = newSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = newSocket.connect(connectTimeout);
                synchronized (DeviceChannel.this) {
                    // a socket replaced in the meantime reports nothing
                    if (newSocket != deviceSocket) {
                        return;
                    }
                    if (ret == 0) {
                        notifyConnected();
                    } else {
                        notifyConnectFailed(ret);
                    }
                }
            }
        }, "DeviceChannel_" + deviceSN).start();
    }

    /**
     * Returns the message ID sent, or -1 when not connected or the send fails.
     */
    public int send(WifiDatagram wifiDatagram) {
        DeviceSocket socket = deviceSocket;
        if (socket != null && socket.isConnected() && wifiDatagram != null) {
            byte[] data = wifiDatagram.toBytes();
            if (data != null && socket.send(data)) {
                HeartbeatSocket hb = heartbeat;
                if (hb != null) {
                    hb.onDataReceived(data);
                }
                return wifiDatagram.getMsgID();
            }
        }
        return -1;
    }

    public synchronized boolean isConnected() {
        return deviceSocket != null && deviceSocket.isConnected();
    }

    /**
     * Stops the heartbeat before the socket, so it sends nothing on a closed socket.
     */
    public synchronized void close() {
        if (heartbeat != null) {
            heartbeat.stop();
            heartbeat = null;
        }
        if (deviceSocket != null) {
            deviceSocket.disconnect();
            deviceSocket = null;
        }
    }

    public final void notifyConnected() {
        if (heartbeat != null) {
            heartbeat.stop();
        }
        heartbeat = new HeartbeatSocket(deviceSocket, deviceID, deviceID);
        heartbeat.setCallback(new HeartbeatSocket.ResultCallback() {
            @Override
            public void onResult(String deviceId) {
                // no heartbeat reply: the device is gone
                notifyDisconnected();
            }
        });
        heartbeat.sendHeartbeat();
        for (ChannelListener listener : listeners) {
            listener.onConnected(this);
        }
    }

    public final void notifyConnectFailed(int errorCode) {
        close();
        for (ChannelListener listener : listeners) {
            listener.onConnectFailed(this, errorCode);
        }
    }

    public final void notifyDisconnected() {
        close();
        for (ChannelListener listener : listeners) {
            listener.onDisconnected(this);
        }
        if (autoReconnect && deviceIP != null) {
            updateIPAndPort(deviceIP, devicePort);
        }
    }

    /**
     * Called on the socket's read thread. Frames that don't parse are dropped; heartbeat replies
     * go to the heartbeat only.
     */
    public final void notifyDataReceived(byte[] data) {
        WifiDatagram datagram = WifiDatagram.parseDataBytes(data);
        if (datagram == null) {
            SdkLogger.error("DeviceChannel2", "datagram illegal");
            return;
        }
        HeartbeatSocket hb = heartbeat;
        if (datagram.getMsgType() == HEARTBEAT_RESPONSE) {
            if (hb != null) {
                hb.onResponseReceived(data);
            }
            return;
        }
        if (hb != null) {
            hb.onDataReceived(data);
        }
        for (ChannelDataReceiver receiver : receivers) {
            receiver.onDataReceived(this, datagram);
        }
    }

    public interface ChannelListener {
        void onConnected(DeviceChannel channel);

        void onConnectFailed(DeviceChannel channel, int errorCode);

        void onDisconnected(DeviceChannel channel);
    }

    public interface ChannelDataReceiver {
        void onDataReceived(DeviceChannel channel, WifiDatagram datagram);
    }
}
