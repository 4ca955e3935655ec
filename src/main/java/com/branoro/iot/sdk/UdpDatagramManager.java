/*
 * Manages UDP sockets for sending broadcasts and receiving replies, with one background listen
 * thread per local port. sendPacket creates an ephemeral send socket on first use and registers
 * its listen task in listeners under that socket's port; listenPort opens or reuses a task for a
 * fixed port. Each UdpListenTask loops on receive and hands every packet to all of its
 * PacketListeners. removeListener stops and unmaps a task once it has no listeners left, and close
 * shuts down the send socket and its task. The static helpers find a broadcast address, first from
 * the network interfaces and then from the Wi-Fi DHCP info, and build packets.
 */
package com.branoro.iot.sdk;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

public class UdpDatagramManager {

    /**
     * Created on first use in sendPacket through createSocket(0); set back to null by close, or
     * when its task loses its last listener.
     */
    public DatagramSocket sendSocket;

    /**
     * Listen task tied to sendSocket; addListener may create it before the socket exists, and
     * sendPacket then gives it the socket.
     */
    public UdpListenTask listenTask;
    /**
     * Guards listenThread inside UdpListenTask so the interrupt in stop and the reset at the end
     * of run do not interleave.
     */
    public Object lock = new Object();
    /**
     * Listen tasks keyed by local port; holds both the send socket's task and any ports opened by
     * listenPort.
     */
    public final Map<Integer, UdpListenTask> listeners = new ConcurrentHashMap<Integer, UdpListenTask>();

    /**
     * Returns the first broadcast address found on a non-loopback interface, with the leading
     * slash from InetAddress.toString removed, or an empty string when no interface has one (for
     * example, only IPv6 addresses, which have no broadcast).
     */
    public static String getBroadcastAddress() throws SocketException {
        for (Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface
                .getNetworkInterfaces(); interfaceEnumeration
                .hasMoreElements(); ) {

            NetworkInterface current = interfaceEnumeration.nextElement();

            if (current.isLoopback())
                continue;
            for (InterfaceAddress interfaceAddress : current
                    .getInterfaceAddresses()) {
                if (interfaceAddress.getBroadcast() != null) {

                    SdkLogger.error("UDPDatagramManager", interfaceAddress.getBroadcast().toString()+"//"+interfaceAddress.getAddress()+"//"+interfaceAddress.getNetworkPrefixLength()+"//"+current.getDisplayName());
                    return interfaceAddress.getBroadcast().toString()
                            .substring(1);
                }
            }
        }
        return "";
    }

    /**
     * Returns 0 until a send socket has been created.
     */
    public int getLocalPort() {
        return sendSocket != null ? sendSocket.getLocalPort() : 0;
    }

