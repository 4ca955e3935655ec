/*
 * Relays family-data changes to listeners. Any caller passes a user id to noticeFamilyChanged,
 * which posts a FamilyChangedEvent on the default EventBus. The shared instance is subscribed in
 * its constructor, receives the event on the main thread, loads that user's families from
 * FamilyDao and hands the list to each registered listener. getInstance creates the shared
 * instance on first use. release empties the listeners, clears the static reference when it is
 * this instance, and unsubscribes from the bus.
 */
package com.zenlavex.homemate.model.family;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * 家庭改变检测
 */
public class CheckFamilyChange {
    /**
     * Created lazily by getInstance. After release() a new, subscribed instance is created on the
     * next call.
     */
    public static CheckFamilyChange sCheckFamilyChange;
    /**
     * Set semantics mean a listener registered twice is held once and removed by a single
     * unregisterListener call.
     */
    public ConcurrentHashSet<OnFamilyChangedListener> mOnFamilyChangedListeners = new ConcurrentHashSet<OnFamilyChangedListener>();

    /**
     * A registration failure is only logged, and the instance then exists without receiving
     * FamilyChangedEvent.
     */
    public CheckFamilyChange() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public static final CheckFamilyChange getInstance() {
        if (sCheckFamilyChange == null)
            sCheckFamilyChange = new CheckFamilyChange();
        return sCheckFamilyChange;
    }

    /**
     * 通知家庭数据变更监听
     *
     * @param userId user ID
     */
    public static void noticeFamilyChanged(String userId) {
        // A null or empty user id posts nothing, so no listener is notified.
        if (!TextUtils.isEmpty(userId)) {
            FamilyChangedEvent familyChangedEvent = new FamilyChangedEvent(userId);
            EventBus.getDefault().post(familyChangedEvent);
        }
    }


    /**
     * 家庭数据变更事件
     *
     * @param event 家庭数据变更事件类
     */
    public void onEventMainThread(FamilyChangedEvent event) {
        String userId = event.getUserId();
        MyLogger.kLog().d("userId:" + userId + ",mOnFamilyChangedListeners:" + mOnFamilyChangedListeners);
        // The database is queried only when at least one listener exists, and every listener
        // receives the same list object.
        if (CollectionUtils.isNotEmpty(mOnFamilyChangedListeners)) {
            List<Family> families = FamilyDao.getInstance().getFamilies(userId);
            for (OnFamilyChangedListener onFamilyChangedListener : mOnFamilyChangedListeners) {
                onFamilyChangedListener.onFamilyChanged(families);
            }
        }
    }

    /**
     * 注册家庭数据变更监听
     *
     * @param listener 家庭数据变更监听
     */
    public void registerListener(OnFamilyChangedListener listener) {
        // A null listener is ignored, so the set never holds null.
        if (listener != null)
            mOnFamilyChangedListeners.add(listener);
    }


    /**
     * 销毁
     */
    public void release() {
        // Listeners are cleared first, so nothing registered on this instance is notified again
        // even if unregistering from the bus fails.
        mOnFamilyChangedListeners.clear();
        if (sCheckFamilyChange == this)
            sCheckFamilyChange = null;
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * A null argument is ignored; removing a listener that was never added has no effect.
     */
    public void unregisterListener(OnFamilyChangedListener listener) {
        if (listener != null)
            mOnFamilyChangedListeners.remove(listener);
    }

    /**
     * 家庭数据变更监听接口
     */
    public interface OnFamilyChangedListener {

        /**
         * 家庭数据库数据变更
         *
         * @param families 家庭数据
         */
        void onFamilyChanged(List<Family> families);
    }

}
