// Stand-in for OkSocket (com.xuhao.didi, not served): connection options and their builder.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;

import java.nio.ByteOrder;

public class OkSocketOptions {
    /**
     * OkSocket's default options carry a reconnection manager that reconnects; this stub defaults
     * to none, and its connection manager never reads this field.
     */
    private AbsReconnectionManager mReconnectionManager;
    private boolean mConnectionHolden = true;
    private int mConnectTimeoutSecond = 3;
    private int mReadPackageBytes = 50;
    /**
     * OkSocket's default options set a default reader protocol; this stub has none, so a
     * connection read without setReaderProtocol throws a NullPointerException on its reader
     * thread, with no disconnection event.
     */
    private IReaderProtocol mReaderProtocol;
    private ByteOrder mReadByteOrder = ByteOrder.BIG_ENDIAN;

    public AbsReconnectionManager getReconnectionManager() {
        return mReconnectionManager;
    }

    public boolean isConnectionHolden() {
        return mConnectionHolden;
    }

    public int getConnectTimeoutSecond() {
        return mConnectTimeoutSecond;
    }

    public int getReadPackageBytes() {
        return mReadPackageBytes;
    }

    public IReaderProtocol getReaderProtocol() {
        return mReaderProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return mReadByteOrder;
    }

    public static class Builder {
        private final OkSocketOptions mOptions = new OkSocketOptions();

        public Builder() {
        }

        public Builder(OkSocketOptions okOptions) {
            mOptions.mReconnectionManager = okOptions.mReconnectionManager;
            mOptions.mConnectionHolden = okOptions.mConnectionHolden;
            mOptions.mConnectTimeoutSecond = okOptions.mConnectTimeoutSecond;
            mOptions.mReadPackageBytes = okOptions.mReadPackageBytes;
            mOptions.mReaderProtocol = okOptions.mReaderProtocol;
            mOptions.mReadByteOrder = okOptions.mReadByteOrder;
        }

        public Builder setReconnectionManager(AbsReconnectionManager reconnectionManager) {
            mOptions.mReconnectionManager = reconnectionManager;
            return this;
        }

        public Builder setConnectionHolden(boolean connectionHolden) {
            mOptions.mConnectionHolden = connectionHolden;
            return this;
        }

        public Builder setConnectTimeoutSecond(int connectTimeoutSecond) {
            mOptions.mConnectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setReadPackageBytes(int readPackageBytes) {
            mOptions.mReadPackageBytes = readPackageBytes;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            mOptions.mReaderProtocol = readerProtocol;
            return this;
        }

        public Builder setReadByteOrder(ByteOrder readByteOrder) {
            mOptions.mReadByteOrder = readByteOrder;
            return this;
        }

        public OkSocketOptions build() {
            return mOptions;
        }
    }
}
