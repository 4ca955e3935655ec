/*
 * Reports per-table load statistics for a user: a uid, a user name and a concurrent map from
 * string keys to TableLoadStatistics, all passed to the constructor with the base command, serial
 * and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.core.load.TableLoadStatistics;

import java.util.concurrent.ConcurrentHashMap;

public class QueryStatisticsEvent extends BaseEvent {
    public String uid;
    public String userName;
    /**
     * Kept by reference, so entries the producer later adds or removes stay visible to readers; as
     * a ConcurrentHashMap it can be read while another thread writes to it.
     */
    public ConcurrentHashMap<String, TableLoadStatistics> tableLoadStatisticses;

    public QueryStatisticsEvent(String uid, String userName, int cmd, long serial, int result, ConcurrentHashMap<String, TableLoadStatistics> tableLoadStatisticses) {
        super(cmd, serial, result);
        this.uid = uid;
        this.userName = userName;
        this.tableLoadStatisticses = tableLoadStatisticses;
    }

    public ConcurrentHashMap<String, TableLoadStatistics> getTableLoadStatisticses() {
        return tableLoadStatisticses;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }
}
