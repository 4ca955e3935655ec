/*
 * Keeps one TCP connection to a device, frames outgoing commands and reassembles incoming packets.
 * connect opens a SocketChannel, switches it to non-blocking, registers it with a Selector and
 * starts ReadThread, which posts raw byte chunks as RECEIVE messages to a main-looper Handler.
 * handleMessage passes them to mergeData, which cuts the stream into packets by the header length
 * field. receiveData then checks the CRC, decodes the body and passes the JSON to listeners and
 * EventBus. Outgoing data is built by getSendMessage as a 42-byte header plus an encoded body,
 * then written by send; close stops the reader, closes the channel and clears the shared instance.
 */
package com.zenlavex.homemate.ap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.ApSocketEvent;
import com.zenlavex.homemate.model.lock.c1.event.LockDataReceiveEvent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Set;

import org.apache.mina.util.ConcurrentHashSet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acting as the Handler.Callback of its own main-looper handler moves failure reports and all
 * packet parsing onto the main thread, whatever thread raised them.
 */
public class ApTcpClient implements Handler.Callback {
    public final static String TAG = ApTcpClient.class.getSimpleName();
    /**
     * Header layout is 2 marker bytes, 2 length bytes, 2 command bytes, 4 CRC bytes and 32 uid
     * bytes, which adds up to 42.
     */
    public static final int HEAD_LENGTH = 42;
    public static final String HEAD = "hd";
    public SocketChannel socketChannel;
    /**
     * A concurrent set is used because listeners are iterated on the main thread and, through
     * close(), on the read thread; adding the same listener twice has no effect.
     */
    public Set<OnTcpClientListener> onTcpClientListeners = new ConcurrentHashSet<OnTcpClientListener>();
    public boolean isConnected = false;
    /**
     * This flag is volatile because close() may set it from any thread while ReadThread checks it
     * between reads.
     */
    public volatile boolean isStopReadThread = false;
    /**
     * The shared instance is created on demand and set back to null by close(), so getInstance
     * after a close builds a new client with empty state.
     */
    public static ApTcpClient apTcpClient;
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public static final int CONNECT_FAIL = 1;
    public static final int SEND_FAIL = 2;
    public static final int RECEIVE = 3;
    public static final int RECEIVE_ERROR = 4;
    public static final int MAX_RETYR_COUNT = 3;
    public int retryCount;
    /**
     * This field holds the bytes of an incomplete inbound packet between mergeData calls.
     */
    public byte[] remainData;
    /**
     * The uid is kept from the last connect that supplied one and is attached to the ApSocketEvent
     * posted on a receive error.
     */
    public String uid;
    public Selector selector;

    public static ApTcpClient getInstance() {
        if (apTcpClient == null) {
            apTcpClient = new ApTcpClient();
        }
        return apTcpClient;
    }

