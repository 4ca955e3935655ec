/*
 * Keeps one Mina NioSocketConnector and a map from target key to ConnectFuture. The server is
 * stored under "server" and each gateway under its uid. connectServer and connectGateway drop any
 * existing entry and then call connect2Count, which tries connect up to three times. A successful
 * connect stores the future and, for the server, records its session in SessionState. send looks
 * the session up by key and blocks on the write, while initMina disposes everything and builds a
 * new connector with the frame codec and MinaClientHandler; after releaseSocket, connect refuses
 * to rebuild.
 */
package com.zenlavex.homemate.socket;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetTimeoutHelper;
import com.zenlavex.homemate.core.ServerStatusNotifier;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.MixpadCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import common.device.lan.cache.HubAddressLookup;

/**
 * @brief mina socket连接，进行网关和服务器的socket连接、发送数据及断开连接等功能
 */
public class MinaSocket {

    /**
     * 网关socket连接超时时间3s
     */
    public static final long TIMEOUT_CONNECT_GATEWAY = 3000L;

    public static final long TIMEOUT_CONNECT_SERVER = 4000L;// 服务器，socket连接超时默认为4秒

    public static final int TIMEOUT_WRITE = 5;// 发送超时是5s

    /**
     * An entry is put only after a successful connect and removed by doDisconnect or
     * disConnectConnectors, so a present entry can still hold a session that has since closed.
     */
    public static ConcurrentHashMap<String, ConnectFuture> sConnectFutures = new ConcurrentHashMap<String, ConnectFuture>();

    /**
     * initMina can replace this field from any calling thread. A disposed connector cannot connect
     * again, so connect rebuilds it unless isMinaRelease is set.
     */
    public static volatile NioSocketConnector sConnector = new NioSocketConnector();

    public static final String KEY_SERVER = "server";

    /**
     * Ports of the server and of the gateways; a test or debug setting may point them elsewhere.
     */
    public static int sServerPort = 10001;
    public static int sGatewayPort = 8088;

    /**
     * Set by releaseSocket and cleared by initMina; while true, connect returns SOCKET_EXCEPTION
     * instead of recreating a disposed connector.
     */
    public static volatile boolean isMinaRelease = false;

    public MinaSocket(Context context) {

    }

