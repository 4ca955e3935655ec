// Stand-in for OkSocket (com.xuhao.didi, not served): a real TCP connection. It connects and writes on
// one worker thread, reads frames (header of getHeaderLength() bytes, then the body length the reader
// protocol reads from it) on another, and hands every event to the listeners on the main thread.
package com.xuhao.didi.socket.client.sdk.client.connection;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike OkSocket, this stub sends no heartbeats and never calls onPulseSend.
 */
public class ConnectionManagerImpl implements IConnectionManager {
    private final ConnectionInfo mInfo;
    private OkSocketOptions mOptions = new OkSocketOptions.Builder().build();
    private final List<ISocketActionListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();
    private volatile Socket mSocket;
    private volatile boolean mConnected;

    public ConnectionManagerImpl(ConnectionInfo info) {
        mInfo = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions okOptions) {
        mOptions = okOptions;
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(ISocketActionListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    @Override
    public void connect() {
        mWriter.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = new Socket();
                    socket.connect(new InetSocketAddress(mInfo.getIp(), mInfo.getPort()),
                            mOptions.getConnectTimeoutSecond() * 1000);
                    mSocket = socket;
                    mConnected = true;
                } catch (final IOException e) {
                    dispatch(new Event() {
                        public void on(ISocketActionListener l) {
                            l.onSocketConnectionFailed(mInfo, SocketActionAdapter.ACTION_CONNECTION_FAILED, e);
                        }
                    });
                    return;
                }
                dispatch(new Event() {
                    public void on(ISocketActionListener l) {
                        l.onSocketConnectionSuccess(mInfo, SocketActionAdapter.ACTION_CONNECTION_SUCCESS);
                    }
                });
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        read(mSocket);
                    }
                }, "OkSocketReader");
                reader.setDaemon(true);
                reader.start();
            }
        });
    }

    private void read(Socket socket) {
        Exception cause = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            IReaderProtocol protocol = mOptions.getReaderProtocol();
            while (mConnected) {
                final OriginalData data = new OriginalData();
                byte[] header = new byte[protocol.getHeaderLength()];
                in.readFully(header);
                data.setHeadBytes(header);
                byte[] body = new byte[Math.max(0, protocol.getBodyLength(header, mOptions.getReadByteOrder()))];
                in.readFully(body);
                data.setBodyBytes(body);
                dispatch(new Event() {
                    public void on(ISocketActionListener l) {
                        l.onSocketReadResponse(mInfo, SocketActionAdapter.ACTION_READ_COMPLETE, data);
                    }
                });
            }
        } catch (IOException e) {
            cause = e;
        }
        if (mConnected) {
            close(cause);
        }
    }

    @Override
    public void disconnect() {
        close(null);
    }

    /**
     * A dropped or closed link is never reconnected, whatever the options set as reconnection
     * manager; OkSocket asks that manager after a drop.
     */
    private void close(final Exception cause) {
        if (!mConnected) {
            return;
        }
        mConnected = false;
        try {
            mSocket.close();
        } catch (IOException ignored) {
        }
        dispatch(new Event() {
            public void on(ISocketActionListener l) {
                l.onSocketDisconnection(mInfo, SocketActionAdapter.ACTION_DISCONNECTION, cause);
            }
        });
    }

    @Override
    public boolean isConnect() {
        return mConnected;
    }

    @Override
    public IConnectionManager send(final ISendable sendable) {
        mWriter.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket = mSocket;
                if (!mConnected || socket == null) {
                    return;
                }
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(sendable.parse());
                    out.flush();
                } catch (IOException e) {
                    close(e);
                    return;
                }
                dispatch(new Event() {
                    public void on(ISocketActionListener l) {
                        l.onSocketWriteResponse(mInfo, SocketActionAdapter.ACTION_WRITE_COMPLETE, sendable);
                    }
                });
            }
        });
        return this;
    }

    private interface Event {
        void on(ISocketActionListener l);
    }

    private void dispatch(final Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ISocketActionListener l : mListeners) {
                    event.on(l);
                }
            }
        });
    }
}
