/*
 * Receives Mina session events for the connector that MinaSocket.initMina builds, and hands each
 * decoded frame to a MessageReceiver on the shared thread pool instead of Mina's I/O thread. A
 * single handler is held in a static field. getHandler rebuilds it when either the handler or the
 * static Context is null. resetHandler clears it so the next getHandler builds a fresh one. The
 * Context from the latest constructor is stored statically and used for every message, whichever
 * instance handles it. Session create and close events update the SessionState entry that
 * MinaSocket.connect fills for the server session.
 */
package com.zenlavex.homemate.socket;

import android.content.Context;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.SocketTimeCache;

import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * @brief Mina连接处理类
 */
public class MinaClientHandler extends IoHandlerAdapter {

    /**
     * Built once per instance in the constructor; every frame this handler receives goes through
     * it.
     */
    public MessageReceiver mMessageProcessor;
    public static Context sContext;

    public MinaClientHandler(Context context) {
        // Overwrites the static context, so the most recently built handler's context is what
        // getContext returns for all instances.
        sContext = context;
        mMessageProcessor = new MessageReceiver(context);
        mThreadPool = ZenlavexThreadPool.getInstance();
    }

    public static MinaClientHandler sMinaClientHandler = null;
    //大循环线程池
    public ZenlavexThreadPool mThreadPool;

    /**
     * 重置handler
     */
    public static void resetHandler() {
        sMinaClientHandler = null;
    }

    /**
     * 获取Handler
     *
     * @param context
     * @return
     */
    public static MinaClientHandler getHandler(Context context) {
        // A null context also forces a rebuild, and each rebuild creates a new MessageReceiver.
        if (sMinaClientHandler == null || sContext == null) {
            MyLogger.kLog().d("Init mina handler." + "sMinaClientHandler:" + sMinaClientHandler + ",sContext:" + sContext);
            createHandler(context);
        }
        return sMinaClientHandler;
    }

    /**
     * 创建handler
     *
     * @param context
     */
    public static synchronized void createHandler(Context context) {
        sMinaClientHandler = new MinaClientHandler(context);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        // Only logs the session and stack trace; nothing here closes the session or clears
        // SessionState.
        MyLogger.commLog().e("exceptionCaught()-session:" + session);
        if (cause != null) {
            cause.printStackTrace();
        }
    }

    public static MessageReceiver getMessageProcessor(MinaClientHandler handler) {
        return handler.mMessageProcessor;
    }

    public static Context getContext() {
        return sContext;
    }

    //所有收到数据的大循环
    @Override
    public void messageReceived(IoSession session, Object message) {
        try {
            // The work runs on the pool so a slow MessageReceiver does not hold up Mina's reads;
            // the session and message are read inside the task, after this method has returned.
            mThreadPool.submitJsonTask(new Runnable() {
                @Override
                public void run() {
                    // Assumes a TCP peer address; the ip string is both the sender passed to
                    // MessageReceiver and the key under which SocketTimeCache stores the receive
                    // time.
                    InetSocketAddress inetSocketAddress = (InetSocketAddress) session.getRemoteAddress();
                    String ip = inetSocketAddress.getAddress().getHostAddress();
                    int port = inetSocketAddress.getPort();
                    // MinaFrameDecoder writes byte arrays, so each message is one whole frame
                    // including its 4-byte header.
                    byte[] data = (byte[]) message;
                    try {
                        getMessageProcessor(MinaClientHandler.this).onMessageReceived(getContext(), data, ip, port);
                    } catch (Exception e) {
                        // A failure in processing is logged and swallowed, so the receive time
                        // below is still saved for this ip.
                        MyLogger.commLog().e(e);
                    }
                    //存储接收数据的时间
                    SocketTimeCache.saveSocketTime(ip);
                }
            });
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
        MyLogger.commLog().w("sessionClosed()-session:" + session
                + ",isConneted:" + session.isConnected());
        try {

            // State is cleared only when the closed session is the one SessionState tracks, so
            // closing an older server session or a gateway session leaves the current server
            // session enabled.
            if (SessionState.getInstance().matchesSession(session.getId())) {
                SessionState.getInstance().setSessionId(-1L);
                SessionState.getInstance().setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        MyLogger.commLog().i("sessionCreated()-session:" + session);
        try {
            // Sets state only when the id already matches the tracked one; a new server session is
            // registered by MinaSocket.connect once its connect future completes.
            if (SessionState.getInstance().matchesSession(session.getId())) {
                SessionState.getInstance().setSessionId(session.getId());
                SessionState.getInstance().setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
