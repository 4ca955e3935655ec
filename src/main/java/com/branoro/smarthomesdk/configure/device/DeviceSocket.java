/*
 * Manages one TCP link to a device through SstSocket. It offers a blocking connect with retries,
 * sends from the caller's thread, and a background read thread that passes each received chunk and
 * any remote close to a single listener. The volatile mConnected flag is the shared switch:
 * connect sets it before starting the reader, the reader and disconnect clear it, and the reader
 * loop runs only while it is true. Call connect first, because sendData returns false until a
 * connect has succeeded.
 */
package com.branoro.smarthomesdk.configure.device;

import android.text.TextUtils;

import com.branoro.smarthomesdk.configure.security.secsmarts.SstSocket;
import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Locale;

import app.smart.core.util.log.Logger2;

public class DeviceSocket {

    public final String TAG = "DeviceSocket";
    /**
     * Result codes of connect: 0 on success, -1 for a refused or failed attempt, and -2 when an
     * IOException was thrown.
     */
    public static final int ERROR_CODE_COMMON = -1;

    public static final int ERROR_CODE_IO_EXCEPTION = -2;

    public static final int SUCCESS_CODE = 0;

    public final String mHost;
    public final int mPort;
    /**
     * Total connect attempts, counting the first one.
     */
    public final int SOCKET_CONNECT_COUNT = 3;
    /**
     * Called on the read thread and cleared by disconnect.
     */
    public volatile DeviceChannelDataListener mListener = null;
    public volatile boolean mConnected;
    public volatile boolean mConnecting;
    /**
     * Replaced on every connect attempt and set to null by disconnect; the read loop takes a local
     * copy on each pass.
     */
    public SstSocket mSstSocket = null;

    public DeviceSocket(String host, int port) {
        this.mHost = host;
        this.mPort = port;
        if (!TextUtils.isEmpty(host) && port > 0) {
            this.mConnected = false;
            this.mConnecting = false;
        }
    }

    public int connect(int second) {
        // Returns -1 at once if a connect is running or already done. Otherwise it tries up to 3
        // times and returns the code of the last attempt. For example, two IOException failures
        // followed by a success return 0, while three failures return the third attempt's code.
        if (!this.mConnecting && !this.mConnected) {
            this.mConnecting = true;
            int count = SOCKET_CONNECT_COUNT;
            int result;
            do {
                // second is passed on to sstConnect as its timeout.
                result = this.connect(mHost, mPort, second);
                count--;
            } while (result != SUCCESS_CODE && count > 0);

            Logger2.tag(TAG).debug(String.format(Locale.getDefault(), "Connect %s:%d isSuccess:" + result,
                    this.mHost, this.mPort
            ));
            this.mConnecting = false;
            if (result == SUCCESS_CODE) {
                this.mConnected = true;
                // The reader starts only after mConnected is true, because its loop exits
                // immediately otherwise.
                new Thread(new ReadTask()).start();
            } else {
                this.mConnected = false;
            }

            return result;
        } else {
            Logger2.tag(TAG).debug("Has connected or connecting!");
            return ERROR_CODE_COMMON;
        }
    }

    public void disconnect() {
        Logger2.tag(TAG).log(String.format(Locale.getDefault(), "Disconnect %s:%d ",
                this.mHost, this.mPort
        ));
        // The flags are cleared before closing, so the read thread's IOException handler sees
        // mConnected false and does not report onDisconnected for a local disconnect. The listener
        // is dropped as well.
        this.mConnecting = false;
        this.mConnected = false;
        if (this.mSstSocket != null) {
            try {
                this.mSstSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.mSstSocket = null;
        mListener = null;
    }

    public boolean sendData(byte[] bytes) {
        // Any exception from the send is logged and reported as false, and the connection flag is
        // left unchanged.
        if (!this.mConnected) {
            return false;
        } else {
            try {
                this.mSstSocket.send(bytes);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public void setListener(DeviceChannelDataListener listener) {
        this.mListener = listener;
    }

    public boolean isConnected() {
        return this.mConnected;
    }

    public boolean isConnecting() {
        return this.mConnecting;
    }

    public String getHost() {
        return this.mHost;
    }

    public int getPort() {
        return this.mPort;
    }

    private int connect(String ip, int port, int second) {
        try {
            this.mSstSocket = new SstSocket();
            //获取socket地址  InetSocketAddress(ip,port)获取socket地址
            SocketAddress remoteAddr = new InetSocketAddress(ip, port);
            boolean success = this.mSstSocket.sstConnect(remoteAddr, second);
            if (success) {
                this.mSstSocket.setKeepAlive(true);
                // The 15000 read timeout makes receive throw SocketTimeoutException periodically.
                // The reader catches it and loops, which lets it recheck mConnected.
                this.mSstSocket.setSoTimeout(15000);
                Logger2.tag(TAG).debug(String.format(Locale.getDefault(), "Connect %s:%d success", ip, port));
                return SUCCESS_CODE;
            } else {
                Logger2.tag(TAG).debug(String.format(Locale.getDefault(), "Connect %s:%d failed", ip, port));
                return ERROR_CODE_COMMON;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.tag(TAG).debug(String.format(Locale.getDefault(), "Connect %s:%d failed,%s",
                    ip, port, e.toString()));
            return ERROR_CODE_IO_EXCEPTION;
        }
    }

    private void notifyDataReceive(byte[] result) {
        if (this.mListener != null) {
            this.mListener.onReceiveData(this, result);
        }
    }

    private void notifyDisconnect() {
        if (this.mListener != null) {
            this.mListener.onDisconnected(this);
        }
    }

    public interface DeviceChannelDataListener {
        void onReceiveData(DeviceSocket device, byte[] result);

        void onDisconnected(DeviceSocket device);
    }

    private class ReadTask implements Runnable {
        @Override
        public void run() {
            while (mConnected) {
                try {
                    // A fresh 1024-byte buffer is used on each pass, so one receive delivers at
                    // most 1024 bytes. The listener gets a copy trimmed to the length read.
                    byte[] newResult = new byte[1024];
                    // Local copy so that a concurrent disconnect that nulls mSstSocket cannot
                    // cause a NullPointerException mid-pass.
                    SstSocket socket = mSstSocket;
                    if (socket == null) {
                        break;
                    }
                    int len = socket.receive(newResult);
                    // A length of 0 delivers an empty array. A length of -1 means the peer closed;
                    // that clears mConnected, so the loop ends after notifying.
                    if (len >= 0) {
                        byte[] data = Arrays.copyOfRange(newResult, 0, len);
                        notifyDataReceive(data);
                    } else {
                        Logger2.tag(TAG).debug("ReadData: -1 -> " + this.toString());
                        mConnected = false;
                        notifyDisconnect();
                    }
                } catch (SocketTimeoutException timeoutException) {
                    // This catch comes before IOException because SocketTimeoutException is a
                    // subclass of it. A timeout is not an error here, and the loop continues.
                    Logger2.tag(TAG).debug("ReadData: SocketTimeoutException -> " + timeoutException.getMessage());
                } catch (SstException sstException) {
                    // A packet the secure layer rejects is dropped; the connection stays.
                    Logger2.tag(TAG).debug("ReadData: SstException -> " + sstException.getMessage());
                } catch (IOException ioException) {
                    // Other IO errors end the loop; a disconnect is reported if the socket was
                    // still marked connected.
                    Logger2.tag(TAG).debug("ReadData: IOException -> " + ioException.getMessage());
                    if (mConnected) {
                        mConnected = false;
                        notifyDisconnect();
                    }
                    break;
                }
            }

        }


    }
}
