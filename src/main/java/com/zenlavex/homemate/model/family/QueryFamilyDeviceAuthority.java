/*
 * Fetches a family's device authorities, or those of one mixed-pad uid, 40 per page. It sends one
 * page at a time, adds each successful page to deviceList, and asks for the next page until the
 * count worked out from the reply's total is reached. After the last page it puts the collected
 * list into the final event, replaces the matching rows in the local authority table, and notifies
 * the subclass and listener. deviceBean holds the query parameters and current page for the whole
 * sequence, so only one paged query should run per instance at a time.
 */
package com.zenlavex.homemate.model.family;

import android.text.TextUtils;

import com.zenlavex.common.logger.Logger;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.authority.AuthorityDevice;
import com.zenlavex.homemate.bo.authority.HomeMateAuthority;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.constant.AuthorityRange;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.authority.HomeMateAuthorityDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.event.family.QueryFamilyDeviceAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.authority.AuthorityConstant;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.GatewayTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [查询家庭设备权限]<br>
 * 分页查询，每页40条<br>
 * Search for family device privileges page by page
 */
public abstract class QueryFamilyDeviceAuthority extends BaseRequest {
    public static final String tag = "FamilyDeviceAuth";
    /**
     * Copy of deviceBean's page index, updated in sendDeviceCmdAction before each send. The
     * handler compares it with totalNum.
     */
    public int pageIndex = 0;
    /**
     * Page count worked out from the total in the latest successful reply.
     */
    public int totalNum;
    public final int LIMIT = 40;

    /**
     * Holds the parameters of the running query. Each next-page request reuses it, with only the
     * page index changed.
     */
    public QueryFamilyDeviceBean deviceBean = new QueryFamilyDeviceBean();


    /**
     * Collects devices across pages. It is cleared when a new query starts and handed to the final
     * event when paging ends.
     */
    public List<AuthorityDevice> deviceList = new ArrayList<AuthorityDevice>();


    /**
     * 查询家庭权限
     * <p>
     * Search for family privileges
     *
     * @param userId   用户ID<br>  User ID
     * @param familyId 家庭ID<br>  Family ID
     */
    public void queryFamilyDeviceAuthority(String userId, String familyId) {
        // Family-wide query: uid is null, so the results are saved with family range.
        queryFamilyDeviceAuthorityByPage(userId, familyId, null);
    }


    /**
     * 混合型PAD查询
     * <p>Mixed PAD query
     *
     * @param uid
     * @param familyId
     */
    public void queryMixPadDeviceAuthority(String uid, String familyId) {
        // Mixed-pad query: userId is null and uid is set, so the results are saved per uid.
        queryFamilyDeviceAuthorityByPage(null, familyId, uid);
    }


    private void queryFamilyDeviceAuthorityByPage(String userId, String familyId, String uid) {
        // Clearing first keeps devices from an earlier query out of the new one.
        deviceList.clear();

        deviceBean.setUserId(userId);
        deviceBean.setFamilyId(familyId);
        deviceBean.setUid(uid);
        deviceBean.setPageIndex(0);
        sendDeviceCmdAction();
    }


