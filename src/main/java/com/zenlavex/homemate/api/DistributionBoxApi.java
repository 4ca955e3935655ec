/*
 * Sends on/off, protection, sort and data-query requests for distribution-box controllers. The
 * on/off, protection, sort and controller-query calls go through the object returned by each
 * class's getInstance(), setting the listener before issuing the request. The box-data query
 * instead builds a new DistributionBoxDataQuery per call. On/off, protection and sort take the
 * user name from getUserName() inherited from ZenlavexApi; the two queries send none. Both queries
 * wrap the caller's DataListener so that only the matching event type is forwarded, together with
 * the list or object taken from it.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.DistributionBoxData;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ControllerDataQueryEvent;
import com.zenlavex.homemate.event.DistributionBoxDataQueryEvent;
import com.zenlavex.homemate.model.distributionbox.ControllerDataQuery;
import com.zenlavex.homemate.model.distributionbox.ControllerOnOff;
import com.zenlavex.homemate.model.distributionbox.ControllerProtect;
import com.zenlavex.homemate.model.distributionbox.ControllerSort;
import com.zenlavex.homemate.model.distributionbox.DistributionBoxDataQuery;

import java.util.List;

public class DistributionBoxApi extends ZenlavexApi {

    public static void onOffController(String uid, String modelId, boolean isOn,
                                       BaseResultListener baseResultListener) {
        ControllerOnOff.getInstance().setEventDataListener(baseResultListener);
        ControllerOnOff.getInstance().onOffController(getUserName(), uid, modelId, isOn);
    }

    public static void protectController(String uid, String modelId, boolean isOn,
                                          int protectIndex, int seconds, BaseResultListener baseResultListener) {
        ControllerProtect.getInstance().setEventDataListener(baseResultListener);
        ControllerProtect.getInstance().protectController(getUserName(), uid, modelId, isOn, protectIndex, seconds);
    }

    public static void queryControllerData(String uid, String modelId, final BaseResultListener.DataListener baseResultListener) {
        ControllerDataQuery.getInstance().setEventDataListener(new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent result) {
                // A null caller listener, or any event other than ControllerDataQueryEvent,
                // produces no callback.
                if (baseResultListener != null && result instanceof ControllerDataQueryEvent) {
                    ControllerDataQueryEvent controllerDataQueryEvent = (ControllerDataQueryEvent) result;
                    // The list is typed as List<Object>, so callers cast its elements to whatever
                    // type they expect.
                    List<Object> controllerDataList = controllerDataQueryEvent.getControllerDataList();
                    baseResultListener.onResultReturn(result, controllerDataList);
                }
            }
        });
        ControllerDataQuery.getInstance().queryControllerData(uid, modelId);
    }

    public static void sortController(String uid, List<String> sortList, BaseResultListener baseResultListener) {
        ControllerSort.getInstance().setEventDataListener(baseResultListener);
        // sortList is sent in the order given; no check is made here for empty or duplicate
        // entries.
        ControllerSort.getInstance().sortController(getUserName(), uid, sortList);
    }

    /**
     * 查询配电箱数据
     *
     * @param uid                网关uid
     * @param queryType          查询类型
     * @param distributionBoxId  配电箱id
     * @param baseResultListener 结果回调
     */
    public static void queryDistributionBoxData(String uid, String distributionBoxId, int queryType, final BaseResultListener.DataListener baseResultListener) {
        // A new query object per call, unlike the controller methods, so each query keeps its own
        // listener.
        DistributionBoxDataQuery distributionBoxDataQuery = new DistributionBoxDataQuery();
        distributionBoxDataQuery.setEventDataListener(new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent result) {
                if (baseResultListener != null && result instanceof DistributionBoxDataQueryEvent) {
                    DistributionBoxDataQueryEvent distributionBoxDataQueryEvent = (DistributionBoxDataQueryEvent) result;
                    DistributionBoxData distributionBoxData = distributionBoxDataQueryEvent.getDistributionBoxData();
                    // The DistributionBoxData read from the event is forwarded as data, with the
                    // event itself as the first argument.
                    baseResultListener.onResultReturn(result, distributionBoxData);
                }
            }
        });
        distributionBoxDataQuery.queryDistributionBoxData(uid, distributionBoxId, queryType);
    }
}
