/*
 * Fetches the user's family list in pages of 20 and collects every page into familyList before
 * reporting. queryFamilys clears the list, resets the request bean to page 0 and sends the first
 * page. Each matching reply in onEventMainThread appends its families. If pages remain, the
 * handler advances the bean's page index and sends the next request itself. After the last page
 * the families are numbered in order. A normal list is written to FamilyDao and passed to
 * onQueryFamilysResult, while a recycle-bin list goes to onQueryRecoveryFamilyResult.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.common.logger.Logger;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询家庭列表抽象类
 */
public abstract class QueryFamilys extends BaseRequest {
    public static final String tag = "QueryFamilys";
    /**
     * 正常列表
     */
    public static final int QUERYFAMILYS_TYPE_NORMAL = 0;
    /**
     * 回收站列表
     */
    public static final int QUERYFAMILYS_TYPE_DELETED = 1;
    /**
     * Holds the parameters that getQueryFamilysCmd reads. Its page index is the value the paging
     * loop advances.
     */
    public QueryFamilyBean queryFamilyBean;//请求参数
    /**
     * Copied from the bean each time a page is requested, and compared with totalNum to decide
     * whether another page follows.
     */
    public int pageIndex = 0;//分页索引号
    public final int LIMIT = 20;//分页大小
    /**
     * This is a page count, recalculated from the total in every reply.
     */
    public int totalNum;//总页数
    /**
     * Accumulates across all page replies of one query. Only queryFamilys clears it.
     */
    public List<Family> familyList;//分页接口，需要把数据整合到一个list中。

    public QueryFamilys() {
        queryFamilyBean = new QueryFamilyBean();
        familyList = new ArrayList<>();
    }

    @Override
    public void onAsyncException(String userName, long serial, int exceptionId) {
        EventBus.getDefault().post(new QueryFamilyEvent(new BaseEvent(Cmd.VIHOME_CMD_QUERY_FAMILYS, serial, exceptionId)));
    }

    /**
     * 查询家庭列表回调
     *
     * @param event 查询家庭列表事件
     */
    public final void onEventMainThread(QueryFamilyEvent event) {
        // This runs before the serial check, so it also logs replies that belong to other
        // requests.
        Logger.d(tag, "查询家庭列表---> 数量 ：" + event.getTotal());
        long serial = event.getSerial();

        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_QUERY_FAMILYS) {
            stopRequest(serial);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
                /*分页*/
            if (event.getFamilyList() != null) {
                // A reply with a null list adds nothing, but paging still follows that reply's
                // total.
                familyList.addAll(event.getFamilyList()); //结果返回，累加到familyList中 。
            }
            totalNum = getTotalNum(event.getTotal());
            // For a total of 45 there are 3 pages. After pages 0 and 1, pageIndex is below 2, so
            // another request goes out and the return skips every callback. Page 2 then finishes
            // the query. A total of 20 or less gives 0 or 1 pages, so the first reply completes at
            // once.
            if (totalNum > 1 && pageIndex < totalNum - 1) {
                queryFamilyBean.setPageIndex(queryFamilyBean.getPageIndex() + 1);
                sendQueryFamilysCmd();
                return;
            }
            Logger.d(tag, "查询家庭列表---> 回调了");
                /*給familyList设置显示顺序*/
            if (CollectionUtils.isNotEmpty(familyList)) {
                // showIndex follows arrival order across pages, starting at 0.
                int size = familyList.size();
                for (int i = 0; i < size; i++) {
                    familyList.get(i).setShowIndex(i);
                }
            }
                /*分页完成*/
            event.setFamilyList(familyList);//最后把所有familyList都结果返回。
            if (event.getType() == QUERYFAMILYS_TYPE_DELETED) {
                onQueryRecoveryFamilyResult(event);
            } else {
                String userId = event.getUserId();
                // A result of 0 with families replaces the user's stored families. A result of 0
                // with no families deletes them all. Any other result leaves the database as it
                // is, and recycle-bin lists never touch it.
                if (event.getResult() == 0 && CollectionUtils.isNotEmpty(familyList)) {
                    FamilyDao.getInstance().updateListData(userId, familyList);
                } else if (event.getResult() == 0) {
                    FamilyDao.getInstance().deleteAllFamily(userId);
                }
                onQueryFamilysResult(event);
            }
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 查询家庭列表回调
     *
     * @param event 查询家庭列表事件
     */
    public abstract void onQueryFamilysResult(BaseEvent event);

    /**
     * 根据总的条数，得出总页数
     *
     * @param total
     * @return
     */
    private int getTotalNum(int total) {
        // Ceiling division by LIMIT: a total of 45 gives 45/20 = 2 with remainder 5, so 3 pages;
        // 40 gives exactly 2; 0 gives 0.
        int result = 0;
        if (total % LIMIT == 0) {
            result = total / LIMIT;
        } else {
            result = total / LIMIT + 1;
        }
        return result;
    }

    /**
     * 配置请求参数，然后发送请求。
     */
    private void sendQueryFamilysCmd() {
        // This field must match the bean before sending, because the reply handler compares
        // pageIndex, not the bean, against totalNum.
        this.pageIndex = queryFamilyBean.getPageIndex();
        Logger.d(tag, "查询家庭列表---> pageIndex : " + pageIndex);
        doRequestAsync(mContext, this, getQueryFamilysCmd());
    }

    /**
     * 查询家庭列表
     *
     * @param userName 用户账号
     * @param type     类型
     */
    public void queryFamilys(String userName, int type) {
        // Clearing here stops families from an earlier query being counted again.
        familyList.clear();//入口，必须清空之前的数据。
        queryFamilyBean.setUserId(userName);
        queryFamilyBean.setType(type);
        queryFamilyBean.setPageIndex(0);//每次从第一页开始检索
        sendQueryFamilysCmd();
    }

    /**
     * 请求条件
     */
    public class QueryFamilyBean {
        public String userId;
        public int type;
        public int pageIndex;
        public int pageSize = LIMIT;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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


    /*构建请求*/
    public Command getQueryFamilysCmd() {
        // Returns null when building the JSON throws.
        Command cmd = null;
        try {
            JSONObject json = new JSONObject();
            json.put("userId", queryFamilyBean.getUserId());
            json.put("type", queryFamilyBean.getType());
            // The page index becomes an item offset: page 2 sends start 40 and limit 20, which
            // covers items 40 to 59.
            json.put("start", queryFamilyBean.getPageIndex() * LIMIT);//请求的开始索引号
            json.put("limit", LIMIT);//请求数据个数
            cmd = CommandBuilder.createCmd(mContext, json, Cmd.VIHOME_CMD_QUERY_FAMILYS, CommandBuilder.ZERO, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return cmd;
    }

    /**
     * 查询回收站家庭列表回调
     *
     * @param event 查询家庭列表事件
     */
    public void onQueryRecoveryFamilyResult(BaseEvent event) {

    }
}
