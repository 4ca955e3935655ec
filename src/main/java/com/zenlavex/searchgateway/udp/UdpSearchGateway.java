/*
 * Finds gateways on the local network. search sends one encrypted query, then blocks and collects
 * replies until the window ends, stop is called or the socket fails. parse checks each reply's
 * hd/pk header and CRC32, decrypts the JSON and accepts only a successful answer to the same
 * command. Each new uid is cached through saveCache and reported at once, and the list without
 * duplicates is reported at the end. stop may be called from another thread: it sets mStopped and
 * closes the shared socket, which wakes a blocked receive.
 */
package com.zenlavex.searchgateway.udp;

import android.content.Context;

import com.zenlavex.homemate.core.AesCipher;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONObject;

import lib.gateway.search.cache.GatewayIpCache;
import lib.gateway.search.cache.GatewayLocalCache;
import lib.gateway.search.cache.GatewayModelCache;
import lib.gateway.search.cache.GatewayNetworkCache;
import lib.gateway.search.util.NetworkUtil;
import lib.search.gateway.util.GatewayLog;

/**
 * UDP搜索网关：向 sSearchHost:sSearchPort（默认广播地址的10000端口）发"query gateway"（cmd 86，pk包），
 * 在 SEARCH_TIME 内收集网关的应答（uid、model、hubName、port）。sSearchHost 可改成 127.0.0.1。
 */
public class UdpSearchGateway {

    public static final String TAG = UdpSearchGateway.class.getSimpleName();

    public interface UdpSearchListener {
        void onUdpSearch(GatewayInfo gatewayInfo);

        void onUdpSearchGatewayResult(List<GatewayInfo> gatewayInfos);
    }

    public static final int CMD_QUERY_GATEWAY = 86;

    /**
     * Fixed header size. Bytes 0-1 hold hd, 2-3 the total length, 4-5 pk, 6-9 the CRC32 of the
     * payload, and 10-41 are spaces; the encrypted payload follows.
     */
    public static final int HEAD_LENGTH = 42;

    public static String sSearchHost = "255.255.255.255";

    public static int sSearchPort = 10000;

    /**
     * Time in milliseconds for collecting replies, counted from when the query is sent.
     */
    public static int SEARCH_TIME = 3000;

    public Context mContext;

    /**
     * Shared so that stop can close the socket from another thread. It is null whenever no search
     * is running.
     */
    public volatile DatagramSocket mSocket;

    public volatile boolean mStopped;

    public UdpSearchGateway(Context context) {
        mContext = context;
    }