    /**
     * socket连接服务器、某个网关大循环，主要对mina的一些异常进行了处理
     *
     * @param target
     * @param ip
     * @param isServer
     * @return
     */
    public static int connect(String target, String ip, boolean isServer) {
        MyLogger.kLog().d("key:" + target + ",ip:" + ip + ",isConnectServer:" + isServer);
        // initMina always assigns a new connector, so this only matters if the field is set to
        // null elsewhere.
        if (sConnector == null) {
            MyLogger.commLog().e("sConnector is null");
            return ErrorCode.SOCKET_EXCEPTION;
        }
        try {
            if (sConnector.isDisposed() || sConnector.isDisposing()) {
                if (isMinaRelease) {
                    MyLogger.commLog().e("Mina has been disposed.");
                    return ErrorCode.SOCKET_EXCEPTION;
                } else {
                    MyLogger.commLog().e("Mina is disposed,reset mina.");
                    initMina();
                }
            }
            // Port depends only on the key: "server" uses sServerPort (10001), any other key (a
            // gateway uid) uses sGatewayPort (8088).
            int port = target.equals(KEY_SERVER) ? sServerPort : sGatewayPort;
            // The server timeout comes from NetTimeoutHelper, starting from 4000 ms, while
            // gateways always get 3000 ms; the value is set on the shared connector before
            // connecting.
            long timeout = isServer ? NetTimeoutHelper.adjustTimeout(ViHomeApplication.getContext(), 4000) : TIMEOUT_CONNECT_GATEWAY;
            sConnector.setConnectTimeoutMillis(timeout);
            MyLogger.commLog().d(target + " start to connect " + ip + "(" + port + ")" + ",timeout:" + timeout);
            InetSocketAddress address = new InetSocketAddress(ip, port);
            ConnectFuture future = sConnector.connect(address);
            //阻塞timeout时间内，继续向下执行
            future.awaitUninterruptibly(timeout);
            // A future still pending after the wait is handled like a failed one and is not stored
            // in the map.
            if (future.isConnected()) {
                // Replaces any earlier future for the same key without closing its session;
                // connectServer and connectGateway disconnect the key first.
                sConnectFutures.put(target, future);
                IoSession session = future.getSession();
                if (session != null && KEY_SERVER.equals(target)) {
                    // SessionState tracks only the latest connected server session; sessionClosed
                    // compares ids against it.
                    SessionState.getInstance().setSessionId(session.getId());
                    SessionState.getInstance().setEnabled(true);
                }
                MyLogger.commLog().i(target + " connect " + ip + " success." + "session:" + session);
                return ErrorCode.SUCCESS;
            } else {
                MyLogger.commLog().e("Fail to connect " + target
                        + ",ip:" + ip + ",port:" + port + ",socketTimeout:" + sConnector.getConnectTimeoutMillis());
                // Separates no network from a socket failure on a working network; connect2Count
                // retries only the latter.
                if (!NetUtil.isNetworkEnable(ViHomeApplication.getContext())) {
                    return ErrorCode.NET_DISCONNECT;
                } else {
                    return ErrorCode.SOCKET_EXCEPTION;
                }
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            MyLogger.commLog().e("Fail to connect " + target + ",ip:" + ip);
            // A connector without a handler is rebuilt, which also closes every stored connection.
            if (sConnector.getHandler()==null) {
                MyLogger.commLog().e("Mina handler is not set,reset handler.");
                initMina();
            }
            //网络不可用时返回网络不可用错误码
            if (!NetUtil.isNetworkEnable(ViHomeApplication.getContext())) {
                return ErrorCode.NET_DISCONNECT;
            } else {
                return ErrorCode.SOCKET_EXCEPTION;
            }
        }
    }

    /**
     * socket连接
     *
     * @param target
     * @param ip
     * @param count
     * @return
     */
    public static int connect2Count(String target, String ip, int count, boolean isServer) {
        // Attempts are clamped to 1 to 3; e.g. count 5 gives 3 attempts and count 0 gives 1.
        if (count < 1) {
            count = 1;
        } else if (count > 3) {
            count = 3;
        }

        int errorCode = ErrorCode.SOCKET_EXCEPTION;
        for (int i = 0; i < count; i++) {
            errorCode = connect(target, ip, isServer);
            // Only SOCKET_EXCEPTION is retried; SUCCESS or NET_DISCONNECT ends the loop at once,
            // with no 1 s wait.
            if (errorCode != ErrorCode.SOCKET_EXCEPTION) {
                break;
            }
            if (i < count - 1) {// 连接失败且不是最后一次,休眠1s
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                    // An interrupt stops the retries and returns the last error code.
                    break;
                }
            }
        }

        return errorCode;
    }


    /**
     * 连接网关的ip
     *
     * @param uid
     * @return
     */
    public static int connectGateway(String uid) {
        MyLogger.commLog().d("uid:" + uid);
        String ip = HubAddressLookup.getGatewayIp(ViHomeApplication.getContext(), uid);
        // When AppTool.isMixPadBySource holds and the uid equals the cached MixPad uid, loopback
        // replaces the looked-up address.
        if (AppTool.isMixPadBySource() && StringUtil.isEqual(uid, MixpadCache.getMixpadUid())) {
            ip = "127.0.0.1";
        }
        if (StringUtil.isEmpty(ip)) {
            MyLogger.commLog().e("uid:" + uid + " Can't obtain ip");
            // Returns 1 without trying to connect when no address is found.
            return 1;
        } else {
            // 断开现有连接
            doDisconnect(uid);
        }

        // Two attempts with the 3000 ms gateway timeout and a 1 s pause between them bound a
        // failing gateway at about 7 s.
        int count = 2;
        return connect2Count(uid, ip, count, false);
    }

    /**
     * 初始化成功返回0
     *
     * @param ip
     * @return
     */
    public static int connectServer(String ip) {
        // 断开现有连接
        doDisconnect(KEY_SERVER);
        // That one host name gets a single attempt; any other address gets two.
        int count = "main.server.example".equals(ip)? 1 : 2;
        int errorCode = connect2Count(KEY_SERVER, ip, count, true);
        if (errorCode == ErrorCode.SUCCESS){
            // Only a successful connect asks ServerStatusNotifier for a check.
            ServerStatusNotifier.getInstance().requestCheck();
        }
        return errorCode;
    }

