/*
 * Sends UDP datagrams to port 10000, either to a given address or to the LAN broadcast address
 * from NetUtil. All sends share one static non-blocking DatagramChannel, which is itself bound to
 * local port 10000. init or openChannel must run before sending. When the channel is missing or
 * closed, sendUdp reopens it for later calls but reports the current send as failed.
 */
package com.zenlavex.homemate.socket;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.util.NetUtil;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/**
 * @brief udp 数据的发送
 */

public class UdpBroadcaster {

    public final static String TAG = UdpBroadcaster.class.getSimpleName();

    /**
     * Replaced on each openChannel; restartChannel closes the old channel before that happens.
     */
    public static DatagramChannel sReceiveChannel = null;


    /**************************************************** 发送start ********************************************************/
    /**
     * 发送局域网广播消息。
     */
    /**
     * 应用启动时打开收发通道
     */
    public static void init() {
        openChannel();
    }

    public static int sendBroadcast(Context context, byte[] sendValue) {
        // NetUtil computes the broadcast address for the current network.
        return sendUdp(sendValue, NetUtil.getBroadcastIp(context));
    }


    public static int sendUdp(byte[] sendBytes, String ip) {
        try {
            if (isChannelOpen()) {
                InetSocketAddress address = new InetSocketAddress(ip, 10000);
                // In non-blocking mode, send returns 0 when it cannot queue the datagram; that
                // count is not read, so SUCCESS only means no IOException occurred.
                sReceiveChannel.send(ByteBuffer.wrap(sendBytes), address);
                return ErrorCode.SUCCESS;
            } else {
                MyLogger.commLog().e("udpSend()-receiveChannel is null.");
                // The channel is reopened for later sends; this datagram is not resent.
                restartChannel();
                return ErrorCode.SOCKET_EXCEPTION;
            }
        } catch (IOException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            return ErrorCode.SOCKET_EXCEPTION;
        }

    }

    public static void restartChannel() {
        closeChannel();
        openChannel();
    }

    /**************************************************** 发送end ********************************************************/

    /**
     * 关闭UDP通道
     */
    public static void closeChannel() {
        if (sReceiveChannel != null) {
            try {
                // disconnect has no effect on an unconnected channel; each step has its own catch,
                // so close still runs if disconnect throws.
                sReceiveChannel.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            try {
                // The field keeps the closed channel, so isChannelOpen reports false afterwards.
                sReceiveChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 打开UDP通道并绑定地址
     */
    public static void openChannel() {
        try {
            sReceiveChannel = DatagramChannel.open();
            // Non-blocking, so a send never waits on the socket.
            sReceiveChannel.configureBlocking(false);
            DatagramSocket sock = sReceiveChannel.socket();
            if (sock != null) {
                // Address reuse must be set before bind to apply; broadcast must be enabled to
                // send to the broadcast address.
                sock.setReuseAddress(true);
                sock.setBroadcast(true);
                sock.bind(new InetSocketAddress(10000));
            }
        } catch (IOException e) {
            // If bind fails, the channel is already open and stays open unbound, so isChannelOpen
            // still returns true.
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public static boolean isChannelOpen() {
        return sReceiveChannel != null && sReceiveChannel.isOpen();
    }

}
