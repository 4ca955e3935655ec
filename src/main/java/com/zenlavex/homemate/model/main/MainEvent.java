/*
 * Carries one main-screen notice posted through the greenrobot EventBus. Each constructor fills
 * only the fields for one kind of notice, and the rest keep their Java defaults (0, false, null).
 * Receivers tell the kinds apart by mainActionType and by which payload is non-null, so they must
 * null-check any payload they read. noticeShowChinatelecomDialog builds and posts such an event in
 * one call. No constructor takes the hub-upgrade, location or latest-message payloads, so setters
 * attach them after construction.
 */
package com.zenlavex.homemate.model.main;

import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.event.LocationResultEvent;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.event.login.Login365Event;
import com.zenlavex.homemate.event.main.LoadDataEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 主页事件
 * <p/>
 * {@link #mainActionType} 当前执行的事
 *
 * @see com.zenlavex.homemate.event.gateway.HubUpgradeEvent
 * @see com.zenlavex.homemate.event.LocationResultEvent
 */
public class MainEvent implements Serializable {

    /**
     * 当前动作
     */
    public int mainActionType;
    /**
     * 底栏类型
     */
    public int bottomTabType;

    public boolean showFirstTab = false;

    /**
     * 是否直接跳转到登录页
     */
    public boolean toLoginActivity;

    /**
     * 登录后得到365登录数据
     */
    public Login365Event login365Event;

    /**
     * 主页加载数据动作
     */
    public LoadDataEvent mLoadDataEvent;

    /**
     * 主机固件升级事件
     */
    public HubUpgradeEvent mHubUpgradeEvent;

    /**
     * 定位事件
     */
    public LocationResultEvent mLocationResultEvent;

    /**
     * 最新的消息
     */
    public List<MessageLast> mLatestMessages;

    /**
     * 如果要快速加载其他用户数据，请传进对应的uid
     */
    public String loadImportantDataUid;

    /**
     * Action-only event: every payload stays null, bottomTabType stays 0 and both flags stay
     * false.
     */
    public MainEvent(int mainActionType) {
        this.mainActionType = mainActionType;
    }

    /**
     * Leaves mainActionType at 0, so a receiver recognises this event by a non-null login365Event
     * rather than by the action code.
     */
    public MainEvent(Login365Event login365Event) {
        this.login365Event = login365Event;
    }

    /**
     * Also leaves mainActionType at 0; a non-null loadImportantDataUid is what marks this kind of
     * event.
     */
    public MainEvent(String loadImportantDataUid) {
        this.loadImportantDataUid = loadImportantDataUid;
    }

    public MainEvent(LoadDataEvent mLoadDataEvent) {
        // Unlike the other one-argument constructors, this one also fixes the action code to 2. A
        // load-data event can therefore be recognised by mainActionType alone.
        this.mainActionType = 2;
        this.mLoadDataEvent = mLoadDataEvent;
    }

    /**
     * Sets only the tab fields; mainActionType stays 0 and every payload stays null.
     */
    public MainEvent(int bottomTabType, boolean showFirstTab) {
        this.bottomTabType = bottomTabType;
        this.showFirstTab = showFirstTab;
    }

    public MainEvent(boolean toLoginActivity) {
        this.toLoginActivity = toLoginActivity;
    }

    /**
     * 通过 MainEvent 通知显示套餐弹窗
     */
    public static void noticeShowChinatelecomDialog() {
        // Action code 13 with no payload. The post goes to the default bus from the calling
        // thread, and each subscriber's thread mode decides where it is handled.
        MainEvent mainEvent = new MainEvent(13);
        EventBus.getDefault().post(mainEvent);
    }

    public int getMainActionType() {
        return mainActionType;
    }

    public void setMainActionType(int mainActionType) {
        this.mainActionType = mainActionType;
    }

    public int getBottomTabType() {
        return bottomTabType;
    }

    public void setBottomTabType(int bottomTabType) {
        this.bottomTabType = bottomTabType;
    }

    public boolean getShowFirstTab() {
        return showFirstTab;
    }

    public void setShowFirstTab(boolean showFirstTab) {
        this.showFirstTab = showFirstTab;
    }

    public boolean isToLoginActivity() {
        return toLoginActivity;
    }

    public Login365Event getLogin365Event() {
        return login365Event;
    }

    public LoadDataEvent getLoadDataEvent() {
        return mLoadDataEvent;
    }

    public String getLoadImportantDataUid() {
        return loadImportantDataUid;
    }

    public HubUpgradeEvent getHubUpgradeEvent() {
        return mHubUpgradeEvent;
    }

    public void setHubUpgradeEvent(HubUpgradeEvent mHubUpgradeEvent) {
        this.mHubUpgradeEvent = mHubUpgradeEvent;
    }

    public LocationResultEvent getLocationResultEvent() {
        return mLocationResultEvent;
    }

    public void setLocationResultEvent(LocationResultEvent mLocationResultEvent) {
        this.mLocationResultEvent = mLocationResultEvent;
    }

    public void setLatestMessages(List<MessageLast> mLatestMessages) {
        this.mLatestMessages = mLatestMessages;
    }

    public List<MessageLast> getLatestMessages() {
        return mLatestMessages;
    }

    @Override
    public String toString() {
        // Includes every field, and payload objects print through their own toString, so a null
        // payload shows as "null" in logs.
        return "MainEvent{" +
                "mainActionType=" + mainActionType +
                ", bottomTabType=" + bottomTabType +
                ", showFirstTab=" + showFirstTab +
                ", toLoginActivity=" + toLoginActivity +
                ", login365Event=" + login365Event +
                ", mLoadDataEvent=" + mLoadDataEvent +
                ", mHubUpgradeEvent=" + mHubUpgradeEvent +
                ", mLocationResultEvent=" + mLocationResultEvent +
                ", mLatestMessages=" + mLatestMessages +
                ", loadImportantDataUid='" + loadImportantDataUid + '\'' +
                '}';
    }
}
