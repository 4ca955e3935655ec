/*
 * Runs a background UDP search for cameras. initAPI must be called first; startSearchInLAN then
 * opens a socket and starts one thread that resends the search packet about every second and
 * passes each reply datagram to CallbackService.onLANSearchResult. stopSearchInLAN, or deinitAPI,
 * ends the search by clearing sSearching and closing the socket, which wakes the blocked receive.
 * All state is static and the control methods are synchronized on the class, and a start does
 * nothing while a search is running.
 */
package com.zenlavex.homemate.camera;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * P2P 摄像头局域网搜索：向搜索地址发 UDP 搜索包，收到的回复交给 CallbackService。
 * 搜索地址是设置项 sSearchHost（默认本机回环），端口 sSearchPort。
 */
public class CamObj {

    public static final byte[] SEARCH_CMD = {'P', '2', 'P', 'S'};
    /**
     * The thread reads this before every send and resolves it by name each time, so a change takes
     * effect on the next packet.
     */
    public static volatile String sSearchHost = "127.0.0.1";
    public static volatile int sSearchPort = 32108;
    public static volatile boolean sInited = false;
    /**
     * Volatile, because the search thread checks it on every loop while other threads set and
     * clear it.
     */
    public static volatile boolean sSearching = false;
    private static DatagramSocket sSocket;
    private static Thread sThread;

    public static synchronized void initAPI() {
        sInited = true;
    }

    public static synchronized void deinitAPI() {
        stopSearchInLAN();
        sInited = false;
    }

    public static synchronized void startSearchInLAN() {
        // Without initAPI, or with a search already running, the call returns without doing
        // anything.
        if (!sInited || sSearching) {
            return;
        }
        try {
            sSocket = new DatagramSocket();
            // The 500 ms receive timeout lets the loop come back to send the next packet and
            // recheck sSearching even when no reply arrives.
            sSocket.setSoTimeout(500);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            return;
        }
        sSearching = true;
        // The thread keeps its own reference to the socket, because stopSearchInLAN sets sSocket
        // to null while the thread may still be using it.
        final DatagramSocket socket = sSocket;
        sThread = new Thread("CamObjSearch") {
            @Override
            public void run() {
                // A reply longer than 512 bytes is cut to its first 512 bytes by DatagramPacket.
                byte[] buf = new byte[512];
                long lastSend = 0;
                while (sSearching) {
                    try {
                        // The resend check runs only when receive returns. On a quiet network,
                        // with the 500 ms timeout, packets therefore go out roughly every 1000 to
                        // 1500 ms.
                        if (System.currentTimeMillis() - lastSend > 1000) {
                            InetAddress address = InetAddress.getByName(sSearchHost);
                            socket.send(new DatagramPacket(SEARCH_CMD, SEARCH_CMD.length, address, sSearchPort));
                            lastSend = System.currentTimeMillis();
                        }
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);
                        socket.receive(packet);
                        // Copies exactly the received length out of the shared buffer, because buf
                        // is reused for the next packet.
                        byte[] data = new byte[packet.getLength()];
                        System.arraycopy(packet.getData(), 0, data, 0, data.length);
                        CallbackService.onLANSearchResult(data, data.length);
                    } catch (SocketTimeoutException e) {
                        // keep searching
                    } catch (Exception e) {
                        // When stop has closed the socket, receive throws while sSearching is
                        // already false, so that expected exception is not logged. Any other
                        // failure is logged, and both cases end the loop.
                        if (sSearching) {
                            MyLogger.commLog().e(e);
                        }
                        break;
                    }
                }
                // Closing a socket that stop has already closed has no effect, because
                // DatagramSocket.close ignores repeat calls.
                socket.close();
            }
        };
        sThread.start();
    }

    public static synchronized void stopSearchInLAN() {
        // The flag is cleared before the socket is closed, so the thread already sees the stop
        // when its receive fails and exits quietly.
        sSearching = false;
        if (sSocket != null) {
            sSocket.close();
            sSocket = null;
        }
        // The thread is not joined, so it may still be finishing its last pass after this returns.
        sThread = null;
    }
}
