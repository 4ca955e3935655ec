/*
 * Describes one page of a data query for a user: the page index, the total page count, a last
 * update time and table names, with the base command, serial and result.
 */
package com.zenlavex.homemate.event;

import java.util.List;

public class QueryWifiDeviceDataEvent extends BaseEvent {
    public String userId;
    public int pageIndex;//当前页
    public int tPage;//总页数
    public long lastUpdateTime;
    public List<String> tableNames;

    /**
     * The constructor takes tPage before pageIndex, the reverse of the field order, so a call such
     * as (cmd, serial, result, userId, 5, 2, ...) stores tPage 5 and pageIndex 2.
     */
    public QueryWifiDeviceDataEvent(int cmd, long serial, int result, String userId,
                                    int tPage, int pageIndex, long lastUpdateTime, List<String> tableNames) {
        super(cmd, serial, result);
        this.userId = userId;
        this.tPage = tPage;
        this.pageIndex = pageIndex;
        this.lastUpdateTime = lastUpdateTime;
        this.tableNames = tableNames;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<String> getTableNames() {
        return tableNames;
    }

    public String getUserId() {
        return userId;
    }

    public int gettPage() {
        return tPage;
    }

    @Override
    public String toString() {
        // Lists this class's fields first and appends the base event's text after the closing
        // brace.
        return "QueryWifiDeviceDataEvent{" +
                "userId='" + userId + '\'' +
                ", pageIndex=" + pageIndex +
                ", tPage=" + tPage +
                ", lastUpdateTime=" + lastUpdateTime +
                ", tableNames=" + tableNames +
                "} " + super.toString();
    }
}
