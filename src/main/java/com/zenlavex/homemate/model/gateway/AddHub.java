/*
 * Binds a hub to the current family over the network and reports success or failure to an
 * OnAddHubListener on the main thread. addHub records the hub in an AddHubStatistic and starts a
 * GatewayBinding request. The binding's result, or an immediate no-network error, is posted to a
 * main-looper Handler, which calls the listener and then drops the hub from the statistic. For
 * alarm hosts, tryNumber counts down attempts and decides how an already-bound-to-this-family
 * result is handled.
 */
package com.zenlavex.homemate.model.gateway;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.constant.HomeMateActionState;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.LoadUtil;
import com.zenlavex.homemate.util.NetUtil;

/**
 * 添加HUB
 */
public class AddHub {
    /**
     * 添加HUB成功
     */
    public static final int WHAT_SUCCESS = 1;
    /**
     * 添加HUB失败
     */
    public static final int WHAT_FAIL = 2;
    public Context context;
    /**
     * 添加HUB统计信息
     */
    public AddHubStatistic addHubStatistic = new AddHubStatistic();
    public Handler handler;

    /**
     * 绑定网关监听类，这里只监听网关绑定结果消息
     */
    public GatewayBinding gatewayBinding;

    public OnAddHubListener onAddHubListener;

    /**
     * Builds the binding listener and the handler first, since addHub and cancelAddHubs use both
     * without null checks.
     */
    public AddHub(Context context) {
        super();
        this.context = context;
        initGatewayBind();
        initHandler();
        isAddAlarmHost = false;
        MyLogger.kLog().w("isAddAlarmHost =  " + isAddAlarmHost + " tryNumber = " + tryNumber);
    }

    public boolean isAddAlarmHost;
    /**
     * Remaining attempts for alarm hosts; it starts at 3 per instance and is only ever
     * decremented, in addHub.
     */
    public int tryNumber = 3;

    /**
     * 绑定主机
     *
     * @param hubBaseBean    主机需要绑定的基础信息
     * @param isAddAlarmHost 是否添加自带警号的主机
     */
    public void addHub(HubBaseBean hubBaseBean, boolean isAddAlarmHost) {
        if (hubBaseBean == null) {
            throw new NullPointerException("hubBaseBean is null");
        }
        // 自带警号的主机，每次添加减少一次剩余尝试次数
        this.isAddAlarmHost = isAddAlarmHost;
        // Example: three alarm-host calls take tryNumber from 3 to 2, 1, 0; only a bound result
        // that arrives while it is 0 reaches the local-data check in onBindResult.
        if (isAddAlarmHost) tryNumber--;
        // With a network, the hub is marked DOING, recorded and bound for the current family;
        // without one, NET_DISCONNECT goes through the same handler path, so the listener still
        // gets a failure and the hub is removed.
        if (NetUtil.isNetworkEnable(context)) {
            addHubStatistic.setHubState(hubBaseBean.getUid(), HomeMateActionState.DOING);
            addHubStatistic.startAddHub(hubBaseBean);
            gatewayBinding.bind(hubBaseBean.getUid(), FamilyManager.getCurrentFamilyId());
        } else {
            // 无网络
            sendCallbackMessage(hubBaseBean.getUid(), ErrorCode.NET_DISCONNECT);
        }
    }

    /**
     * 结束监听开启
     *
     * @param uid 主机ID
     */
    public void cancelAddHub(String uid) {
        // Only forgets the hub's statistic entries; a bind request already sent is not stopped, so
        // its result can still reach the handler.
        addHubStatistic.removeHub(uid);
    }

    /**
     * 结束所有等待中的主机
     */
    public void cancelAddHubs() {
        // Stops binding results first, then clears statistics, then drops every queued handler
        // message, so no already-queued result reaches the listener after the cancel.
        gatewayBinding.cancel();
        addHubStatistic.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置监听器
     *
     * @param onAddHubListener 监听器
     */
    public void setOnAddHubListener(OnAddHubListener onAddHubListener) {
        this.onAddHubListener = onAddHubListener;
    }

    /**
     * 初始化绑定监听器
     */
    private void initGatewayBind() {
        gatewayBinding = new GatewayBinding(context) {
            @Override
            public void onBindResult(String uid, long serial, int result) {
                // The hub is already bound to the current family; non-alarm hosts, and alarm hosts
                // with no tries left, get a check that the local gateway and bind rows exist.
                if (result == ErrorCode.HUB_BOUND_BY_CURRENT_FAMILY) {
                    // 是否添加自带警号的主机
                    MyLogger.kLog().w("isAddAlarmHost =  " + isAddAlarmHost + " tryNumber = " + tryNumber);
                    // Equivalent to !isAddAlarmHost || tryNumber == 0.
                    if (!isAddAlarmHost || (isAddAlarmHost && tryNumber == 0)) {

                        // 本地没有该主机的网关或绑定数据时，通知加载服务器数据
                        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(FamilyManager.getCurrentFamilyId())) {
                            Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
                            UserGatewayBind userGatewayBind = UserGatewayBindDao.getInstance()
                                    .selUserGatewayBind(FamilyManager.getCurrentFamilyId(), uid);
                            // Either row missing locally triggers a server reload; when both are
                            // present nothing is loaded.
                            if (gateway == null || userGatewayBind == null) {
                                MyLogger.kLog().w("Could not load " + uid + " hub data ,start to load server data now.");
                                LoadUtil.noticeLoadServerData();
                            }
                        }
                        // 非自带警号的主机按添加成功处理
                        if (!isAddAlarmHost) {
                            // Only non-alarm hosts are turned into success; an alarm host keeps
                            // the bound code and is reported as a failure even when tryNumber is
                            // 0.
                            result = 0;
                        }
                    }
                }
                // Every result, changed or not, goes through the handler so the listener runs on
                // the main thread.
                sendCallbackMessage(uid, result);
            }
        };
    }

    /**
     * 初始化消息处理类
     */
    private void initHandler() {
        // Bound to the main looper, so listener callbacks run on the UI thread whatever thread
        // posts the result.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_SUCCESS:
                    case WHAT_FAIL:
                        // 回调接口，结束当前主机的监听信息
                        String hubUid = (String) msg.obj;
                        // Listener first, then removal, so during the callback the statistic still
                        // holds this hub.
                        callback(hubUid, msg.arg1);
                        cancelAddHub(hubUid);
                        break;
                }
            }
        };
    }

    /**
     * 发送消息结果到处理类
     *
     * @param uid    主机uid
     * @param result 返回结果
     */
    private void sendCallbackMessage(String uid, int result) {
        // what depends only on result: 0 gives WHAT_SUCCESS, anything else WHAT_FAIL; the raw code
        // rides in arg1 and the uid in obj.
        Message msg = handler.obtainMessage(result == 0 ? WHAT_SUCCESS : WHAT_FAIL);
        msg.obj = uid;
        msg.arg1 = result;
        handler.sendMessage(msg);
    }

    /**
     * 回调接口
     *
     * @param hubUid 主机ID
     * @param result 返回结果
     */
    private void callback(String hubUid, int result) {
        // Without a listener the result is dropped, but handleMessage still removes the hub.
        if (onAddHubListener != null) {
            if (result == 0) {
                onAddHubListener.onAddHubSuccess(hubUid);
            } else {
                onAddHubListener.onAddHubFail(hubUid, result);
            }
        }
    }
}