    /**
     * @param localIP        服务端的ip
     * @param port           服务端的端口
     * @param uidHolder uid
     */
    public boolean connect(final String localIP, final int port, String... uidHolder) {
        // An existing connection returns true straight away and leaves the stored uid unchanged.
        if (isConnected) {
            MyLogger.wulog().i("已连接成功了，不需要重新连接");
            return true;
        }
        try {
            // Each ConnectException raises retryCount and calls connect again after 500 ms. Calls
            // made with a count of 0 to 3 still try to connect, so after four failed attempts the
            // fifth call resets the count and returns false without posting CONNECT_FAIL.
            if (retryCount > MAX_RETYR_COUNT) {
                retryCount = 0;
                return false;
            }
            // open(address) blocks until the connection is made, so the channel is only made
            // non-blocking afterwards.
            socketChannel = SocketChannel.open(new InetSocketAddress(localIP, port));//连接
            MyLogger.wulog().i("connect()-ip:" + localIP);
            //如果需要阻塞，下面这些代码不要写
            Socket socket = socketChannel.socket();
            socket.setKeepAlive(true);
            // A channel must be non-blocking before it can be registered with a Selector; register
            // throws otherwise.
            socketChannel.configureBlocking(false);
            // 创建selector
            selector= Selector.open();
            // 将channel注册到selector中，监听读事件
            socketChannel.register(selector, SelectionKey.OP_READ);
            isConnected = socketChannel.isConnected();
            // The flag is cleared before the new reader starts, so an earlier close() does not
            // stop it at once.
            isStopReadThread = false;
            new Thread(new ReadThread()).start();
            retryCount = 0;
            // The uid is only replaced when one is passed in, because the varargs may be empty.
            if (uidHolder != null && uidHolder.length > 0) {
                this.uid = uidHolder[0];
            }
            return isConnected;
        } catch (ConnectException connectException) {
            MyLogger.wulog().e("连接错误，重试一下");
            MyLogger.wulog().e(connectException);
            retryCount++;
            try {
                Thread.sleep(500);
                return connect(localIP, port, uidHolder);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return isConnected;
            }
        } catch (AssertionError er) {
            er.printStackTrace();
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        // Any failure other than ConnectException ends here, and listeners hear about it through
        // CONNECT_FAIL on the main thread.
        connectFail();
        return isConnected;
    }

    /**
     * @return 返回是否已经连接
     */
    public boolean isConnected() {
        return isConnected;
    }


    public void addOnReceiveMessageListener(OnTcpClientListener onTcpClientListener) {
        if (onTcpClientListeners.contains(onTcpClientListener)) {
            return;
        }
        onTcpClientListeners.add(onTcpClientListener);
    }

    public void removeOnReceiveMessageListener(OnTcpClientListener onTcpClientListener) {
        onTcpClientListeners.remove(onTcpClientListener);
    }


    /**
     * 断开链接
     */
    private void disconnect() {
        try {
            isConnected = false;
            if (socketChannel != null) {
                socketChannel.close();
            }
            if (selector != null){
                selector.close();
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        // disConnect is called on whichever thread runs disconnect, which is the read thread when
        // a read error triggers close().
        if (onTcpClientListeners != null) {
            for (OnTcpClientListener onTcpClientListener : onTcpClientListeners) {
                if (onTcpClientListener != null) {
                    onTcpClientListener.disConnect();
                }
            }
        }
    }

    /**
     * 关闭socket并释放单例
     */
    public void close() {
        MyLogger.wulog().i("关闭socket");
        // The stop flag is set before the channel is closed, so the read loop exits at its next
        // check.
        isStopReadThread = true;
        disconnect();
        apTcpClient = null;
    }

    /**
     * The failure is posted rather than handled directly, so onConnectFail always runs on the main
     * looper.
     */
    private void connectFail() {
        isConnected = false;
        handler.sendEmptyMessage(CONNECT_FAIL);
    }

    /**
     * 发送数据，成功返回0
     */
    public int send(byte[] msg) {
        if (isConnected) {
            try {
                // Any partial inbound packet held for mergeData is dropped on every send.
                remainData = new byte[0];
                socketChannel.write(ByteBuffer.wrap(msg));

                try{
                    MyLogger.wulog().d("Write " + ApUtil.bytesToHexString(msg) + " to " + socketChannel.socket().getRemoteSocketAddress());
                }catch (Exception e){
                    MyLogger.kLog().e(e);
                }

                return 0;
            } catch (Exception e) {
                // Only a closed channel tears the connection down; other write errors leave
                // isConnected true and just report SEND_FAIL.
                if (e instanceof ClosedChannelException) {
                    isConnected = false;
                    disconnect();
                }
                MyLogger.commLog().e(e);
            }
        }

        handler.sendEmptyMessage(SEND_FAIL);
        return ErrorCode.SOCKET_EXCEPTION;
    }

    /**
     * Builds the 42-byte header described at HEAD_LENGTH; the cmd string must have at least two
     * characters and crc must be eight hex characters.
     */
    public static byte[] getHead(int length, String cmd, String crc, String uid) {
        byte head[] = new byte[HEAD_LENGTH];
        char[] headArray = HEAD.toCharArray();
        head[0] = (byte) headArray[0];
        head[1] = (byte) headArray[1];

        byte len[] = new byte[2];
        // The length is written big-endian and only its low 16 bits are kept, so 298 becomes 0x01,
        // 0x2A.
        len[0] = (byte) ((byte) (length >> 8) & 0xFF);
        len[1] = (byte) ((byte) length & 0xFF);
        head[2] = len[0];
        head[3] = len[1];

        char[] cmdArray = cmd.toCharArray();
        head[4] = (byte) cmdArray[0];
        head[5] = (byte) cmdArray[1];

        // Eight hex characters become four bytes, which fill offsets 6 to 9.
        byte[] crcByte = ApUtil.hexStringToBytes(crc);
        System.arraycopy(crcByte, 0, head, 6, crcByte.length);

        // An empty uid is replaced by 32 spaces, so the uid area is filled rather than left as
        // zeros.
        if (TextUtils.isEmpty(uid)) {
            uid = "";
            for (int i = 0; i < 32; i++) {
                uid = uid + " ";
            }
        }

        byte[] uidByte = new byte[0];
        try {
            uidByte = uid.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // The uid must encode to at most 32 bytes, since the header ends at offset 41; a shorter
        // uid leaves the remaining bytes zero.
        System.arraycopy(uidByte, 0, head, 10, uidByte.length);
        return head;
    }

    /**
     * 组装要发送的数据包：包头 + 加密后的指令数据
     */
    public static byte[] getSendMessage(String commandStr, String uuid) {
        byte[] jsonBytes = new byte[0];
        try {
            jsonBytes = commandStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // A null result means the body could not be produced, and the method then returns null
        // instead of a packet.
        byte[] encryptJsonBytes = ApUtil.encrypt(jsonBytes);
        if (encryptJsonBytes == null) {
            Log.e(TAG, "getCommand()-jsonBytes is empty after encrypt.");
            return null;
        }
        // The CRC covers only the encoded body and not the header; receiveData checks incoming
        // packets the same way.
        String crc = ApUtil.getCrc32(encryptJsonBytes);


        // The length field counts the header as well as the body, so a 256-byte body gives 298.
        int packetLength = encryptJsonBytes.length + HEAD_LENGTH;
        // The uuid argument fills the two command bytes, and a null uid makes getHead write spaces
        // into the uid area.
        byte[] headData = getHead(packetLength, uuid, crc, null);
        byte[] sendMessage = new byte[packetLength];
        System.arraycopy(headData, 0, sendMessage, 0, HEAD_LENGTH);
        System.arraycopy(encryptJsonBytes, 0, sendMessage, HEAD_LENGTH, encryptJsonBytes.length);
        return sendMessage;
    }

    /**
     * 对得到的数据进行拆包
     */
    private synchronized void mergeData(byte data[]) {
        try {
            if (data != null) {
                if (remainData != null) {
                    byte[] allData = new byte[remainData.length + data.length];
                    System.arraycopy(remainData, 0, allData, 0, remainData.length);
                    System.arraycopy(data, 0, allData, remainData.length, data.length);
                    this.remainData = allData;
                } else {
                    remainData = data;
                }
            }

            // The length field sits at bytes 2 and 3, so at least 4 bytes are needed before it can
            // be read.
            if (remainData == null || remainData.length < 4) {
                return;
            }
            int pakLength = ApUtil.bytesToInt(remainData, 2);
            // With 100 bytes buffered and a length field of 60, bytes 0 to 59 are delivered and
            // the other 40 are kept; with only 50 buffered, nothing happens until more data
            // arrives.
            if (remainData.length < pakLength) {
                return;
            }

            //将这个包完整的返回
            receiveData(Arrays.copyOfRange(remainData, 0, pakLength));
            //接着处理下一个包
            remainData = Arrays.copyOfRange(remainData, pakLength, remainData.length);
            // The recursive call with null drains any further complete packets that are already
            // buffered, one call level per packet.
            mergeData(null);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 这个函数得到服务器发送过来的数据
     */
    private void receiveData(byte[] commandData) {
        // Bytes 6 to 9 are the sender's CRC as hex, compared without regard to case with the CRC
        // computed over the body.
        String receiveCrc = ApUtil.bytesToHexString(commandData, 6, 4);
        byte[] jsonBytes = Arrays.copyOfRange(commandData, HEAD_LENGTH, commandData.length);//得到加密的data
        String crc = ApUtil.getCrc32(jsonBytes);
        // A packet whose CRC does not match is logged and dropped, and listeners are not told.
        if (receiveCrc == null || !receiveCrc.equalsIgnoreCase(crc)) {
            Log.e(TAG, "receiveCrc isn't equal crc:" + crc + ", receiveCrc:" + receiveCrc);
            return;
        }

        jsonBytes = ApUtil.decrypt(jsonBytes);//将加密的data解密
        if (jsonBytes != null) {
            String jsonMessage = null;
            try {
                jsonMessage = new String(jsonBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            if (jsonMessage != null) {
                MyLogger.kLog().json(jsonMessage, 4);
            }

            // Listeners receive jsonMessage even when it is null, which happens when UTF-8
            // decoding fails.
            for (OnTcpClientListener onTcpClientListener : onTcpClientListeners) {
                if (onTcpClientListener != null) {
                    onTcpClientListener.onReceive(jsonMessage);
                }
            }

            if (jsonMessage != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonMessage);
                    // Missing fields fall back to 0 or an empty string, so the event is posted
                    // even for JSON that lacks these keys.
                    int cmd = jsonObject.optInt("cmd");
                    long serial = jsonObject.optLong("serial");
                    String uid = jsonObject.optString("uid");
                    int status = jsonObject.optInt("status", 0);
                    LockDataReceiveEvent event = new LockDataReceiveEvent(cmd, serial, uid, status);
                    event.setPayloadJson(jsonObject);
                    EventBus.getDefault().post(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            Log.e(TAG, "jsonBytes is null after decrypt.");
        }
    }

    /**
     * Always runs on the main looper, so listener callbacks for failures and all packet parsing
     * happen there.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CONNECT_FAIL:
                MyLogger.wulog().i("socket 连接异常");
                for (OnTcpClientListener onTcpClientListener : onTcpClientListeners) {
                    if (onTcpClientListener != null) {
                        onTcpClientListener.onConnectFail();
                    }
                }
                break;
            case SEND_FAIL:
                for (OnTcpClientListener onTcpClientListener : onTcpClientListeners) {
                    if (onTcpClientListener != null) {
                        onTcpClientListener.onSendFail();
                    }
                }
                break;
            case RECEIVE:
                Object object = msg.obj;
                if (object != null) {
                    byte[] data = (byte[]) object;
                    mergeData(data);
                }
                break;
            case RECEIVE_ERROR:
                MyLogger.wulog().i("处理socket接收异常");
                for (OnTcpClientListener onTcpClientListener : onTcpClientListeners) {
                    if (onTcpClientListener != null) {
                        onTcpClientListener.onReceiveError();
                    }
                }
                // The event carries the uid saved by the last connect, which may be null if none
                // was ever given.
                ApSocketEvent event = new ApSocketEvent(ErrorCode.SOCKET_EXCEPTION, uid);
                EventBus.getDefault().post(event);
                break;
        }
        return true;
    }

    /**
     * 读取socket
     */
    public class ReadThread implements Runnable {
        public void run() {
            try{
                // One 32 KiB buffer is reused for every read in this thread.
                ByteBuffer readBuffer = ByteBuffer.allocate(32768);
                // select() blocks until the channel is readable; the loop ends when it returns 0
                // or once close() has set the stop flag.
                while (selector.select() > 0 && !isStopReadThread) {// 此方法执行处于block状态，直到Selector中注册的事件发生时才会继续运行
                    // selectedKeys()中包含了每个准备好某一I/O操作的channel的SelectionKey
                    for (SelectionKey selectionKey : selector.selectedKeys()) {
                        if (selectionKey.isReadable() && !isStopReadThread) {
                            SocketChannel socketChannel = (SocketChannel) selectionKey.channel();
                            Socket socket = socketChannel.socket();
                            socket.setSoTimeout(0);
                            // 准备进行读取数据

                            ByteArrayOutputStream received = new ByteArrayOutputStream();
                            // 读取服务器发送来的数据到缓冲区中
                            int bytesRead = 0;
                            int readCount;
                            readBuffer.clear();
                            // On a non-blocking channel, read returns 0 when no more bytes are
                            // available and -1 when the peer has closed, so this drains whatever
                            // has arrived so far.
                            while ((readCount = socketChannel.read(readBuffer)) > 0 && !isStopReadThread) {//没有数据就退出，拆包交给mergeData处理
                                readBuffer.flip();
                                bytesRead += readBuffer.limit();
                                byte[] tempContent = new byte[readBuffer.limit()];
                                readBuffer.get(tempContent);
                                received.write(tempContent);
                            }
                            // A chunk may hold part of a packet or several packets, which is why
                            // mergeData splits and joins them later.
                            if (bytesRead > 0) {
                                byte[] content = received
                                        .toByteArray();
                                Message msg = new Message();
                                msg.what = RECEIVE;
                                msg.obj = content;
                                handler.sendMessage(msg);
                            }
                            // A return of -1 means the server closed the stream; throwing sends
                            // control to the catch block, which closes the client and reports the
                            // error.
                            if (readCount < 0) {
                                throw new EOFException("socket closed by server");
                            }
                            // 继续监听读事件
                            selectionKey.interestOps(SelectionKey.OP_READ);
                        }
                        selector.selectedKeys().remove(selectionKey); // 删除正在处理的SelectionKey
                    }
                }
            }catch (Exception ex){
                MyLogger.wlog().e(ex);
                close();
                handler.sendEmptyMessage(RECEIVE_ERROR);
            }
        }
    }

    /**
     * onReceiveError, onConnectFail, onSendFail and onReceive are called on the main thread;
     * disConnect is called on whichever thread runs disconnect.
     */
    public interface OnTcpClientListener {
        void onReceiveError();

        void onConnectFail();

        void onSendFail();

        void onReceive(String json);

        void disConnect();
    }
}