    public boolean sendPacket(DatagramPacket packet, boolean isEncrypted) {

        try {

            // Double-checked creation: the outer check avoids locking on every send, and the inner
            // check under the monitor makes sure only one socket and one listen thread get
            // started.
            if (sendSocket == null) {

                SdkLogger.debug("udpDatagramManager", "mSendDatagramSocket 是空的");
                synchronized (this) {


                    if (sendSocket == null) {
                        SdkLogger.debug("udpDatagramManager", "mSendDatagramSocket 是空的2");

                        sendSocket = createSocket(0);
                        ((UdpSocket) sendSocket).setEncrypted(isEncrypted);

                        // Reuses a task that addListener created earlier, so listeners registered
                        // before the first send receive packets on the new socket.
                        if (listenTask == null) {
                            SdkLogger.debug("udpDatagramManager", "mSendPortDataListenerTask 是空的");

                          listenTask = new UdpListenTask(sendSocket);
                        }
                        listenTask.setSocket(sendSocket);
                        // Registered under the ephemeral port the socket got, so
                        // removeListener(port, ...) can find and stop this task.
                        listeners.put(sendSocket.getLocalPort(),listenTask);
                        new Thread(listenTask).start();
                        SdkLogger.debug("udpDatagramManager", "本地随机端口开启了");

                    }

                }
            }
            // Sends outside the lock; any IOException, including a SocketException from socket
            // creation, is logged and turns into a false return.
            sendSocket.send(packet);
            SdkLogger.info("Send device scan broadcast success");
           return true;
        } catch (IOException e) {
            SdkLogger.error("udpDatagramManager", "Send device scan broadcast exception:" + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * When the task on this port has no listeners left, it is stopped (which closes its socket)
     * and unmapped; if it was the send socket's task, both fields are cleared so the next
     * sendPacket opens a new socket.
     */
    public synchronized void removeListener(int port, PacketListener packetListener) {

        if (listeners.containsKey(port)) {
            UdpListenTask listenTask = listeners.get(port);
            if (listenTask != null) {
                listenTask.removeListener(packetListener);
                if (!listenTask.hasListeners()) {
                    SdkLogger.debug("udpDatagramManager", "删除map 端口=" + port);

                    listeners.remove(port);
                    listenTask.stop();
                    if (listenTask == this.listenTask) {
                        this.listenTask = null;
                        sendSocket = null;
                    }
                }
            }
        }
    }

    /**
     * Creates the task with the current sendSocket if needed, which may be null until sendPacket
     * calls setSocket. The task is not started here.
     */
    public synchronized void addListener(PacketListener l) {
        if (listenTask == null) {
            SdkLogger.debug("udpDatagramManager", "mSendPortDataListenerTask 赋值");

            listenTask = new UdpListenTask(sendSocket);
        }
        listenTask.addListener(l);
    }

    /**
     * Stops only the send socket's task and closes that socket; tasks opened by listenPort for
     * other ports keep running.
     */
    public synchronized void close() {

        SdkLogger.debug("udpDatagramManager", "本地随机端口关闭了");

        if (listenTask != null) {
            listenTask.stop();
            listenTask = null;
        }
        if (sendSocket != null) {
            listeners.remove(sendSocket.getLocalPort());
            sendSocket.close();
            sendSocket = null;
        }

    }

    /**
     * A mapped port reuses its task; otherwise a new socket is bound to the port and a new listen
     * thread starts. A bind failure is printed and the method returns false.
     */
    public synchronized boolean listenPort(int port, PacketListener packetListener) {

        if (listeners.containsKey(port)) {
            UdpListenTask listenTask = listeners.get(port);
            if (listenTask != null) {

                listenTask.addListener(packetListener);
                return true;
            } else {
                return false;
            }
        } else {
            try {
                DatagramSocket datagramSocket = createSocket(port);
                UdpListenTask udpListenTask = new UdpListenTask(datagramSocket);
                udpListenTask.addListener(packetListener);
                listeners.put(port, udpListenTask);

                new Thread(udpListenTask).start();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public interface PacketListener {
        void onPacket(DatagramPacket datagramPacket);
    }

    /**
     * Receive loop for one socket. Listeners sit in a copy-on-write set, so they can be added or
     * removed while run is iterating over them.
     */
    public class UdpListenTask implements Runnable {

        public DatagramSocket socket;
        public volatile Thread listenThread;
        public final Set<PacketListener> packetListeners = new CopyOnWriteArraySet<PacketListener>();
        public volatile boolean stopped;

       public void setSocket(DatagramSocket socket){
           this.socket = socket;

       }
        public void removeListener(PacketListener packetListener) {
            packetListeners.remove(packetListener);
        }

        @Override
        public void run() {
            listenThread = Thread.currentThread();
            SdkLogger.debug("udpDatagramManager", "UDPDataListenTask.run");
            // Ends on the stopped flag or on interruption; stop also closes the socket, which
            // makes a blocked receive throw and bring the loop back to this check.
            while (!stopped && !listenThread.isInterrupted()) {
                SdkLogger.debug("udpDatagramManager", "UDPDataListenTask.run while:"+socket.getLocalPort());

                try {
                    // Uses a fresh 1024-byte buffer for each packet so listeners may keep the
                    // packet; longer datagrams are cut to 1024 bytes.
                    DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
                    socket.receive(packet);

                    SdkLogger.debug("udpDatagramManager", "UDPDataListenTask.run receive"+packet+"//"+socket.getLocalPort()+"//"+socket.getPort()+"//"+packet.getPort());
                    for (PacketListener l : packetListeners) {
                        l.onPacket(packet);
                    }
                } catch (IOException e) {
                    SdkLogger.debug("udpDatagramManager", "UDPDataListenTask.run IOException"+e.getMessage());

                    e.printStackTrace();

                    // After an error on a live task, waits one second before the next receive so a
                    // lasting failure does not spin the loop.
                    if (!stopped) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(1000);
                        } catch (InterruptedException ex) {

                            ex.printStackTrace();
                        }
                    }
                }


            }
            if (socket != null) {
                socket.close();
            }
            // Clears listenThread under lock, so stop sees null once the thread has left the loop.
            synchronized (lock) {
                if (listenThread != null) {
                    listenThread = null;
                }
            }

        }

        public UdpListenTask(DatagramSocket socket) {
            this.socket = socket;
        }

        /**
         * Only the first call acts: it sets stopped, closes the socket and interrupts the listen
         * thread.
         */
        public synchronized void stop() {
            if (!stopped) {
                stopped = true;
                if (socket != null) {
                    socket.close();
                }
                if (listenThread != null) {
                    synchronized (lock) {
                        if (listenThread != null) {
                            listenThread.interrupt();
                        }
                    }
                }
            }
        }

        public void addListener(PacketListener l) {
            packetListeners.add(l);
        }

        public boolean hasListeners() {
            return packetListeners.size() > 0;
        }
    }


    public static InetAddress getBroadcastInetAddress(Context context) throws SocketException, UnknownHostException {

        String broadcastAddress = getBroadcastAddress();

        SdkLogger.error("UDPDatagramManager", broadcastAddress);

        if (!TextUtils.isEmpty(broadcastAddress) && !"255.255.255.255".equals(broadcastAddress) && !"0.0.0.0".equals(broadcastAddress)) {

            return InetAddress.getByName(broadcastAddress);
        }
        DhcpInfo dhcpInfo = null;
        WifiManager myWifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (myWifiManager != null) {
            try {
                dhcpInfo = myWifiManager.getDhcpInfo();
            } catch (Exception e) {

                SdkLogger.error("UDPDatagramManager", e.getMessage());

            }
        }

        if (dhcpInfo != null) {

            // subnet broadcast address: network part of the ip with all host bits set
            int broadcast = (dhcpInfo.ipAddress & dhcpInfo.netmask)
                    | ~dhcpInfo.netmask;
            byte[] quads = new byte[4];
            for (int k = 0; k < 4; k++)
                quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
            InetAddress inetAddress = InetAddress.getByAddress(quads);
            if("0.0.0.0".equals(inetAddress.getHostAddress())){

                return InetAddress.getByName("255.255.255.255");
            }
            SdkLogger.error("UDPDatagramManager", inetAddress.getHostAddress());


            return inetAddress;
        } else {
            return InetAddress.getByName("255.255.255.255");
        }


    }

    /**
     * The packet covers the whole command array.
     */
    public static DatagramPacket buildPacket(byte[] command, InetAddress broadcastInetAddress, int port) {
        return new DatagramPacket(command, command.length, broadcastInetAddress, port);

    }

    /**
     * A port of 0 or less uses the no-argument constructor, as sendPacket does; a positive port
     * from listenPort is passed to the constructor.
     */
    public final DatagramSocket createSocket(int port) throws SocketException {
        if (port <= 0) {
            return new EncryptedUdpSocket();

        } else {

            return new EncryptedUdpSocket(port);

        }


    }
}
