/*
 * Manages one socket connection to a device at a fixed host and port. connect retries
 * connectSocket up to three times. On success it starts a ReadTask thread that loops on
 * receiveData and hands each chunk to the listener through dispatchData. The volatile connecting
 * and connected flags are shared between caller threads and the reader, and clearing connected
 * ends the read loop. release closes the socket and notifies onClosed once, while disconnect
 * closes it silently and drops the listener.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.utils.Util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DeviceSocket {

    public final String host;
    public final int port;
    public BaseSocket socket = null;
    public volatile boolean connecting;
    public volatile boolean connected;
    public volatile Listener listener = null;

    /**
     * 设备Socket类构造函数
     *
     * @param host 设备主机
     * @param port 设备端口
     */
    public DeviceSocket(String host, int port) {

        // The policy check only decides whether to log; construction continues for any host or
        // port.
        if (SocketPolicy.getInstance().isAllowed(host) || port <= 0) {
            SdkLogger.debug("DeviceSocket","host=="+host+"port="+port);
        }

        this.host = host;
        this.port = port;
        this.connected = false;
        this.connecting = false;
    }

    /**
     * 判断设备Socket是否已经连接上设备
     *
     * @return true：已经成功连接上设备；False:未连接上设备
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * 判断Socket连接状态
     *
     * @return true: 正在连接中; False：不是正在连接中
     */
    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Socket连接设备，失败时最多尝试3次
     *
     * @param timeout 超时时间
     * @return 连接结果，0代表成功
     */
    public int connect(int timeout) {
        // A second call while a connection is in progress or already established is refused with
        // -1 and leaves the existing socket alone.
        if (connecting || connected) {
            SdkLogger.info("DeviceSocket","Has connected or connecting!");
            return -1;
        }

        connecting = true;
        int trys = 3;
        int isSuccess;
        // Each attempt builds a new socket. With three tries, -1 or -2 is returned only after all
        // three fail, and the caller sees the last attempt's code.
        do {
            isSuccess = connectSocket(host, port, timeout);
            trys--;
        } while (isSuccess != 0 && trys > 0);
        SdkLogger.info("DeviceSocket",String.format(Locale.getDefault(), "Connect %s:%d isSuccess:"+isSuccess, host, port));

        connecting = false;

        if (isSuccess == 0) {

            connected = true;
            // The reader starts only after connected is true, because its loop condition checks
            // that flag first and would exit at once otherwise.
            new Thread(new ReadTask()).start();
        } else {
            connected = false;

        }

        return isSuccess;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        SdkLogger.debug("DeviceSocket",String.format(Locale.getDefault(), "Disconnect %s:%d ", host, port));
        this.connecting = false;
        // Clearing connected lets the read loop stop. The listener is nulled without calling
        // onClosed, unlike release.
        connected = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        socket = null;
        listener = null;
    }

    /**
     * 发送数据
     *
     * @param data 需要发送到数据
     * @return true：发送成功；False：发送失败
     */
    public boolean send(byte[] data) {
        // Returns false without trying when not connected. It also returns false on any exception,
        // after logging the payload as hex.
        if (connected) {
            try {
                socket.sendData(data);
                return true;
            }catch (IOException e){
                e.printStackTrace();
                SdkLogger.info("DeviceSocket",String.format(Locale.getDefault(), "Send data %s failed, %s",
                        Util.bytesToHexString(data), e.toString()));
                return false;
            }catch (Exception e) {
                e.printStackTrace();
                SdkLogger.info("DeviceSocket",String.format(Locale.getDefault(), "Send data %s failed, %s",
                        Util.bytesToHexString(data), e.toString()));
                return false;
            }
        }
        return false;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    /**
     * 设置设备监听，包括：
     * <br>1.设备断开；
     * <br>2.接收到设备上报的数据
     *
     * @param listener 监听回调
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Socket连接Endpoint
     *
     * @param host    设备ip
     * @param port    设备port
     * @param timeout 连接超时
     * @return 连接结果，0代表成功
     */
    public final int connectSocket(String host, int port, int timeout) {
        try {

            // The field is replaced before connecting, so close in either failure path and later
            // reads use this attempt's socket.
            socket =new SstSocket();
            SocketPolicy.getInstance().accept(socket);
            InetSocketAddress ipe = new InetSocketAddress(host, port);
            // Result codes: 0 when sstConnect reports success, -1 when it returns false, and -2
            // when any exception is thrown.
            if (socket.sstConnect(ipe, timeout)) {
                socket.setKeepAlive(true);
                SdkLogger.info("DeviceSocket",String.format(Locale.getDefault(), "Connect %s:%d success", host, port));
                return 0;
            } else {
                socket.close();
                SdkLogger.info("DeviceSocket",String.format(Locale.getDefault(), "Connect %s:%d failed", host, port));
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.info("DeviceSocket",String.format(Locale.getDefault(), "Connect %s:%d failed,%s", host, port,
                    e.toString()));
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return -2;
        }
    }

    /**
     * 释放资源
     *
     */
    public final void release() {
        connecting = false;
        connected = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        socket = null;
        if (listener != null) {
            try {
                // Listener errors are caught so cleanup still finishes. Nulling the listener
                // afterwards means a second release does not notify again.
                listener.onClosed(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listener = null;
    }

    /**
     * 回调设备上报数据
     *
     * @param data 数据内容
     */
    public final void dispatchData(byte[] data) {
        if (listener != null) {
            // Runs on the ReadTask thread, so a slow callback delays the next read.
            listener.onDataReceived(this, data);
        }
    }

    /**
     * 设备Socket监听
     */
    public interface Listener {

        /**
         * 接受到设备上报的数据
         *
         * @param socket 设备Socket类实例
         * @param data   设备上报的数据
         */
        void onDataReceived(DeviceSocket socket, byte[] data);

        /**
         * 与设备断开连接
         *
         * @param socket 设备Socket类实例
         */
        void onClosed(DeviceSocket socket);
    }

    /**
     * 数据读取Task
     * <br>只有连接上设备后，才会循环读取设备数据
     */
    public class ReadTask implements Runnable {

        @Override
        public void run() {
            SdkLogger.info("ReadTask run: ");

            while (connected){
                SdkLogger.info("ReadTask run: mConnected");
                try {
                    // A fresh 1024-byte buffer is used on each pass, and only the first
                    // resultLength bytes are copied out. A result of 0 still dispatches, as an
                    // empty array.
                    byte[] recByte = new byte[1024];

                    int resultLength = socket.receiveData(recByte);
                    SdkLogger.info("ReadTask run: resultLength="+resultLength);
                    if (resultLength >= 0) {
                        byte[] resultByte = Arrays.copyOfRange(recByte, 0, resultLength);
                        SdkLogger.info("ReadData: " + Util.bytesToHexString(resultByte));
                        dispatchData(resultByte);

                    } else {
                        //设备断开
                        SdkLogger.info("ReadData failed as read lent is -1,ip:"+getHost());
                        // A negative length is treated as the device closing the connection.
                        // release clears connected, which ends this loop.
                        release();
                    }
                } catch (SocketTimeoutException e) {
                    SdkLogger.info("ReadData: SocketTimeoutException"+e.getMessage());
                    try {
                        // A read timeout is not treated as an error: the loop waits two seconds
                        // and reads again as long as connected stays true.
                        TimeUnit.SECONDS.sleep(2);
                    }catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                    SdkLogger.info("ReadData: Exception "+e.getMessage());
                    // Any other failure tears the connection down through release, which also ends
                    // the loop.
                    release();
                }
            }
        }
    }
}
