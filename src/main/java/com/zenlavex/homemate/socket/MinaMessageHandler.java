/*
 * Provides the same receive path as MinaClientHandler. Each decoded frame goes to a
 * MessageReceiver on the shared thread pool, together with the sender's ip and port, and the
 * receive time is saved per ip. A single instance is kept in its own static field, separate from
 * MinaClientHandler's. getHandler rebuilds it when either that field or the static Context is
 * null. Session create and close only log here and never touch SessionState.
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
public class MinaMessageHandler extends IoHandlerAdapter {

    public MessageReceiver mMessageProcessor;
    public MinaMessageHandler(Context context) {
        // Overwrites the static context read by getContext for every message, whichever instance
        // handles it.
        sContext = context;
        mMessageProcessor = new MessageReceiver(context);
        mThreadPool = ZenlavexThreadPool.getInstance();
    }
    public static  MinaMessageHandler sHandler = null;
    public static Context sContext;
    public ZenlavexThreadPool mThreadPool;
    public final static String TAG = MinaMessageHandler.class.getSimpleName();

    public static MinaMessageHandler getHandler(Context context) {
        // A null context also forces a rebuild, which creates a new MessageReceiver.
        if (sHandler == null || sContext == null) {
            MyLogger.kLog().d("Init mina handler." + "sMinaClientHandler:" + sHandler + ",sContext:" + sContext);
            createHandler(context);
        }
        return sHandler;
    }

    public static synchronized void createHandler(Context context) {
        sHandler = new MinaMessageHandler(context);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        MyLogger.commLog().e("exceptionCaught()-session:" + session);
        if (cause != null) {
            cause.printStackTrace();
        }
    }

    public static MessageReceiver getMessageProcessor(MinaMessageHandler handler) {
        return handler.mMessageProcessor;
    }

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        try {
            // Dispatch runs off Mina's I/O thread; the session and message are read inside the
            // task, after this method returns.
            mThreadPool.submitJsonTask(new Runnable() {
                @Override
                public void run() {
                    // Assumes a TCP peer address; the ip is both the sender passed to
                    // MessageReceiver and the SocketTimeCache key.
                    InetSocketAddress inetSocketAddress = (InetSocketAddress) session.getRemoteAddress();
                    String ip = inetSocketAddress.getAddress().getHostAddress();
                    int port = inetSocketAddress.getPort();
                    byte[] data = (byte[]) message;
                    try {
                        getMessageProcessor(MinaMessageHandler.this).onMessageReceived(getContext(),data, ip, port);
                    } catch (Exception e) {
                        // Errors are logged and swallowed so the receive time below is still
                        // stored.
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                    //存储接收数据的时间
                    SocketTimeCache.saveSocketTime(ip);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
        // Logged at error level, but no connection state is cleared here.
        MyLogger.commLog().e("sessionClosed()-session:" + session
                + ",isConneted:" + session.isConnected());
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        MyLogger.commLog().i("sessionCreated()-session:" + session);
    }
}
