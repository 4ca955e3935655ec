/*
 * Searches the local network for hubs and hands each search result list to the registered
 * listener. The SearchGateway is created lazily on the first check and reused afterwards;
 * cancelCheck stops it if one exists.
 */
package com.zenlavex.homemate.model.gateway;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.List;

/**
 * Check the hub is or not in the same router.
 */
public class CheckHubBind {
    public Context context;
    public OnCheckHubBindListener onCheckHubBindListener;
    public SearchGateway searchGateway;

    public CheckHubBind(Context context) {
        this.context = context;
    }

    private void initSearchGateway() {
        // One search instance per object, so repeated check calls call search on the same
        // searcher.
        if (searchGateway != null) return;
        searchGateway = new SearchGateway(context) {
            @Override
            public void onSearch(List<GatewayInfo> gatewayInfoList) {
                // Results that arrive while no listener is set are dropped.
                if (onCheckHubBindListener != null) {
                    onCheckHubBindListener.onLocalHubs(gatewayInfoList);
                }
            }
        };
    }

    public void cancelCheck() {
        MyLogger.kLog().w("Cancel check hub bind.");
        if (searchGateway != null) {
            searchGateway.stopSearch();
        }
    }

    public void check() {
        MyLogger.kLog().d();
        initSearchGateway();
        searchGateway.search();
    }

    public interface OnCheckHubBindListener {
        /**
         * 搜索到本地局域网内主机
         */
        void onLocalHubs(List<GatewayInfo> gatewayInfoList);
    }

    public void setOnCheckHubBindListener(OnCheckHubBindListener onCheckHubBindListener) {
        this.onCheckHubBindListener = onCheckHubBindListener;
    }
}
