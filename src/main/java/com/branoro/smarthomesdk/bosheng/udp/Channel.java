/*
 * Base for a host-and-port channel: init stores the endpoint, reinit runs uninit and then init
 * again with the stored values, and subclasses supply send, receive and isOk. Incoming data goes
 * to the receiver set by setReceiver.
 */
package com.branoro.smarthomesdk.bosheng.udp;

public abstract class Channel implements IResult {
    public String mHost;
    public int mPort;
    public IReceiver mReceiver;

    public Channel() {
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Channel<");
        buf.append("mHost:" + mHost);
        buf.append(",mPort:" + mPort);
        buf.append(super.toString());
        buf.append(">");

        return buf.toString();
    }

    abstract public int send(byte[] data);
    abstract public int receive(int timeout);

    public int init(String host, int port) {
        mHost = host;
        mPort = port;
        return RESULT_OKAY;
    }

    public int reinit() {
        int ret;

        uninit();
        ret = init(mHost, mPort);

        return ret;
    }

    public int uninit() {
        return RESULT_OKAY;
    }

    public int setReceiver(IReceiver receiver) {
        mReceiver = receiver;
        return RESULT_OKAY;
    }

    //判断 ip 端口是否相等
    public boolean match(String ip, int port) {
        // A null mHost matches only a null ip; otherwise equals compares the hosts, and the ports
        // must also be equal.
        return ((mHost != null ? mHost.equals(ip) : mHost == ip) && (mPort == port));
    }

    public abstract boolean isOk();
}
