/*
 * Wraps two security requests as static calls: fetching a user's arming-alert call count and
 * setting the arming warning levels. Each call creates a fresh request object and attaches an
 * event listener that passes the raw event to the optional caller listener with null data. Only
 * after that does it start the request.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.WarningMember;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.GetSecurityCallCount;
import com.zenlavex.homemate.model.SetSecurityWarning;

import java.util.List;

public class SecurityApi extends ZenlavexApi {

    /**
     * 获取布防告警接口调用次数
     *
     * @param userName 用户名
     */
    public static void getSecurityCallCount(String userName, final BaseResultListener.DataListListener baseResultListener) {
        // Uses the context inherited from ZenlavexApi, since this class declares none of its own.
        GetSecurityCallCount getSecurityCallCount = new GetSecurityCallCount(context);
        // The caller's listener may be null and is then skipped; when present it gets the event
        // with a null params array, so any result must be read from the event itself.
        getSecurityCallCount.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (baseResultListener != null) {
                    baseResultListener.onResultReturn(event, null);
                }
            }
        });
        getSecurityCallCount.startGetSecurityCallCount(userName);
    }

    /**
     * 设置布防等级
     *
     * @param userName 用户名
     * @param extra    详细信息
     * @param notify   通知中心
     * @param level1   布防等级1成员
     * @param level2   布防等级2成员
     * @param level3   布防等级3成员
     */
    public static void setSecurityWarning(String userName, String extra, int notify, List<WarningMember> level1, List<WarningMember> level2, List<WarningMember> level3, final BaseResultListener.DataListListener baseResultListener){
        SetSecurityWarning setSecurityWarning = new SetSecurityWarning(context);
        // Same forwarding as getSecurityCallCount: no event type is filtered and no data is
        // extracted before the caller sees the event.
        setSecurityWarning.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (baseResultListener != null) {
                    baseResultListener.onResultReturn(event, null);
                }
            }
        });

        // The three member lists are passed through in level order, 1 to 3, after userName, extra
        // and the notify value.
        setSecurityWarning.startSetSecurityWarning(userName,extra, notify, level1, level2, level3);
    }
}
