/*
 * Finds wifi RGB lights on the current network. It runs a gateway search and looks up each found
 * gateway's uid and model in the local device table, keeping only devices of type
 * RGB_LIGHT_WIFI_DEVICE. Results and failures go to a single listener, so set it before starting;
 * with no listener both are silently dropped. The SearchGateway is built on the first wifi search
 * and reused afterwards, so stopping has an effect only after a search has begun.
 */
package com.zenlavex.homemate.model.device;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索同一wifi下的所有彩灯
 */

public class SearchColorfulLight {

    public SearchGateway mSearchGateway;
    public OnSearchColorfulLightListener mOnSearchColorfulLightListener;
    public Context mContext;

    public SearchColorfulLight(Context context) {
        this.mContext = context;
    }

    private void initSearchGateway() {
        // Reusing the existing searcher keeps repeated starts from creating a second one.
        if (mSearchGateway != null) {
            return;
        }
        mSearchGateway = new SearchGateway(mContext) {
            @Override
            public void onSearch(List<GatewayInfo> gatewayInfos) {
                // The listener always receives a list, which is empty when no gateway was found or
                // none matched.
                List<Device> devices = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(gatewayInfos)) {
                    for (GatewayInfo gatewayInfo : gatewayInfos) {
                        // A found gateway with no local record, or a local record of another type,
                        // is skipped.
                        Device device = DeviceDao.getInstance().selDeviceByUidAndModel(gatewayInfo.uid, gatewayInfo.model);
                        if(device !=null &&device.getDeviceType()==DeviceType.RGB_LIGHT_WIFI_DEVICE){
                            devices.add(device);
                        }
                    }
                }
                if (mOnSearchColorfulLightListener != null) {
                    mOnSearchColorfulLightListener.onSearchedColorfulLights(devices);
                }
            }
        };
    }

    /**
     * set onSearchColorfulLightListener
     */
    public void setOnSearchColorfulLightListener(OnSearchColorfulLightListener onSearchColorfulLightListener) {
        this.mOnSearchColorfulLightListener = onSearchColorfulLightListener;
    }

    /**
     * start search colorful light;
     * first check of the CurNetWorkState is wifi,if is Wifi ,then is the start search.
     */
    public void startsSearchColorfulLight() {
        // Example of the non-wifi path: mobile data on but no wifi gives WIFI_DISCONNECT, and no
        // network at all gives NET_DISCONNECT.
        if (NetUtil.isWifi(mContext)) {
            initSearchGateway();
            mSearchGateway.search();
        } else {
            if (mOnSearchColorfulLightListener != null) {
                int errorCode;
                if (!NetUtil.isNetworkEnable(mContext)) {
                    errorCode = ErrorCode.NET_DISCONNECT;
                } else {
                    errorCode = ErrorCode.WIFI_DISCONNECT;
                }
                mOnSearchColorfulLightListener.onSearchFail(errorCode);
            }
        }
    }

    /**
     * 停止搜索彩灯
     */
    public void stopSearchColorfulLight() {
        // Before any wifi search no searcher exists, so there is nothing to stop.
        if (mSearchGateway != null) {
            mSearchGateway.stopSearch();
        }
    }

    public interface OnSearchColorfulLightListener {
        void onSearchedColorfulLights(List<Device> colorfulLights);

        void onSearchFail(int errorCode);
    }

}