    public static void disConnectConnectors() {
        if (sConnectFutures != null && !sConnectFutures.isEmpty()) {
            ConnectFuture future;
            for (Map.Entry<String, ConnectFuture> entry : sConnectFutures.entrySet()) {
                future = entry.getValue();
                if (future != null) {
                    IoSession ioSession = future.getSession();
                    if (ioSession != null) {
                        // closeNow drops queued writes, unlike the closeOnFlush used by
                        // doDisconnect.
                        ioSession.closeNow();
                    }
                    future.cancel();
                }
            }
            sConnectFutures.clear();
        }

        if (sConnector != null && sConnector.isActive()) {
            try {
                // After dispose, the next connect sees isDisposed; it then rebuilds through
                // initMina, or fails if releaseSocket set isMinaRelease.
                sConnector.dispose();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    public static void releaseSocket() {
        isMinaRelease = true;
        disConnectConnectors();
    }

    public static void disconnect(String target) {
        doDisconnect(target);
    }

    /**
     * 断开socket连接
     *
     * @param target
     */
    public static void doDisconnect(String target) {
        MyLogger.commLog().d("Disconnect socket. key:" + target);
        if (target == null) {
            return;
        }
        ConnectFuture future;
        try {
            // Removing first means send and isConnected stop seeing this target even if closing
            // the session fails below.
            future = sConnectFutures.remove(target);
            if (future != null) {
                IoSession ioSession = future.getSession();
                if (ioSession != null) {
                    // closeOnFlush lets writes already queued go out before the session closes.
                    ioSession.closeOnFlush();
                }
                future.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 获取指定连接的session
     *
     * @param target
     * @return
     */
    public static IoSession getIoSession(String target) {
        if (!TextUtils.isEmpty(target)) {
            ConnectFuture future = sConnectFutures.get(target);
            if (future != null) {
                return future.getSession();
            }
        }
        return null;
    }

    /**
     * 发送消息到网关或服务器
     *
     * @param target
     * @param message
     */
    public static int send(String target, byte[] message, RequestConfig requestConfig, long serial) {
        int errorCode = ErrorCode.SUCCESS;
        if (message == null || target == null) {
            MyLogger.kLog().e("target:null,message:null one or more obj is null.serial:" + serial);
            return NetUtil.isNetworkEnable(ViHomeApplication.getContext()) ? 259 : ErrorCode.NET_DISCONNECT;
        }
        // requestConfig must not be null, because getTarget reads it outside the try; a config
        // target of 1 always selects the server entry, whatever target names.
        String key = getTarget(target, requestConfig);
        try {
            if (sConnectFutures.containsKey(key)) {
                ConnectFuture future = sConnectFutures.get(key);
                IoSession ioSession = future.getSession();
                // Locking the session keeps writes and their waits from interleaving on it; the
                // future is Mina's own lock, which its I/O thread takes while a new session opens.
                synchronized (ioSession != null ? ioSession : future) {
                    if (ioSession != null) {
                        WriteFuture writeFuture = ioSession.write(message);
                        if (writeFuture != null) {
                            RequestConf requestConf = requestConfig.requestConf;
                            // Waits at most lastTimeoutTime ms when it is positive; otherwise the
                            // wait has no time limit.
                            if (requestConf != null && requestConf.lastTimeoutTime > 0) {
                                writeFuture.awaitUninterruptibly(requestConf.lastTimeoutTime);
                            } else {
                                writeFuture.awaitUninterruptibly();
                            }
                            if (writeFuture.isWritten()) {
                                MyLogger.commLog().i("isWritten:true" + ",serial:" + serial + ",ioSession:" + ioSession);
                            } else {
                                MyLogger.commLog().w("Fail to write message to " + target
                                        + ",serial:" + serial
                                        + ",ioSession:" + ioSession
                                        + "\n" + sConnectFutures);
                                errorCode = ErrorCode.SOCKET_EXCEPTION;
                            }
                        } else {
                            MyLogger.commLog().e("Could not obtain WriteFuture" + ",request " + target + " fail." + "serial:" + serial);
                            errorCode = ErrorCode.SOCKET_EXCEPTION;
                        }
                    } else {
                        MyLogger.commLog().e(target + " ioSession is null." + "serial:" + serial);
                        errorCode = ErrorCode.SOCKET_EXCEPTION;
                    }
                }
            } else {
                MyLogger.commLog().e(sConnectFutures + " not contain " + key + ",serial:" + serial);
                errorCode = ErrorCode.SOCKET_EXCEPTION;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            errorCode = ErrorCode.SOCKET_EXCEPTION;
        }
        // Any failure becomes NET_DISCONNECT when the network is off, so callers can tell it apart
        // from a socket error.
        if (errorCode != ErrorCode.SUCCESS && !NetUtil.isNetworkEnable(ViHomeApplication.getContext())) {
            errorCode = ErrorCode.NET_DISCONNECT;
        }
        return errorCode;
    }

    public static String getTarget(String target, RequestConfig requestConfig) {
        return requestConfig.target == 1 ? KEY_SERVER : target;
    }

    /**
     * 判断到服务器的连接是否正常
     *
     * @return true : Socket 连接正常<br/>
     * false : Socket 连接不正常
     */
    public static boolean isServerConnected() {
        //直接获取SessionState中的内存缓存的值
        return SessionState.getInstance().isEnabled();
    }

    /**
     * 判断到指定网关的连接是否正常
     *
     * @return true : Socket 连接正常<br/>
     * false : Socket 连接不正常
     */
    public static boolean isGatewayConnected(String uid) {
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null or empty." + "uid:" + uid);
            return false;
        }
        return isConnected(uid, false);
    }

    /**
     * 判断到服务器或者是某个网关的连接是否正常
     *
     * @return true : Socket 连接正常<br/>
     * false : Socket 连接不正常
     */
    public static boolean isConnected(String target, boolean isServer) {
        String key;
        boolean connected = false;
        if (isServer) {
            key = KEY_SERVER;
        } else {
            key = target;
        }
        // A missing entry, a null session and a closed session all read as not connected.
        ConnectFuture future = sConnectFutures.get(key);
        if (future == null) {
            MyLogger.commLog().w("Not found " + key + " in sConnectFutures:" + sConnectFutures);
        } else {
            IoSession ioSession = future.getSession();
            if (ioSession != null) {
                connected = ioSession.isConnected();
                if (!connected) {
                    MyLogger.commLog().w("key:" + key + " disconnect,ioSession:" + ioSession);
                } else {
                    MyLogger.commLog().i(key + " is connected.");
                }
            } else {
                MyLogger.commLog().w("ioSession is empty");
            }
        }
        return connected;
    }

    /**
     * 初始化socket
     */
    public static void initSocket() {
        MyLogger.kLog().w("Init mina");
        initMina();
    }

    public static void initMina() {

        try {
            // Closes every stored session and disposes the old connector before the field is
            // replaced.
            disConnectConnectors();
            // Clearing the handler makes getHandler below build a new MinaClientHandler with a new
            // MessageReceiver.
            MinaClientHandler.resetHandler();
            isMinaRelease = false;
            //初始化客户端
            sConnector = new NioSocketConnector();
            // The codec filter turns the byte stream into frames before
            // MinaClientHandler.messageReceived sees them.
            sConnector.getFilterChain().addLast("codec",
                    new ProtocolCodecFilter(new MinaCodecFactory())); //设置编码过滤器
            sConnector.setHandler(MinaClientHandler.getHandler(ViHomeApplication.getContext()));
            // 设置连接超时时间
            sConnector.setConnectTimeoutMillis(TIMEOUT_CONNECT_SERVER);
            SocketSessionConfig sessionConfig = sConnector.getSessionConfig();
            sessionConfig.setReuseAddress(true); //设置每一个非主监听连接的端口可以重用
            sessionConfig.setKeepAlive(true);    //设置每一个非主监听连接都激活
            // Mina reads this write timeout in seconds.
            sessionConfig.setWriteTimeout(TIMEOUT_WRITE); //发送消息超时时间
            sessionConfig.setTcpNoDelay(true);   //设置每一个非主监听连接置tcpNoDelay为true
            sessionConfig.setSoLinger(0);        //设置当Socket被关闭时延迟等待发送余下数据的时间。
        } catch (Exception e) {
            // Failures are only logged; connect checks for a missing handler after an exception
            // and calls initMina again.
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }

    }
}
