/*
 * Sends and receives UDP datagrams through a per-socket codec. After the normal receive, every
 * incoming packet is decoded in place. When encryption is switched on, each addressed outgoing
 * packet has its payload replaced by the codec's encoding before it is sent.
 */
package com.branoro.iot.sdk;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;

public class EncryptedUdpSocket extends UdpSocket {
    /**
     * Each socket has its own codec, used both to decode on receive and to encode on send.
     */
    public UdpPacketCodec cipher = new UdpPacketCodec();
    /**
     * Only send reads this flag; receive decodes every packet whatever its value.
     */
    public boolean encrypted;

    @Override
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public EncryptedUdpSocket(int port) throws SocketException {
        super(port);
    }

    public EncryptedUdpSocket() throws SocketException {
        super();
    }

    /**
     * Errors during receive or decode are printed and thrown on as an IOException, so the caller
     * never gets an unfilled or undecoded packet.
     */
    @Override
    public void receive(DatagramPacket recvPacket) throws IOException {
        // Checked before the base receive runs, so a null argument fails fast instead of blocking
        // on the socket.
        if (recvPacket == null) throw new NullPointerException("recvPacket is null");
        try {
            super.receive(recvPacket);
            cipher.decodePacket(recvPacket);
        } catch (Exception e) {
            e.printStackTrace();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    @Override
    public void send(DatagramPacket loginPacket) throws IOException {
        if (loginPacket == null || loginPacket.getData() == null) {
            throw new NullPointerException("Data in packet is null");
        }
        if (encrypted) {
            InetAddress address = loginPacket.getAddress();
            // A packet with no address set is sent as it is, without encoding.
            if (address != null) {
                byte[] encodedRequest = cipher.encodeTcpPacket(loginPacket.getData(), address.getHostAddress(), loginPacket.getPort());
                // This changes the caller's packet object, so afterwards it holds the encoded
                // bytes rather than the original request data.
                loginPacket.setData(encodedRequest);
            }
        }
        super.send(loginPacket);
    }
}
