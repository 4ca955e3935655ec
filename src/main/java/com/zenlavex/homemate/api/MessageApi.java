/*
 * Both methods fetch paged user messages from the server. Each builds a new QueryData bound to the
 * shared ZenlavexApi context and attaches a listener that forwards the returned event with a null
 * data list. It then calls queryUserMessageRequest, which needs initHomeMateSDK to have set that
 * context. The two methods differ only in the table name and the second argument they send.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.QueryData;

/**
 * HomeMate SDK对外提供的API接口，此方法用来处理与消息相关信息。
 *
 * @see ZenlavexApi
 */
public class MessageApi extends ZenlavexApi {

    /**
     * Server端获取各类消息条数
     *
     * @param pageSize           每页条数
     * @param pageNumber         分页 ：第几页则传几
     * @param baseResultListener 监听回调
     */
    public static void getMessageCommon(String userName, int startLocation, int pageSize, int pageNumber, final BaseResultListener.DataListListener baseResultListener) {
        // A new QueryData is made on each call, so separate requests never share a listener.
        QueryData queryData = new QueryData(context);
        queryData.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (baseResultListener != null) {
                    // The data list is always null here, so callers must read the results from the
                    // event itself.
                    baseResultListener.onResultReturn(event, null);
                }
            }
        });
        // The second argument is the string "-1" here, while getMessageSecurity sends an empty
        // string. The paging values are reordered to pageSize, startLocation, pageNumber.
        queryData.queryUserMessageRequest(userName, String.valueOf(-1), "messageCommon", pageSize, startLocation, pageNumber);
    }

    /**
     * Server端获取安防消息
     *
     * @param pageSize           每页条数
     * @param pageNumber         分页 ：第几页则传几
     * @param baseResultListener 监听回调
     */
    public static void getMessageSecurity(String userName, int startLocation, int pageSize, int pageNumber, final BaseResultListener.DataListListener baseResultListener) {
        QueryData queryData = new QueryData(context);
        queryData.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (baseResultListener != null) {
                    baseResultListener.onResultReturn(event, null);
                }
            }
        });
        // This is the same request as getMessageCommon, but for the "messageSecurity" table and
        // with an empty second argument.
        queryData.queryUserMessageRequest(userName, "", "messageSecurity", pageSize, startLocation, pageNumber);
    }
}