    /**
     * Inner, non-static class, so pageSize can start from the outer LIMIT.
     */
    public class QueryFamilyDeviceBean {
        public String userId;
        public String familyId;
        public int pageIndex;
        public int pageSize = LIMIT;
        public String uid;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getFamilyId() {
            return familyId;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private Command getQueryDeviceCmd() {
        Command bpCmd = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", deviceBean.getUserId());
            jsonObject.put("familyId", deviceBean.getFamilyId());
            jsonObject.put("uid", deviceBean.getUid());
            // Offset of the page to fetch: page 2 gives start 80 with limit 40.
            jsonObject.put("start", deviceBean.getPageIndex() * LIMIT);
            jsonObject.put("limit", LIMIT);
            Logger.d(tag, "获取设备列表----请求参数 ： " + jsonObject.toString());
            bpCmd = CommandBuilder.buildQueryDeviceCommand(mContext, jsonObject,
                    235,
                    CommandBuilder.DEFAULT_CMD_TYPE, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // The result is null if building the JSON failed.
        return bpCmd;
    }

    @Override
    public void onAsyncException(String cmdKey, long serial, int result) {
        BaseEvent baseEvent = new BaseEvent(Cmd.VIHOME_CMD_FAMILY_AUTHORITY_DEVICE_QUERY, serial, result);
        EventBus.getDefault().post(new QueryFamilyDeviceAuthroityEvent(baseEvent));
    }

    public final void onEventMainThread(QueryFamilyDeviceAuthroityEvent event) {
        Logger.d(tag, "获取设备列表---> 返回 ：." + event.getPayloadJson());
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        if (event.getCmd() == Cmd.VIHOME_CMD_FAMILY_AUTHORITY_DEVICE_QUERY) {
            stopRequest(serial);
        } else {
            return;
        }
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        // A failed page stops paging and is reported as it is; nothing collected so far is saved.
        if (event.isSuccess()) {
            // Devices are only added at this point. Saving and callbacks wait until every page has
            // arrived.
            deviceList.addAll(event.getAuthorityDevices());
        } else {
            // Result 30 also removes the device or hub for the event's uid from the current family
            // and posts a "device" view event, before the failure is delivered.
            if (event.getResult() == 30) {
                GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), event.getUid());
                ViewEvent.postViewEvent("device");
            }
            onQueryDeviceAuthorityResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
            return;
        }
        totalNum = getTotalNum(event.getTotal());
        Logger.d(tag, "获取设备列表---> totalNum : " + totalNum);
        // Example: a total of 85 gives 3 pages, so pages 1 and 2 are requested after page 0, and
        // page 2 ends the loop. A total of 40 or less gives at most 1 page and ends at once.
        if (totalNum > 1 && pageIndex < totalNum - 1) {
            deviceBean.setPageIndex(deviceBean.getPageIndex() + 1);
            sendDeviceCmdAction();
        } else {
            // 所有分页已取完，保存并回调
            Logger.d(tag, "获取设备列表---> 回调 UI 了" + deviceList.size());
            // The accumulated list replaces the last page's devices in the event before saving, so
            // saveResultList and the callbacks see every page.
            event.setAuthorityDevices(deviceList);
            saveResultList(event);
            onQueryDeviceAuthorityResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }


    /**
     * Ceiling division: 80 gives 2, 85 gives 2 + 1 = 3, and 0 gives 0.
     */
    private int getTotalNum(int total) {
        if ((total % LIMIT) == 0) {
            return total / LIMIT;
        } else {
            return (total / LIMIT) + 1;
        }
    }

    private void sendDeviceCmdAction() {
        // Syncs pageIndex with the bean before sending, so the reply handler tests the page that
        // was just requested.
        pageIndex = deviceBean.getPageIndex();
        Logger.d(tag, "获取设备列表---> pageIndex : " + pageIndex);
        doRequestAsync(mContext, this, getQueryDeviceCmd());
    }

    public abstract void onQueryDeviceAuthorityResult(BaseEvent event);

    private void saveResultList(QueryFamilyDeviceAuthroityEvent event) {
        List<AuthorityDevice> list = event.getAuthorityDevices();
        JSONObject jsonObject = event.getPayloadJson();
        // familyId and uid are read from the final reply's payload, not from deviceBean. optString
        // gives an empty string when a key is missing.
        String familyId = jsonObject.optString("familyId");
        String uid = jsonObject.optString("uid");
        if (uid == null) {
            uid = "";
        }
        if (CollectionUtils.isNotEmpty(list)) {
            List<HomeMateAuthority> authorities = new ArrayList<>();
            // An empty uid means a family-wide query. In that case rows are stored with family
            // range under familyId; otherwise they are stored with uid range under the uid.
            int authorityRange = TextUtils.isEmpty(uid) ? AuthorityRange.FAMILY : AuthorityRange.UID;
            for (AuthorityDevice device : list) {
                HomeMateAuthority authority = new HomeMateAuthority();
                authority.setAuthorityType(AuthorityConstant.AUTHORITY_TYPE_DEVICE);
                authority.setUid(uid);
                authority.setFamilyId(familyId);
                authority.setIsAuthorized(device.isAuthorized);
                authority.setObjId(device.deviceId);
                authority.setAuthorityRange(authorityRange);
                authorities.add(authority);
            }
            if (TextUtils.isEmpty(uid)) {
                HomeMateAuthorityDao.getInstance().insFamilyAuthorities(familyId, authorities);
            } else {
                HomeMateAuthorityDao.getInstance().insMixPadAuthorities(uid, authorities);
            }

        } else {
            // An empty result deletes the stored device authorities for that family or uid, so the
            // local table matches the server.
            if (TextUtils.isEmpty(uid)) {
                HomeMateAuthorityDao.getInstance().delFamilyDeviceAuthorities(familyId);
            } else {
                HomeMateAuthorityDao.getInstance().delMixPadDeviceAuthorities(uid);
            }
        }
    }

}