    /**
     * 阻塞到搜索结束，找到的每个网关回调一次 onUdpSearch，最后回调 onUdpSearchGatewayResult
     */
    public void search(UdpSearchListener listener) {
        // Reset at the start so a stop from an earlier search does not end this one at once. A
        // stop that arrives after this point is seen by the loop check before the first receive.
        mStopped = false;
        // Keyed by uid, so a gateway that answers twice is reported once. LinkedHashMap keeps
        // arrival order for the final list.
        Map<String, GatewayInfo> found = new LinkedHashMap<String, GatewayInfo>();
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            mSocket = socket;
            // Needed to send to a broadcast address.
            socket.setBroadcast(true);
            JSONObject json = new JSONObject();
            json.put("cmd", CMD_QUERY_GATEWAY);
            // Keeps the low 31 bits of the current time, so the serial is never negative.
            json.put("serial", System.currentTimeMillis() & 0x7fffffff);
            byte[] query = pack(json.toString());
            socket.send(new DatagramPacket(query, query.length, InetAddress.getByName(sSearchHost), sSearchPort));
            // The deadline is fixed once, and each pass sets the receive timeout to the time left,
            // so the total wait stays within SEARCH_TIME. For example, a reply after 1200 ms
            // leaves an 1800 ms timeout.
            long end = System.currentTimeMillis() + SEARCH_TIME;
            byte[] buffer = new byte[4096];
            while (!mStopped) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                socket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                // The buffer is reused, so each reply is copied out at its real length before
                // parsing. The sender's address becomes the gateway ip.
                GatewayInfo info = parse(Arrays.copyOf(packet.getData(), packet.getLength()), packet.getAddress().getHostAddress());
                if (info != null && !found.containsKey(info.uid)) {
                    found.put(info.uid, info);
                    saveCache(info);
                    if (listener != null) {
                        listener.onUdpSearch(info);
                    }
                }
            }
        } catch (SocketException e) {
            // Closing the socket in stop makes a blocked receive throw SocketException, which is
            // how the loop ends after stop.
            GatewayLog.warn(TAG, "search()-socket closed:" + e.getMessage());
        } catch (Exception e) {
            GatewayLog.error(TAG, "search()-" + e);
        } finally {
            if (socket != null) {
                socket.close();
            }
            mSocket = null;
        }
        // Reported even after an error or a stop, with whatever was found before that.
        if (listener != null) {
            listener.onUdpSearchGatewayResult(new ArrayList<GatewayInfo>(found.values()));
        }
    }

    public void stop() {
        mStopped = true;
        DatagramSocket socket = mSocket;
        if (socket != null) {
            socket.close();
        }
    }

    private void saveCache(GatewayInfo info) {
        GatewayModelCache.saveModel(mContext, info.uid, info.model);
        GatewayLocalCache.setLocal(mContext, info.uid);
        GatewayIpCache.saveIp(mContext, info.uid, info.ip);
        // Saves the network the gateway was seen on, next to its model, ip and local flag, all
        // keyed by uid.
        GatewayNetworkCache.saveNetwork(mContext, info.uid, NetworkUtil.getCurrentNetwork(mContext));
    }

    /**
     * 按"hd"包格式封装pk包
     */
    public static byte[] pack(String json) throws Exception {
        byte[] encrypted = AesCipher.encrypt(json.getBytes("UTF-8"), null, true);
        // The header's length field counts the header as well: a 48-byte encrypted payload gives
        // 90, written as 0x00 0x5A.
        int length = HEAD_LENGTH + encrypted.length;
        byte[] packet = new byte[length];
        packet[0] = 'h';
        packet[1] = 'd';
        packet[2] = (byte) (length >> 8);
        packet[3] = (byte) length;
        packet[4] = 'p';
        packet[5] = 'k';
        CRC32 crc32 = new CRC32();
        crc32.update(encrypted);
        long crc = crc32.getValue();
        // CRC32 of the encrypted payload, stored big-endian in bytes 6 to 9.
        packet[6] = (byte) (crc >> 24);
        packet[7] = (byte) (crc >> 16);
        packet[8] = (byte) (crc >> 8);
        packet[9] = (byte) crc;
        Arrays.fill(packet, 10, HEAD_LENGTH, (byte) ' ');
        System.arraycopy(encrypted, 0, packet, HEAD_LENGTH, encrypted.length);
        return packet;
    }

    /**
     * 解析网关应答，不是cmd 86的成功应答时返回null
     */
    public static GatewayInfo parse(byte[] data, String ip) {
        try {
            // Rejects packets too short to carry any payload and packets missing the hd or pk
            // markers.
            if (data.length <= HEAD_LENGTH || data[0] != 'h' || data[1] != 'd' || data[4] != 'p' || data[5] != 'k') {
                return null;
            }
            byte[] encrypted = Arrays.copyOfRange(data, HEAD_LENGTH, data.length);
            CRC32 crc32 = new CRC32();
            crc32.update(encrypted);
            // Rebuilds the big-endian CRC. Masking each byte with 0xffL keeps the value unsigned,
            // so it can match CRC32.getValue.
            long crc = ((data[6] & 0xffL) << 24) | ((data[7] & 0xffL) << 16) | ((data[8] & 0xffL) << 8) | (data[9] & 0xffL);
            if (crc != crc32.getValue()) {
                GatewayLog.warn(TAG, "parse()-crc is wrong.");
                return null;
            }
            JSONObject json = new JSONObject(new String(AesCipher.decrypt(encrypted, null, true), "UTF-8"));
            // optInt reads a missing cmd or status as 0, so a reply without cmd is rejected, and
            // only status 0 is accepted.
            if (json.optInt("cmd") != CMD_QUERY_GATEWAY || json.optInt("status") != 0) {
                return null;
            }
            String uid = json.optString("uid");
            // A reply without a uid could not be deduplicated or cached, so it is dropped.
            if (uid.length() == 0) {
                return null;
            }
            // model and hubName stay null when absent, and port defaults to 8088 when the reply
            // gives none.
            GatewayInfo info = new GatewayInfo(uid, json.optString("model", null), ip, json.optInt("port", 8088));
            info.setHubName(json.optString("hubName", null));
            return info;
        } catch (Exception e) {
            GatewayLog.error(TAG, "parse()-" + e);
            return null;
        }
    }
}
