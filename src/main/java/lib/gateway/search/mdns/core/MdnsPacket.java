/*
 * Value holder that DnsMessage.parse fills with name, port and TXT text; MdnsReceiver adds the
 * sender address before posting it.
 */
package lib.gateway.search.mdns.core;

import java.net.InetAddress;

/**
 * 收到的一条mDNS应答：服务名、TXT内容（各字符串以"//"连接）、来源地址和服务端口
 */
public class MdnsPacket {

    public String serviceName;

    public String content;

    public InetAddress address;

    public int port;

    @Override
    public String toString() {
        return "MdnsPacket{serviceName=" + serviceName + ", content=" + content + ", address=" + address + ", port=" + port + '}';
    }
}
