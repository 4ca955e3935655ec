/*
 * Sends one length-framed message to a host over TCP using OkSocket and reports the first reply.
 * send reuses a live connection or calls connect, whose callback sends the message once the link
 * is up. Replies arrive in the adapter, which passes the body to the stored request callback with
 * the stored command id and then disconnects, so each reply ends the connection and the next send
 * reconnects. The command id and request callback are fields overwritten by every send, so a reply
 * is reported against the latest request.
 */
package com.branoro.smarthomesdk.bosheng.model;

import com.branoro.smarthomesdk.bosheng.bean.MessageBean;
import com.branoro.smarthomesdk.bosheng.callback.BoShengConnectCallback;
import com.branoro.smarthomesdk.bosheng.callback.BoshengRequestCallback;
import com.branoro.smarthomesdk.bosheng.utils.BoshengErrorCode;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class BoShengTcpClient {

    public static final String TAG = BoShengTcpClient.class.getSimpleName();
    public ConnectionInfo mInfo;
    public OkSocketOptions mOkOptions;
    public IConnectionManager mManager;
    /**
     * Connect timeout in seconds.
     */
    public static final int TIMEOUT = 20;
    public BoShengConnectCallback mConnetedCallback;

    public BoshengRequestCallback mMessageCallback; //发送指令回调
    /**
     * Id of the latest send, echoed back in success and failure callbacks.
     */
    public int mCommandId;

    /**
     * Socket events registered in connect; connection events go to mConnetedCallback, which
     * connect sets before opening the socket.
     */
    public SocketActionAdapter adapter = new SocketActionAdapter() {
        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(info, action);
            timber.log.Timber.d("onSocketConnectionSuccess() action = " + action);

            mConnetedCallback.onConnected(action);
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            super.onSocketDisconnection(info, action, e);
            timber.log.Timber.d("onSocketDisconnection() action = " + action);
            mConnetedCallback.onDisConnected(action);
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info, action, e);
            timber.log.Timber.d("onSocketConnectionFailed() action = " + action);
            // Failure is reported as JSON, with errorCode taken from BoshengErrorCode and errorMsg
            // set to the action string.
            JSONObject jo = new JSONObject();
            try {
                jo.put("errorCode", BoshengErrorCode.TYPE_CONNECT_FAILED_ERROR.getErrorCode());
                jo.put("errorMsg", action);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            mConnetedCallback.onConnectionFailed(jo.toString());
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            super.onSocketReadResponse(info, action, data);

            timber.log.Timber.d("onSocketReadResponse() action = " + action + ", data = " + data.getBodyBytes());


            try {
                // The body bytes come after the 4-byte length header and are decoded with the
                // platform charset.
                String value = new String(data.getBodyBytes());
                value = new String(value.getBytes("utf-8"));
                mMessageCallback.onSuccess(mCommandId, value);

            } catch (UnsupportedEncodingException e) {
                mMessageCallback.onFailure(mCommandId, e.getMessage());
            }
            // Closing after the first reply makes every request use a fresh connection.
            disConnected();
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            super.onSocketWriteResponse(info, action, data);
            timber.log.Timber.d("onSocketWriteResponse() action = " + action + ", data = " + data.parse());
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            super.onPulseSend(info, data);
            timber.log.Timber.d("onPulseSend() data = " + data.parse());
        }
    };

    public void connect(String host, int port, BoShengConnectCallback connetedCallback) {
        try {
            this.mConnetedCallback = connetedCallback;
            mInfo = new ConnectionInfo(host, port);

            // No automatic reconnection and no held connection, with a 2048-byte read package
            // size.
            mOkOptions = new OkSocketOptions.Builder()
                    .setReconnectionManager(new NoneReconnect())
                    .setConnectionHolden(false)
                    .setConnectTimeoutSecond(TIMEOUT)
                    .setReadPackageBytes(2048)
                    .build();

            // Copies the base options and adds a reader protocol that splits incoming bytes into a
            // 4-byte header and a body whose length the header gives.
            OkSocketOptions.Builder builder =
                    new OkSocketOptions.Builder(mOkOptions);
            builder.setReaderProtocol(new IReaderProtocol() {
                @Override
                public int getHeaderLength() {
                    return 4;
                }

                @Override
                public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                    // The length is always read little-endian, matching MessageBean.parse,
                    // whatever byte order the library passes.
                    return bytesToInt(header, 0);//header中存的是包头后面包体数据的长度
                }
            });
            mManager = OkSocket.open(mInfo).option(builder.build());
            mManager.registerReceiver(adapter);
            mManager.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assembles four bytes starting at offset, lowest byte first: 10 00 00 00 gives 16, and 00 01
     * 00 00 gives 256. A top byte of 0x80 or more yields a negative int. src must hold at least
     * offset + 4 bytes.
     */
    public int bytesToInt(byte[] src, int offset) {
        int value = ((src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24));
        return value;
    }

    /**
     * Does nothing when connect has not run or the link is already down.
     */
    public void disConnected() {
        if (mManager != null && mManager.isConnect()) {
            mManager.disconnect();
        }
    }

    public void send(final int commandId, final String host, final int port, final byte[] msg, final BoshengRequestCallback requestCallback) {
        // Stored before any connection work, so both the adapter and the failure path below report
        // against this request.
        this.mCommandId = commandId;
        this.mMessageCallback = requestCallback;

        // Connected: frame and send at once; the reply comes through adapter.onSocketReadResponse.
        if (mManager != null && mManager.isConnect()) {

            String str = new String(msg, 0, msg.length);
            timber.log.Timber.d(" setPlayStatus send message = " + str);

            MessageBean messageBean = new MessageBean(msg);
            mManager.send(messageBean);
        } else {
            timber.log.Timber.d(" setPlayStatus connect");
            // Not connected: open a link and send only after onConnected; disconnect and failure
            // go to requestCallback directly.
            connect(host, port, new BoShengConnectCallback() {
                @Override
                public void onConnected(String msg1) {
                    MessageBean messageBean = new MessageBean(msg);
                    mManager.send(messageBean);
                }

                @Override
                public void onDisConnected(String msg1) {
                    requestCallback.onDisConnected(msg1);
                }

                @Override
                public void onConnectionFailed(String msg1) {
                    requestCallback.onFailure(mCommandId, msg1);
                }
            });
        }
    }
}
