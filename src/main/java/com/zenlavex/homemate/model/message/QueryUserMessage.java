/*
 * Queries a family's security messages and its common messages through one shared QueryData
 * request, and reports both to registered listeners. One instance, made by getInstance, listens to
 * that request itself. On a zero result, onResultReturn passes both lists to
 * onQuerySecuritySuccess; any other result goes to onQuerySecurityFail. Every query method first
 * stops the pending request, so starting a common-message query cancels a security query and the
 * reverse. Stored sequence numbers from the local DAOs or BaseCache decide the request bounds,
 * while queryMessageCommon takes its sequence from the caller.
 */
package com.zenlavex.homemate.model.message;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageSecurityDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryUserMessageEvent;
import com.zenlavex.homemate.model.QueryData;

import java.util.List;

import org.apache.mina.util.ConcurrentHashSet;

public class QueryUserMessage implements EventDataListener {
    public static final String LOCK = "QueryUserMessageLock";
    public static QueryUserMessage sQueryUserMessage;
    /**
     * Sent as the last argument of every request, security queries included.
     */
    public static final int MESSAGE_COMMON_MAX_NUM = 20;
    public Context mContext;
    public QueryData mQueryUserMessageRequest;
    /**
     * Concurrent set: listeners may change while a callback loop iterates, and a duplicate
     * registration counts once.
     */
    public ConcurrentHashSet<OnQueryMessageCommonListener> mOnQueryMessageCommonListeners = new ConcurrentHashSet<>();
    public MessageSecurityDao mMessageSecurityDao;
    public MessageCommonDao mMessageCommonDao;
    /**
     * Recorded by queryLatestMessageCommon on each call. The request itself is sent with
     * String.valueOf(-1) rather than this id.
     */
    public String userId;

    public QueryUserMessage(Context context) {
        this.mContext = context;
        mQueryUserMessageRequest = new QueryData(mContext);
        mQueryUserMessageRequest.setEventDataListener(this);
        mMessageSecurityDao = new MessageSecurityDao();
        mMessageCommonDao = MessageCommonDao.getInstance();
    }

    /**
     * Double-checked creation under LOCK. Only the first caller's context is kept.
     */
    public static QueryUserMessage getInstance(Context context) {
        if (null == sQueryUserMessage) {
            synchronized (LOCK) {
                if (null == sQueryUserMessage) {
                    sQueryUserMessage = new QueryUserMessage(context);
                }
            }
        }
        return sQueryUserMessage;
    }

    public void addQueryMessageCommonListener(OnQueryMessageCommonListener listener) {
        if (null != listener) {
            mOnQueryMessageCommonListeners.add(listener);
        }
    }

    @Override
    public final void onResultReturn(BaseEvent event) {
        MyLogger.kLog().d(event);
        if (event instanceof QueryUserMessageEvent) {
            QueryUserMessageEvent queryMessageSecurityEvent = (QueryUserMessageEvent) event;
            int result = queryMessageSecurityEvent.getResult();
            // Zero means success, and both lists of the reply are forwarded. Any other code goes
            // to listeners unchanged.
            if (result == 0) {
                callbackMessageSecurity(queryMessageSecurityEvent.getMessageSecurityList(), queryMessageSecurityEvent.getMessageCommonList());
            } else {
                callbackFail(result);
            }
        }
    }

    public void queryUserMessageSecurity(String familyId) {
        mQueryUserMessageRequest.stopQueryUserMessage();
        MessageSecurity message = mMessageSecurityDao.selLatestMessage(familyId);
        // BaseCache holds one int per family id. When nothing is stored, -1 is read.
        int sequence = BaseCache.getInt(familyId, -1);
        // The newest local sequence is used only when it is strictly greater than the cached one;
        // otherwise -1 is sent. With no local message, the cached value is sent. For example,
        // local 50 with cached 30 sends 50, local 30 with cached 50 sends -1, and no local message
        // with cached 40 sends 40.
        if (message != null) {
            if (message.getSequence() > sequence) {
                sequence = message.getSequence();
            } else {
                sequence = -1;
            }
        } else {
            if (sequence == -1) {
                sequence = -1;
            }
        }

        MyLogger.kLog().d("familyId:" + familyId + ",requestSequence:" + sequence);
        // The second argument is empty here, while both common-message queries pass "-1". The
        // chosen sequence goes in the fifth argument.
        mQueryUserMessageRequest.queryUserMessageRequest(familyId, "", "messageSecurity", -1, sequence, MESSAGE_COMMON_MAX_NUM);
    }

    public void queryLatestMessageCommon(String userId, String familyId) {
        this.userId = userId;
        mQueryUserMessageRequest.stopQueryUserMessage();
        MessageCommon message = mMessageCommonDao.selLatestMessage(userId, familyId);
        // Stays -1 when this user and family have no stored common message. Otherwise it is the
        // newest stored sequence; for example, a stored 120 sends 120 as the fifth argument.
        int sequence = -1;
        if (message != null) {
            sequence = message.getSequence();
        }
        MyLogger.aLog().d("userId:" + userId + ",sequence:" + sequence);
        mQueryUserMessageRequest.queryUserMessageRequest(familyId, String.valueOf(-1), "messageCommon", -1, sequence, MESSAGE_COMMON_MAX_NUM);
    }

    public void queryMessageCommon(String familyId, int sequence) {
        mQueryUserMessageRequest.stopQueryUserMessage();
        MyLogger.aLog().d("familyId:" + familyId + ",maxSequence:" + sequence);
        // Here the caller's sequence goes in the fourth argument, which the log calls maxSequence,
        // and -1 goes in the fifth. This is the reverse of queryLatestMessageCommon; for example,
        // 80 sends 80 and -1.
        mQueryUserMessageRequest.queryUserMessageRequest(familyId, String.valueOf(-1), "messageCommon", sequence, -1, MESSAGE_COMMON_MAX_NUM);
    }

    /**
     * Both lists come from one reply and reach every listener together, whichever query method
     * started the request.
     */
    private void callbackMessageSecurity(List<MessageSecurity> messageSecurityList, List<MessageCommon> messageCommons) {
        if (null != mOnQueryMessageCommonListeners && !mOnQueryMessageCommonListeners.isEmpty()) {
            for (OnQueryMessageCommonListener listener : mOnQueryMessageCommonListeners) {
                if (listener != null) {
                    listener.onQuerySecuritySuccess(messageSecurityList, messageCommons);
                }
            }
        }
    }

    private void callbackFail(int errorCode) {
        if (null != mOnQueryMessageCommonListeners && !mOnQueryMessageCommonListeners.isEmpty()) {
            for (OnQueryMessageCommonListener listener : mOnQueryMessageCommonListeners) {
                if (listener != null) {
                    listener.onQuerySecurityFail(errorCode);
                }
            }
        }
    }

    public interface OnQueryMessageCommonListener {
        void onQuerySecuritySuccess(List<MessageSecurity> messageSecurityList, List<MessageCommon> messageCommons);

        void onQuerySecurityFail(int errorCode);
    }

    public void removeQueryMessageCommonListener(
            OnQueryMessageCommonListener listener) {
        if (null != listener) {
            mOnQueryMessageCommonListeners.remove(listener);
        }
    }


    /**
     * Stops whichever query is pending. Registered listeners are kept.
     */
    public void stopQuery() {
        mQueryUserMessageRequest.stopQueryUserMessage();
    }

}
