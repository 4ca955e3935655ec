/*
 * Encodes a Wi-Fi SSID, password, access-point BSSID and a two-part IP prefix into repeating
 * streams of UDP datagrams, where the data is carried by datagram lengths or by destination group
 * addresses. start checks the Wi-Fi connection, cancels any earlier SendTask and launches a new
 * one. The task's constructor reads the BSSID and has a BroadcastSender and a MulticastSender each
 * precompute its whole packet sequence in prepare. doInBackground then sends one datagram from
 * each sender in turn, cycling through both sequences until cancel or stop closes the sockets. The
 * helpers at the bottom turn bytes into group addresses, unsigned values, MAC octets and
 * checksums.
 */
package com.branoro.iot.sdk;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.network.NetworkMonitor;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetworkConfigSender {
    /**
     * start cancels any earlier task before replacing it, and stop cancels it and clears it.
     */
    public SendTask sendTask;

    /**
     * 启动组播
     *
     * @param ssid      路由器wifi名字
     * @param password  路由器wifi密码
     * @param ipSegment 指定模组分配到的ip段(十进制数据,如: 192.168，表示192.168.*.*)
     */
    public void start(String ssid, String password, int[] ipSegment) throws UnsupportedEncodingException {

        // An empty SSID or a missing IP segment is rejected before any network check, while an
        // empty or null password is allowed and is encoded with length zero.
        if (TextUtils.isEmpty(ssid) || ipSegment == null) {
            throw new InvalidParameterException("params is invalid!");
        }

        // The connection is checked three times, with a one-second sleep after each failed check,
        // and an interrupted sleep is only logged. Only the check after the loop decides whether
        // to throw, so a link that comes up within about three seconds still passes.
        final int RETRY_COUNT = 3;
        int retryCount = RETRY_COUNT;
        while (retryCount-- > 0) {
            if (!NetworkMonitor.getInstance().getWiFiNetworkMonitor().isConnected()) {
                SdkLogger.error("Start send msc failed : wifi is not connected, retry");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!NetworkMonitor.getInstance().getWiFiNetworkMonitor().isConnected()) {
            SdkLogger.error("Start send msc failed : wifi is not connected");
            throw new IllegalStateException("WiFi not connected");
        }
        // Cancelling first keeps an earlier task from sending alongside the new one.
        if (sendTask != null) {
            sendTask.cancel();
        }

        // The SendTask constructor throws IllegalArgumentException when there is no connection
        // info or no BSSID, and prepare can throw on encoding. Either exception is printed and
        // rethrown, and sendTask then still refers to the old, cancelled task.
        try {
            sendTask = new SendTask(ssid, password, ipSegment);
            sendTask.execute(null);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * This can be called when no task is running, and a later start builds new senders from
     * scratch.
     */
    public void stop() {
        SdkLogger.info("Stop send multicast ");
        if (sendTask != null) {
            sendTask.cancel();
        }
        sendTask = null;
    }

    /**
     * Owns one sender of each kind for a single run, and its constructor fails at once unless the
     * device is associated with an access point that reports a BSSID.
     */
    public class SendTask extends BaseTask<Void> {
        /**
         * onCancel sets this and the send loop polls it; volatile makes the write visible to the
         * loop when the two run on different threads.
         */
        public volatile boolean cancelled;
        public PacketSender broadcastSender;
        public PacketSender multicastSender;

        public SendTask(String ssid, String password, int[] ipSegment) throws UnsupportedEncodingException {
            WifiInfo connectionInfo = NetworkMonitor.getInstance().getWiFiNetworkMonitor().getConnectionInfo();
            SdkLogger.debug("MBSenderHelper", ssid + "==" + connectionInfo);
            if (connectionInfo != null) {
                String bssid = connectionInfo.getBSSID();
                SdkLogger.debug("MBSenderHelper", bssid + "\\");
                if (bssid == null || bssid.length() <= 0) {
                    throw new IllegalArgumentException("Init packet task failed!");
                } else {
                    // Both senders get the same inputs. 1234 is the local port the multicast
                    // socket binds to, and mode 1 adds the IP-segment addresses to the multicast
                    // sequence.
                    broadcastSender = new BroadcastSender();
                    multicastSender = new MulticastSender(1234, 1);

                    broadcastSender.prepare(ssid, password, bssid, ipSegment);
                    multicastSender.prepare(ssid, password, bssid, ipSegment);
                }
            } else {
                throw new IllegalArgumentException("Init packet task failed!");
            }
        }

        @Override
        public void onCancel() {
            // Setting the flag ends the loop after its current step, and stopping the senders
            // closes their sockets at once; the finally block in doInBackground stops them again
            // when the loop exits.
            cancelled = true;
            if (broadcastSender != null) {
                broadcastSender.stop();
            }
            if (multicastSender != null) {
                multicastSender.stop();
            }
        }

        @Override
        public Void doInBackground() {
            try {
                // Each pass sends one broadcast datagram and then one multicast datagram, 10 ms
                // apart, so each sequence moves on one entry about every 20 ms and starts over
                // when it runs out. For example, a 40-entry broadcast sequence repeats about every
                // 0.8 s.
                while (!cancelled && !Thread.currentThread().isInterrupted()) {
                    broadcastSender.send();
                    TimeUnit.MILLISECONDS.sleep(10);
                    multicastSender.send();
                    TimeUnit.MILLISECONDS.sleep(10);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Runs however the loop ends, including after an interrupt, so both sockets are
                // closed when sending stops.
                if (broadcastSender != null) {
                    broadcastSender.stop();
                }
                if (multicastSender != null) {
                    multicastSender.stop();
                }
            }
            return null;
        }
    }

    /**
     * Holds the encoded inputs shared by both senders: value is the password and key is the SSID,
     * each stored as unsigned byte codes with a two-entry CRC-16 of {low, high}. Subclasses call
     * super.prepare first and then build their own sequence, which send walks one entry per call.
     */
    public abstract class PacketSender {
        public int[] valueCodes;
        public int[] valueCrc;
        public int valueLength;

        public int keyLength;
        public int[] keyCodes;
        public int[] keyCrc;

        public int[] bssidCodes;
        /**
         * Stored by reference, and only entries 0 and 1 are read. BroadcastSender always reads
         * both, so an array shorter than two fails there with ArrayIndexOutOfBoundsException.
         */
        public int[] ipParts;

        public void prepare(final String ssid, final String password, final String bssid, int[] ipSegment)
                throws UnsupportedEncodingException {
            // An empty or null password leaves all three value fields empty with length 0, so
            // valueLength must be checked before valueCrc is indexed.
            if (!TextUtils.isEmpty(password)) {
                final byte[] passwordBytes = password.getBytes("UTF-8");
                final int count = passwordBytes.length;
                valueCodes = new int[count];
                for (int i = 0; i < count; i++) {
                    valueCodes[i] = NetworkConfigSender.this.unsignedByte(passwordBytes[i]);
                }
                valueLength = count;
                valueCrc = NetworkConfigSender.this.crc16(passwordBytes, count);
            } else {
                valueLength = 0;
                valueCodes = new int[valueLength];
                valueCrc = new int[valueLength];
            }

            // Multi-byte UTF-8 characters give several entries each, so keyLength counts bytes,
            // not characters.
            final byte[] ssidBytes = ssid.getBytes("UTF-8");
            final int count = ssidBytes.length;
            keyCodes = new int[count];
            for (int i = 0; i < count; i++) {
                keyCodes[i] = NetworkConfigSender.this.unsignedByte(ssidBytes[i]);
            }
            keyLength = count;
            keyCrc = NetworkConfigSender.this.crc16(ssidBytes, count);
            // Both senders read bssidCodes[0] through bssidCodes[5], so the BSSID needs six
            // octets.
            bssidCodes = NetworkConfigSender.this.parseMac(bssid);
            this.ipParts = ipSegment;
        }

        public abstract void send();

        public abstract void stop();
    }

    /**
     * Carries data in destination addresses: each entry of packets is a group address
     * 239.prefix.third.fourth, where prefix tags the field and the last two octets hold two data
     * bytes. send delivers a one-byte datagram to the next address.
     */
    public class MulticastSender extends PacketSender {
        public final int port;
        public final int mode;
        public volatile MulticastSocket socket;
        public volatile InetAddress address;
        /**
         * prepare appends to this list without clearing it, so calling prepare twice on one sender
         * repeats the sequence.
         */
        public final List<String> packets = new ArrayList<>();
        public volatile Iterator<String> iterator;

        public MulticastSender(int port, int mode) {
            this.port = port;
            this.mode = mode;
        }

        @Override
        public void prepare(final String ssid, final String password,
                            final String bssid, int[] ipSegment) throws UnsupportedEncodingException {
            super.prepare(ssid, password, bssid, ipSegment);

            packets.add(NetworkConfigSender.this.multicastAddress(0x08, bssidCodes[1], bssidCodes[0]));
            packets.add(NetworkConfigSender.this.multicastAddress(0x09, bssidCodes[3], bssidCodes[2]));
            packets.add(NetworkConfigSender.this.multicastAddress(0x0A, bssidCodes[5], bssidCodes[4]));
            // The password length appears twice in one address, under tag 0.
            packets.add(NetworkConfigSender.this.multicastAddress(0, valueLength, valueLength));
            if (valueLength == 0) {
                packets.add(NetworkConfigSender.this.multicastAddress(0x60, 0, 0));
            } else {
                int flag = valueLength % 2, loopCount = valueLength / 2 + (flag == 0 ? 0 : 1);
                for (int i = 0; i < loopCount; i++) {
                    packets.add(NetworkConfigSender.this.multicastAddress(0x20 | i,
                            2 * i + 1 < valueLength ? valueCodes[2 * i + 1] : 0,
                            valueCodes[2 * i]));
                }
                packets.add(NetworkConfigSender.this.multicastAddress(0x60, valueCrc[1], valueCrc[0]));
            }

            // The BSSID is repeated before the SSID block, so each half of the sequence carries
            // it.
            packets.add(NetworkConfigSender.this.multicastAddress(0x08, bssidCodes[1], bssidCodes[0]));
            packets.add(NetworkConfigSender.this.multicastAddress(0x09, bssidCodes[3], bssidCodes[2]));
            packets.add(NetworkConfigSender.this.multicastAddress(0x0A, bssidCodes[5], bssidCodes[4]));
            // Next come the SSID length and a zero entry under 0x11; in mode 1 they are followed
            // by the two IP-segment parts, each doubled, under 0x12 and 0x13.
            packets.add(NetworkConfigSender.this.multicastAddress(0x10, keyLength, keyLength));
            packets.add(NetworkConfigSender.this.multicastAddress(0x11, 0, 0));
            if (mode == 1) {
                packets.add(NetworkConfigSender.this.multicastAddress(0x12, ipParts[0], ipParts[0]));
                packets.add(NetworkConfigSender.this.multicastAddress(0x13, ipParts[1], ipParts[1]));
            }
            // SSID bytes are paired the same way as the password, under tag 0x40 plus the index,
            // with their CRC under 0x70.
            if (keyLength != 0) {
                int flag = keyLength % 2, loopCount = keyLength / 2 + (flag == 0 ? 0 : 1);
                for (int i = 0; i < loopCount; i++) {
                    packets.add(NetworkConfigSender.this.multicastAddress(0x40 | i,
                            2 * i + 1 < keyLength ? keyCodes[2 * i + 1] : 0,
                            keyCodes[2 * i]));
                }
                packets.add(NetworkConfigSender.this.multicastAddress(0x70, keyCrc[1], keyCrc[0]));
            }
        }

        @Override
        public void send() {
            if (packets.size() == 0) {
                return;
            }

            // A new iterator is made on first use, after an error or stop has reset it, and when
            // the old one is exhausted, so the sequence repeats without end.
            if (iterator == null || !iterator.hasNext()) {
                iterator = packets.iterator();
            }

            try {
                if (iterator.hasNext()) {
                    // The datagram body is a fixed single byte, and every group is sent to
                    // destination port 5500.
                    final byte[] content = "a".getBytes();
                    address = InetAddress.getByName(iterator.next());

                    // The socket is created on first use and bound to the local port. A failure
                    // here is handled like any send failure and is tried again on the next call.
                    if (socket == null) {
                        socket = new MulticastSocket(port);
                    }
                    DatagramPacket packet = new DatagramPacket(content, content.length, address, 5500);
                    socket.send(packet);
                }
            } catch (Exception e) {
                // On any failure the socket is dropped and the iterator is reset, so the next call
                // opens a new socket and starts again from the first address.
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
                iterator = null;
                SdkLogger.error("send multicast failed : " + e.toString());
            }
        }

        @Override
        public void stop() {
            SdkLogger.debug("close broadcast socket");
            if (socket != null) {
                socket.close();
                socket = null;
            }
            iterator = null;
            // Once packets is cleared, later send calls return at once, so this sender can only be
            // used again after a new prepare.
            packets.clear();
        }
    }

    public class BroadcastSender extends PacketSender {
        public volatile DatagramSocket socket;
        public final List<Integer> packets = new ArrayList<>();
        public volatile Iterator<Integer> iterator;

        @Override
        public void prepare(final String ssid, final String password,
                            final String bssid, int[] ipSegment) throws UnsupportedEncodingException {
            super.prepare(ssid, password, bssid, ipSegment);
            // The header is the marker lengths 6, 14, 4, 4, then the SSID length, password length
            // and both IP parts, each as 0x100 | value, then a crc8 over tag 4 and those four
            // values. For example, a 5-byte SSID is sent as a 261-byte datagram.
            packets.add(6);
            packets.add(14);
            packets.add(4);
            packets.add(4);

            packets.add(0x100 | keyLength);
            packets.add(0x100 | valueLength);
            packets.add(0x100 | ipParts[0]);
            packets.add(0x100 | ipParts[1]);
            byte[] head = new byte[5];
            head[0] = 4;
            head[1] = (byte) keyLength;
            head[2] = (byte) valueLength;
            head[3] = (byte) ipParts[0];
            head[4] = (byte) ipParts[1];
            packets.add(NetworkConfigSender.this.crc8(head));
            // Data goes in four-byte blocks over ceil(max/4) rounds; each round sends a password
            // block if password bytes remain, then an SSID block. A block is 6, 14, its tag twice,
            // four 0x100|byte entries padded with 256, and a crc8 over the tag and the four bytes.
            // For example, an 8-byte password and a 5-byte SSID use tags 8 and 20 in round 0, and
            // 24 and 36 in round 1.
            int maxLength = Math.max(valueLength, keyLength);
            if (maxLength > 0) {
                int flag = maxLength % 4, loopCount = maxLength / 4 + (flag == 0 ? 0 : 1);
                for (int i = 0; i < loopCount; i++) {
                    int index = i * 4;
                    if (index < valueLength) {
                        packets.add(6);
                        packets.add(14);
                        byte[] data = new byte[5];
                        packets.add(8 | i << 4);
                        packets.add(8 | i << 4);
                        data[0] = (byte) (8 | i << 4);
                        for (int j = 0; j < 4; j++) {
                            if (index + j < valueLength) {
                                packets.add(0x100 | valueCodes[index + j]);
                                data[j + 1] = (byte) valueCodes[index + j];
                            } else {
                                packets.add(256);
                                data[j + 1] = 0;
                            }
                        }
                        packets.add(NetworkConfigSender.this.crc8(data));
                    }
                    if (index < keyLength) {
                        packets.add(6);
                        packets.add(14);
                        byte[] data = new byte[5];
                        // SSID tags end in low nibble 4 and password tags end in 8, so the two
                        // kinds of block never share a tag.
                        packets.add(4 | ((1 + i) << 4));
                        packets.add(4 | ((1 + i) << 4));
                        data[0] = (byte) (4 | ((1 + i) << 4));
                        for (int j = 0; j < 4; j++) {
                            if (index + j < keyLength) {
                                packets.add(0x100 | keyCodes[index + j]);
                                data[j + 1] = (byte) keyCodes[index + j];
                            } else {
                                packets.add(256);
                                data[j + 1] = 0;
                            }
                        }
                        packets.add(NetworkConfigSender.this.crc8(data));
                    }
                }

            }
        }

        @Override
        public void send() {
            if (packets.size() == 0) {
                return;
            }


            // Restarts the sequence when it is exhausted or after a reset, so the lengths repeat
            // without end.
            if (iterator == null || !iterator.hasNext()) {
                iterator = packets.iterator();
            }

            if (iterator.hasNext()) {
                int value = iterator.next();
                if (value < 0) {
                    value += 256;
                }
                try {
                    // The socket is created on first use and stays open across calls until an
                    // error or stop.
                    if (socket == null) {
                        socket = new DatagramSocket();
                        socket.setReuseAddress(true);
                    }
                    // The value is carried by the datagram's length
                    final byte[] content = new byte[value];
                    DatagramPacket packet = new DatagramPacket(content, content.length,
                            InetAddress.getByName("255.255.255.255"), 15001);
                    socket.send(packet);
                } catch (Exception e) {
                    closeSocket();
                    iterator = null;
                    SdkLogger.error("Create broadcast socket failed : " + e.getMessage());
                }
            }
        }

        /**
         * The iterator is reset only when a socket was open, and the next send then starts from
         * the first length.
         */
        public final synchronized void closeSocket() {
            if (socket != null) {
                if (socket.isConnected()) {
                    socket.disconnect();
                }
                socket.close();
                socket = null;
                iterator = null;
            }
            SdkLogger.debug("Close broadcast socket");
        }

        @Override
        public void stop() {
            // Unlike MulticastSender.stop, this keeps packets, so a later send reopens a socket
            // and starts the sequence again.
            closeSocket();
        }
    }


    // The payload is carried in the last three octets of the group address
    public final String multicastAddress(int prefix, int third, int fourth) {
        return "239." + prefix + "." + third + "." + fourth;
    }

    public final int unsignedByte(byte value) {
        // For example, byte -1 (0xFF) becomes 255; the result is the same as value & 0xFF.
        return value < 0 ? (value + 256) : value;
    }

    public final int[] parseMac(String bssid) {
        // Parses up to six colon-separated hex octets. Fewer octets leave trailing zeros, more
        // throw ArrayIndexOutOfBoundsException, and a field that is not hex throws
        // NumberFormatException.
        final int[] bssidValues = new int[6];
        final String[] bytes = bssid.split(":");
        for (int i = 0; i < bytes.length; i++) {
            bssidValues[i] = Integer.parseInt(bytes[i], 16);

        }
        return bssidValues;
    }

    public final int crc8(byte[] bytes) {
        // Bitwise CRC-8 with the reflected polynomial 0x8C and initial value 0, working through
        // each byte from its least significant bit.
        int len = bytes.length;
        final int polynome = 0x8c;
        int crc = 0;
        for (int i = 0; i < len; i++) {
            int current = 0xff & bytes[i];
            crc ^= current;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ polynome;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // The low bit is forced to 1, so the result is always odd and in 1..255, and a checksum
        // length in BroadcastSender is never 0. For example, a raw 0x00 becomes 1 and a raw 0x36
        // becomes 0x37.
        return 1 | (crc & 0xFE);
    }

    public final int[] crc16(byte[] bytes, int len) {
        // CRC-16 computed from the most significant bit first, with polynomial 0x1021 and initial
        // value 0, over the first len bytes. A negative byte sign-extends only into bit 16 and
        // above, and those bits never feed back into the low 16, so one mask at the end gives the
        // same result as masking at each step.
        int crc = 0x0000;
        int polynome = 0x1021;
        int value = 0;
        for (int i = 0; i < len; i++) {
            value = bytes[i];
            crc ^= (value << 8);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ polynome;
                } else {
                    crc = crc << 1;
                }
            }
        }
        final int result = crc & 0xFFFF;
        // Returned as {low byte, high byte}; MulticastSender puts the high byte in the third
        // address octet and the low byte in the fourth.
        return new int[]{result & 0xFF, (result >> 8) & 0xFF};
    }
}
