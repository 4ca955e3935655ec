/*
 * Calls stopProcessResult on each given request, skipping a null array and null entries, so fields
 * that were never assigned can be passed as they are.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.model.BaseRequest;

/**
 * BaseRequest的工具类
 */
public class RequestUtil {

    /**
     * 停止请求
     * @param requests 请求
     */
    public static void stopRequests(BaseRequest ...requests) {
        if (requests != null && requests.length > 0) {
            for (BaseRequest request : requests) {
                if (request != null) {
                    request.stopProcessResult();
                }
            }
        }
    }
}
