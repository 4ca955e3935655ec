/*
 * Finds families near the device in two stages. On Wi-Fi a SearchGateway scan collects the ids of
 * the gateways it finds. Those ids are passed to a SearchFamilyInLAN request, whose families or
 * failure code go to the listener. Both helpers are created once and reused by later searches.
 * stopSearchFamily halts the scan and stops the request's result processing.
 */
package com.zenlavex.homemate.model.family;

import android.content.Context;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索身边家庭
 *
 */

public class SearchFamily {
    public Context mContext;
    /**
     * One listener receives both found families and failure codes.
     */
    public OnSearchFamilyListener mOnSearchFamilyListener;
    public SearchFamilyInLAN mSearchFamilyInLAN;
    public SearchGateway mSearchGateway;

    public SearchFamily(Context context) {
        mContext = context;
    }

    /**
     * 设置监听器，搜索家庭的结果
     *
     * @param listener
     */
    public void setOnSearchFamilyListener(OnSearchFamilyListener listener) {
        mOnSearchFamilyListener = listener;
    }

    /**
     * 搜索家庭
     */
    public void searchFamily() {
        // The LAN helper is created first, because the gateway scan callback calls it.
        initSearchFamilyInLAN();
        if (NetUtil.isWifi(mContext)) {
            initSearchGateway();
            mSearchGateway.search();
        } else if (mOnSearchFamilyListener != null) {
            // Without Wi-Fi: if another network is available the failure is WIFI_DISCONNECT,
            // otherwise NET_DISCONNECT. With no listener set, nothing happens.
            int result = NetUtil.isNetworkEnable(mContext) ? ErrorCode.WIFI_DISCONNECT : ErrorCode.NET_DISCONNECT;
            mOnSearchFamilyListener.onSearchFail(result);
        }
    }

    /**
     * 初始化搜索网关的SearchGateway
     */
    private void initSearchGateway() {
        // A later search reuses the existing scanner, and its callback still uses the same LAN
        // helper.
        if (mSearchGateway != null) {
            return;
        }
        mSearchGateway = new SearchGateway(mContext) {
            @Override
            public void onSearch(List<GatewayInfo> list) {
                List<String> gatewayIds = new ArrayList<>();
                // An empty or null scan result still calls searchFamily, with an empty id list.
                if (CollectionUtils.isNotEmpty(list)) {
                    for (GatewayInfo info : list) {
                        // Only each gateway's uid is kept.
                        gatewayIds.add(info.uid);
                    }
                }
                mSearchFamilyInLAN.searchFamily(gatewayIds);
            }
        };
    }

    /**
     * 初始化搜索局域网网关绑定列表
     *
     */
    private void initSearchFamilyInLAN() {
        if (mSearchFamilyInLAN != null) {
            return;
        }
        mSearchFamilyInLAN = new SearchFamilyInLAN() {
            @Override
            public void onSearchedFamilies(List<Family> familyList) {
                // The listener is read when the callback runs, so one set after searchFamily
                // started still receives the result.
                if (mOnSearchFamilyListener != null) {
                    mOnSearchFamilyListener.onSearchedFamilies(familyList);
                }
            }

            @Override
            public void onMainThreadFailResult(BaseEvent event) {
                // Failures are logged, and their result code is passed on unchanged.
                MyLogger.kLog().w("Fail:" + event);
                if (mOnSearchFamilyListener != null) {
                    mOnSearchFamilyListener.onSearchFail(event.getResult());
                }
            }
        };
    }

    /**
     * 停止搜索
     */
    public void stopSearchFamily() {
        if(mSearchGateway != null){
            mSearchGateway.stopSearch();
        }
        // The local is typed as BaseRequest because stopProcessResult is called through that type.
        BaseRequest searchFamilyInLAN = mSearchFamilyInLAN;
        if(searchFamilyInLAN != null){
            searchFamilyInLAN.stopProcessResult();
        }

    }

}
