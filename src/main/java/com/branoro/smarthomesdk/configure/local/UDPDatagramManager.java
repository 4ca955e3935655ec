/*
 * Manages the app's UDP sockets through one shared instance: a send socket created on first use,
 * and listener tasks that read datagrams on a port and pass each one to the receivers registered
 * for it. Every socket comes from createDatagramSocket as an SstDatagramSocket, and each listener
 * runs on the cached thread pool until it is cancelled. mMulticastListenTaskMap keys listeners by
 * local port and is the state shared by registration, removal, status checks and closeSendUDPPort;
 * the send socket's port can be entered there too. Closing the send port cancels its listener
 * before closing the socket, and the next send opens a fresh one.
 */
package com.branoro.smarthomesdk.configure.local;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.branoro.smarthomesdk.configure.security.secsmarts.SstDatagramSocket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UDPDatagramManager {
    /**
     * Cached pool: each listener task holds one thread for as long as its receive loop runs, so
     * the thread count grows with the number of open listeners.
     */
    public static final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Single instance built when the class loads and returned by getInstance; all callers share
     * its sockets and map.
     */
    public static final UDPDatagramManager sInstance = new UDPDatagramManager();
    /**
     * Shared send socket. It is null until the first send or send-port registration, and
     * closeSendUDPPort sets it back to null.
     */
    public DatagramSocket mSendDatagramSocket;
    public UDPDataListenTask mSendPortDataListenerTask;
    /**
     * The map is not thread-safe by itself, so writes happen inside synchronized methods or blocks
     * on this instance.
     */
    public Map<Integer, UDPDataListenTask> mMulticastListenTaskMap = new HashMap<>();

    public static UDPDatagramManager getInstance() {
        return sInstance;
    }

    /**
     * Sends on the shared socket, creating it on first use on a system-chosen port under a
     * double-checked lock. The encryption flag is applied only when the socket is created, so
     * later calls cannot change it until closeSendUDPPort resets the socket. Returns false when
     * creating the socket or sending throws IOException, true otherwise.
     */
    public boolean sendDatagram(DatagramPacket datagramPacket, boolean isEncrypt) {
        try{
            if (null == mSendDatagramSocket) {
                synchronized (this) {
                    if (null == mSendDatagramSocket) {
                        mSendDatagramSocket = createDatagramSocket(0);
                        ((SstDatagramSocket) mSendDatagramSocket).setNeedEncrypt(isEncrypt);
                        // A listener registered earlier without a socket is given the new socket,
                        // recorded under its port and submitted to the pool.
                        if (null != mSendPortDataListenerTask) {
                            mSendPortDataListenerTask.setDatagramSocket(mSendDatagramSocket);
                            mMulticastListenTaskMap.put(mSendDatagramSocket.getLocalPort(), mSendPortDataListenerTask);
                            mExecutor.execute(mSendPortDataListenerTask);
                        }
                    }
                }
            }

            mSendDatagramSocket.send(datagramPacket);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Works like the other overload, but the port is used only if this call creates the socket.
     * Zero or less lets the system choose, and a socket that is already open keeps its own port.
     */
    public boolean sendDatagram(DatagramPacket datagramPacket,int port, boolean isEncrypt) {
        try{
            if (null == mSendDatagramSocket) {
                synchronized (this) {
                    if (null == mSendDatagramSocket) {
                        mSendDatagramSocket = createDatagramSocket(port);
                        ((SstDatagramSocket) mSendDatagramSocket).setNeedEncrypt(isEncrypt);
                        if (null != mSendPortDataListenerTask) {
                            mSendPortDataListenerTask.setDatagramSocket(mSendDatagramSocket);
                            mMulticastListenTaskMap.put(mSendDatagramSocket.getLocalPort(), mSendPortDataListenerTask);
                            mExecutor.execute(mSendPortDataListenerTask);
                        }
                    }
                }
            }

            mSendDatagramSocket.send(datagramPacket);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Adds a receiver for datagrams arriving on the send socket. On the first call it opens an
     * unencrypted send socket on a system-chosen port if none exists and starts one listener task;
     * later calls only add to that task's receiver set. A failed socket creation is only logged,
     * and the method returns true in every case.
     */
    public boolean registerSendPortDataReceiver(UDPDataReceiver dataReceiver) {
        synchronized (this) {
            if (null == mSendPortDataListenerTask) {
                if (null == mSendDatagramSocket) {
                    synchronized (this) {
                        if (null == mSendDatagramSocket) {
                            try {
                                mSendDatagramSocket = createDatagramSocket(0);
                                ((SstDatagramSocket)mSendDatagramSocket).setNeedEncrypt(false);
                                mMulticastListenTaskMap.put(mSendDatagramSocket.getLocalPort(), mSendPortDataListenerTask);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The task is created after the socket step, so it wraps whatever socket that step
                // left, which is null if creation failed.
                mSendPortDataListenerTask = new UDPDataListenTask(mSendDatagramSocket);
                mExecutor.execute(mSendPortDataListenerTask);
            }
            // The receiver set keeps a receiver once even if it is registered again.
            mSendPortDataListenerTask.addDataReceiver(dataReceiver);
        }
        return true;
    }

    /**
     * Zero means no send socket is open.
     */
    public int getSendPort() {
        return mSendDatagramSocket == null ? 0 : mSendDatagramSocket.getLocalPort();
    }

    /**
     * Cancelling first stops the listener loop before the socket and its map entry are dropped.
     * Always returns true, even when nothing was open.
     */
    public synchronized boolean closeSendUDPPort() {
        if (null != mSendPortDataListenerTask) {
            mSendPortDataListenerTask.cancel();
            mSendPortDataListenerTask = null;
        }
        if (null != mSendDatagramSocket) {
            // The port is read before close because a closed DatagramSocket reports -1 as its
            // local port, and looking up -1 would leave the entry in the map.
            mMulticastListenTaskMap.remove(mSendDatagramSocket.getLocalPort());
            mSendDatagramSocket.close();
            mSendDatagramSocket = null;
        }
        return true;
    }

    /**
     * Opens a socket on the port, starts a listener with one receiver and replaces any map entry
     * for that port. Socket errors are only logged, and the map is then left unchanged.
     */
    private void startNewUPDListenerTask(int port, UDPDataReceiver dataReceiver) {
        try {
            DatagramSocket datagramSocket = createDatagramSocket(port);
            UDPDataListenTask task = new UDPDataListenTask(datagramSocket);
            task.addDataReceiver(dataReceiver);
            mMulticastListenTaskMap.put(port, task);
            mExecutor.execute(task);
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Restarts the listener for a port when the port has no entry, the entry is null, or its
     * socket is null or closed; a stale task is cancelled first. When the listener is healthy
     * nothing changes, and the given receiver is not added.
     */
    public synchronized void checkSocketStatus(int port, UDPDataReceiver dataReceiver) {
        if (mMulticastListenTaskMap.containsKey(port)) {
            UDPDataListenTask task = mMulticastListenTaskMap.get(port);
            if(task==null){
                startNewUPDListenerTask(port, dataReceiver);
            }else{
                DatagramSocket datagramSocket=task.mDatagramSocket;
                if(datagramSocket==null||datagramSocket.isClosed()) {
                    task.cancel();
                    startNewUPDListenerTask(port, dataReceiver);
                }
            }
        }else{
            startNewUPDListenerTask(port, dataReceiver);
        }
    }

    /**
     * Adds a receiver to the port's existing listener, or opens the port and starts a listener
     * when the port has no entry. Returns false for an entry mapped to null, or when opening the
     * socket throws, for example because the port is already bound.
     */
    public synchronized boolean registerUDPDataReceiver(int port, UDPDataReceiver dataReceiver) {

        if (mMulticastListenTaskMap.containsKey(port)) {
            UDPDataListenTask task = mMulticastListenTaskMap.get(port);
            if (null != task) {
                task.addDataReceiver(dataReceiver);
            } else {
                return false;
            }
        } else {
            try {
                DatagramSocket datagramSocket = createDatagramSocket(port);
                UDPDataListenTask task = new UDPDataListenTask(datagramSocket);
                task.addDataReceiver(dataReceiver);
                mMulticastListenTaskMap.put(port, task);
                mExecutor.execute(task);
            } catch (SocketException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when the port has no entry or its entry is null. Otherwise it removes the
     * receiver and returns true; removing a receiver that was never registered is a no-op.
     */
    public synchronized boolean removeUDPDataReceiver(int port, UDPDataReceiver dataReceiver) {
        if (mMulticastListenTaskMap.containsKey(port)) {
            UDPDataListenTask task = mMulticastListenTaskMap.get(port);
            if (null != task) {
                task.removeDataReceiver(dataReceiver);
                // The last receiver cancels the task and drops the map entry, so a later
                // registration opens a new listener on the port.
                if (!task.containDataReceiver()) {
                    task.cancel();
                    mMulticastListenTaskMap.remove(port);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Zero or a negative port selects the no-argument SstDatagramSocket constructor, and any
     * positive port goes to the port constructor. Exceptions from either are passed to the caller.
     */
    private DatagramSocket createDatagramSocket(int port) throws IOException {
        DatagramSocket datagramSocket = null;
        if (port <= 0) {
            datagramSocket = new SstDatagramSocket();
        } else {
            datagramSocket = new SstDatagramSocket(port);
        }
        return datagramSocket;
    }

    /**
     * 获取本地广播地址
     */
    public static InetAddress getBroadcastAddress(Context context)
            throws UnknownHostException {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        if(dhcp == null) {
            return InetAddress.getByName("255.255.255.255");
        }

        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        // The lowest byte of the int goes to quads[0], so the loop takes the first octet from bits
        // 0 to 7.
        for (int k = 0; k < 4; k++) {
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        InetAddress broadcastAddress=InetAddress.getByAddress(quads);
        if(TextUtils.equals(broadcastAddress.getHostAddress(),"0.0.0.0")){
            broadcastAddress = InetAddress.getByName("255.255.255.255");
        }
        return broadcastAddress;
    }

    public static DatagramPacket createDatagramPacket(byte[] data, InetAddress address,int port){
        return new DatagramPacket(data, data.length, address, port);
    }

    /**
     * UDP数据接收者
     */
    public interface UDPDataReceiver {
        /**
         * Called on the listener's pool thread for each datagram received. The listener builds a
         * new packet for every receive and does not reuse it.
         */
        void onReceiveUDPData(DatagramPacket datagramPacket);
    }

    /**
     * UDP数据监听任务
     */
    private class UDPDataListenTask implements Runnable {
        /**
         * Volatile so that a cancel made on another thread is seen by the receive loop.
         */
        public  volatile  boolean mCanceled;
        public DatagramSocket mDatagramSocket;
        /**
         * Copy-on-write set: receivers can be added or removed from other threads while the loop
         * iterates over it.
         */
        public final Set<UDPDataReceiver> mDataReceiverList = new CopyOnWriteArraySet<>();

        private UDPDataListenTask(DatagramSocket datagramSocket) {
            mDatagramSocket = datagramSocket;
        }

        /**
         * Blocks in receive until a datagram arrives, then hands it to each receiver in turn.
         * Cancelling closes the socket, which makes receive throw and ends the loop. Other receive
         * errors are logged and retried after a one-second pause, and the socket is closed once
         * more on exit.
         */
        @Override
        public void run() {
            while (!mCanceled) {
                try {
                    // With a 1024-byte buffer, a longer datagram is cut to its first 1024 bytes,
                    // and getLength gives the size received.
                    DatagramPacket recvPacket = new DatagramPacket(new byte[1024], 1024);
                    mDatagramSocket.receive(recvPacket);
                    for (UDPDataReceiver dataReceiver : mDataReceiverList) {
                        dataReceiver.onReceiveUDPData(recvPacket);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if(!mCanceled){
                        try {
                            //如果接收数据异常情况是否取消，否则休息1000 ms
                            TimeUnit.MILLISECONDS.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            if(null!=mDatagramSocket){
                mDatagramSocket.close();
            }
        }

        /**
         * Lets a task created without a socket be given one before it is run.
         */
        public void setDatagramSocket(DatagramSocket datagramSocket){
            mDatagramSocket = datagramSocket;
        }

        public boolean addDataReceiver(UDPDataReceiver dataReceiver) {
            // The add is false when the receiver was already in the set.
            boolean result = mDataReceiverList.add(dataReceiver);
            return result;
        }

        public boolean removeDataReceiver(UDPDataReceiver dataReceiver) {
            boolean result = mDataReceiverList.remove(dataReceiver);
            return result;
        }

        /**
         * removeUDPDataReceiver uses this to decide when the port's listener can be cancelled.
         */
        public boolean containDataReceiver() {
            return mDataReceiverList.size()>0;
        }

        /**
         * Acts only once. Closing the socket unblocks a pending receive so that the loop can see
         * the flag and exit.
         */
        public void cancel() {
            if (!mCanceled) {
                mCanceled = true;
                if(mDatagramSocket!=null){
                    mDatagramSocket.close();
                }
            }
        }
    }
}
