/*
 * Wraps a standard UDP socket so that outgoing packets can be packed into the Sst format and every
 * incoming packet is passed through the same SstPacketAnalyze instance. The mNeedEncrypt switch
 * controls only the sending direction. It should be set before send is called. Receiving always
 * runs the analyzer, whatever the switch says.
 */
package com.branoro.smarthomesdk.configure.security.secsmarts;

import com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES.SstPacketAnalyze;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class SstDatagramSocket extends DatagramSocket {
    // 需要加密开关
    public boolean mNeedEncrypt;
    /**
     * One analyzer is shared by send and receive, so any state it keeps spans both directions of
     * this socket.
     */
    public SstPacketAnalyze mUdpAnalyze = new SstPacketAnalyze();

    public SstDatagramSocket() throws SocketException {
        super();
    }

    public SstDatagramSocket(int aPort) throws SocketException {
        super(aPort);
    }

    public SstDatagramSocket(int aPort, InetAddress laddr) throws SocketException {
        super(aPort, laddr);
    }

    public boolean isNeedEncrypt() {
        return mNeedEncrypt;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        this.mNeedEncrypt = needEncrypt;
    }

    /**
     * Sends a packet of data from this socket to the destination specified in the packet.
     * 需要加密时先封装成Sst格式
     * */
    @Override
    public void send(DatagramPacket sendPacket) throws IOException {
        if (sendPacket == null || sendPacket.getData() == null) {
            throw new NullPointerException("Data in packet is null");
        }

        if (mNeedEncrypt) {
            InetAddress packAddress = sendPacket.getAddress();
            byte[] sendData;
            if (packAddress != null) {
                // The destination host string and port go to the packer together with the packet's
                // whole backing array. If the packet has no address, its data is sent unchanged.
                sendData = mUdpAnalyze.msg2UdpSst(sendPacket.getData(), packAddress.getHostAddress(), sendPacket.getPort());
                // setData resets the offset to 0 and the length to the new array's length, so
                // super.send transmits the full wrapped buffer. The caller's packet keeps the
                // wrapped bytes after the call.
                sendPacket.setData(sendData);
            }
        }

        super.send(sendPacket);
    }

    /**
     * Receives a packet from this socket and stores it in the argument p.
     * 接收之后交给Sst解析
     **/
    @Override
    public void receive(DatagramPacket p) throws IOException {
        if (p == null) {
            throw new NullPointerException("recvPacket is null");
        }

        super.receive(p);

        // The analyzer runs only after super.receive has filled the packet.
        mUdpAnalyze.udpPacketAnalyze(p);
    }
}
