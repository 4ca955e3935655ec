package com.zenlavex.homemate.model.base;

/**
 * Deduplicated key fetching for the server and per-gateway uid.
 */
public interface IRequestKey {

    /**
     * 请求网关key
     *
     * @param uid
     * @param isForceAll
     * @param requestConfig     请求配置
     */
    void requestHubKey(String uid, boolean isForceAll, RequestConfig requestConfig);

    /**
     * 请求服务器key
     */
    void requestServerKey(String fromName, boolean isNoNeedNetwork, boolean isLoginlingOrRegister);

    /**
     * 是否正在请求服务器key
     *
     * @return
     */
    boolean isDoingRequestServerKey();

    /**
     * 是否正在请求网关key
     *
     * @param uid
     * @return
     */
    boolean isDoingRequestHubKey(String uid);
}
