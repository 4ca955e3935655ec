/*
 * Fetches the latest messages for a family and fans the result out to registered listeners. One
 * process-wide instance, made by getInstance, owns a QueryLastMessage request and registers itself
 * as that request's result listener. Replies therefore come back through onResultReturn. It sends
 * a zero result to onLatestMessage and any other result code to onQueryFail. Each query first
 * stops the previous one, then sends the family id together with the last update time that
 * MessageLastDao holds for that family.
 */
package com.zenlavex.homemate.model.message;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.MessageLastDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryLastMessageEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.QueryLastMessage;

import java.util.List;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * 最新消息
 * <p/>
 * 查询家庭下的最新消息
 */
public class QueryLatestMessage implements EventDataListener {
    public static final String LOCK = "queryLatestMessageLock";
    public static QueryLatestMessage sQueryLatestMessage;
    public Context mContext;
    public QueryLastMessage mQueryLastMessage;
    /**
     * A concurrent set lets listeners be added or removed while a callback loop is iterating. A
     * listener added twice is notified only once.
     */
    public ConcurrentHashSet<OnQueryLatestMessageListener> mOnQueryLatestMessageListeners = new ConcurrentHashSet<OnQueryLatestMessageListener>();
    public MessageLastDao mMessageLastDao;

    public QueryLatestMessage(Context context) {
        this.mContext = context;
        mQueryLastMessage = new QueryLastMessage(mContext);
        mQueryLastMessage.setEventDataListener(this);
        mMessageLastDao = new MessageLastDao();
    }

    /**
     * Double-checked creation under LOCK. Only the first caller's context is kept, and contexts
     * passed later are ignored.
     */
    public static QueryLatestMessage getInstance(Context context) {
        if (null == sQueryLatestMessage) {
            synchronized (LOCK) {
                if (null == sQueryLatestMessage) {
                    sQueryLatestMessage = new QueryLatestMessage(context);
                }
            }
        }
        return sQueryLatestMessage;
    }

    public void addQueryLatestMessageListener(OnQueryLatestMessageListener listener) {
        if (null != listener) {
            mOnQueryLatestMessageListeners.add(listener);
        }
    }

    @Override
    public final void onResultReturn(BaseEvent event) {
        MyLogger.kLog().d(event);
        // Events of any other type are only logged, and no listener is called for them.
        if (event instanceof QueryLastMessageEvent) {
            QueryLastMessageEvent queryMessageLast = (QueryLastMessageEvent) event;
            int result = queryMessageLast.getResult();
            // Zero means success. Any other result code is handed to the listeners unchanged.
            if (result == 0) {
                callbackLatestMessage(queryMessageLast.getMessageList());
            } else {
                callbackFail(result);
            }
        }
    }

    public void queryLatestMessageByFamilyId(String familyId) {
        // Stops the previous query before starting the new one, so switching families does not
        // leave two queries running on the shared request object.
        mQueryLastMessage.stopQuery();
        long lastUpdateTime = mMessageLastDao.getLastUpdateTime(familyId);
        MyLogger.kLog().d("familyId:" + familyId + ",lastTime:" + lastUpdateTime);
        mQueryLastMessage.queryLastMessage(familyId, lastUpdateTime);
    }

    public void release() {
        // The singleton field is not reset. After this call, getInstance returns this same object
        // with no listeners until new ones are added.
        BaseRequest.stopRequests(mQueryLastMessage);

        if (null != this.mOnQueryLatestMessageListeners) {
            this.mOnQueryLatestMessageListeners.clear();
        }
    }

    private void callbackLatestMessage(List<MessageLast> messages) {
        // Every listener receives the same list instance taken from the reply.
        if (null != mOnQueryLatestMessageListeners && !mOnQueryLatestMessageListeners.isEmpty()) {
            for (OnQueryLatestMessageListener listener : mOnQueryLatestMessageListeners) {
                if (listener != null) {
                    listener.onLatestMessage(messages);
                }
            }
        }
    }

    private void callbackFail(int errorCode) {
        if (null != mOnQueryLatestMessageListeners && !mOnQueryLatestMessageListeners.isEmpty()) {
            for (OnQueryLatestMessageListener listener : mOnQueryLatestMessageListeners) {
                if (listener != null) {
                    listener.onQueryFail(errorCode);
                }
            }
        }
    }

    public interface OnQueryLatestMessageListener {

        void onLatestMessage(List<MessageLast> messageLastList);

        void onQueryFail(int errorCode);
    }

    public void removeQueryLatestMessageListener(
            OnQueryLatestMessageListener listener) {
        if (null != listener) {
            mOnQueryLatestMessageListeners.remove(listener);
        }
    }


    public void stopQuery() {
        mQueryLastMessage.stopQuery();
    }

}
