/*
 * Thread that owns the gateway search's multicast socket. The constructor binds MdnsTask.sPort and
 * joins the group; run blocks on receive, parses each datagram with DnsMessage and posts results
 * to the manager's handler; send lets MdnsTask transmit queries through the same socket. close
 * clears running and closes the socket, which breaks the blocking receive.
 */
package lib.gateway.search.mdns.core;

import android.content.Context;

import com.zenlavex.searchgateway.mdns.phone.PhoneMdnsManager;
import com.zenlavex.searchgateway.mdns.phone.dns.DNSException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

import lib.gateway.search.util.LogUtil;

/**
 * 在 MdnsTask.sHost:sPort 上收mDNS应答，解析后交给 PhoneMdnsManager 的 handler。
 */
public class MdnsReceiver extends Thread {

    public static final String TAG = MdnsReceiver.class.getSimpleName();

    /**
     * Static, so it is shared by every receiver; run sets it on start and close clears it.
     */
    public static volatile boolean running = false;

    public Context context;

    public PhoneMdnsManager manager;

    public MulticastSocket socket;

    public MdnsReceiver(Context context, PhoneMdnsManager manager) {
        super("MdnsReceiver");
        this.context = context;
        this.manager = manager;
        // If setup fails, socket stays null: run exits at once and send does nothing.
        try {
            socket = new MulticastSocket(MdnsTask.sPort);
            InetAddress group = InetAddress.getByName(MdnsTask.sHost);
            if (group.isMulticastAddress()) {
                socket.joinGroup(group);
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "MdnsReceiver()-" + e);
        }
    }

    public void send(byte[] data) throws IOException {
        MulticastSocket s = socket;
        if (s != null) {
            s.send(new DatagramPacket(data, data.length, InetAddress.getByName(MdnsTask.sHost), MdnsTask.sPort));
        }
    }

    @Override
    public void run() {
        running = true;
        // One buffer is reused for every receive; parse is bounded by the datagram length, not the
        // buffer size.
        byte[] buffer = new byte[9000];
        while (running && socket != null && !isInterrupted()) {
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(datagram);
                MdnsPacket packet = DnsMessage.parse(datagram.getData(), datagram.getLength());
                if (packet != null) {
                    packet.address = datagram.getAddress();
                    if (manager.handler != null) {
                        manager.handler.postPacket(packet);
                    }
                }
            } catch (SocketException e) {
                // close() makes the blocking receive throw SocketException, which ends the thread.
                break;
            } catch (IOException e) {
                // Other I/O errors and malformed packets only lose that datagram; the loop keeps
                // receiving.
                LogUtil.error(TAG, "run()-" + e);
            } catch (DNSException e) {
                LogUtil.warn(TAG, "run()-" + e.getMessage());
            }
        }
    }

    public void close() {
        running = false;
        if (socket != null) {
            socket.close();
        }
    }
}
