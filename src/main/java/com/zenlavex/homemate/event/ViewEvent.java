/*
 * Tells the UI which tables need refreshing, optionally with a uid, load type and result, and can
 * post itself on the default EventBus. The constructors chain: the four-argument forms go through
 * (loadDataType, uid, result), which goes through (uid, result). tableNames starts as an empty
 * list, so it is only null if a caller assigns null.
 */
package com.zenlavex.homemate.event;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewEvent implements Serializable {

    public int loadDataType;
    public String uid;
    public int result;
    /**
     * 界面需要刷新的表名
     */
    public List<String> tableNames = new ArrayList<>(0);
    /**
     * 是否需要其它表的刷新值
     */
    public boolean isNoticeDataChanged = false;

    public ViewEvent() {
    }

    public ViewEvent(int loadDataType) {
        this.loadDataType = loadDataType;
    }

    public ViewEvent(String uid, int result) {
        this.uid = uid;
        this.result = result;
    }

    public ViewEvent(String uid, int loadDataType, String tableName, int result) {
        this(loadDataType, uid, result);
        // The table is recorded only when result is 0; otherwise tableNames keeps its empty
        // default. For example, result 0 with table X gives [X], while result 1 gives [].
        if (result == 0) {
            List<String> list = new ArrayList<>();
            list.add(tableName);
            this.tableNames = list;
        }
    }

    public ViewEvent(String uid, int loadDataType, List<String> tableNames, int result) {
        this(loadDataType, uid, result);
        // Stores the caller's list itself, even when result is nonzero or the list is null.
        this.tableNames = tableNames;
    }

    public ViewEvent(int loadDataType, String uid, int result) {
        this(uid, result);
        this.loadDataType = loadDataType;
    }

    /**
     * 界面需要刷新的表名
     */
    public static void postViewEvent(String... tableName) {
        // Null or zero-length input posts nothing. Otherwise a fresh event with result 0, a null
        // uid and loadDataType 0 carries the names in a new list.
        if (tableName != null && tableName.length > 0) {
            ViewEvent viewEvent = new ViewEvent();
            viewEvent.result = 0;
            List<String> list = new ArrayList<>();
            for (String name : tableName) {
                list.add(name);
            }
            viewEvent.tableNames = list;
            EventBus.getDefault().post(viewEvent);
        }
    }

    @Override
    public String toString() {
        return "ViewEvent{" +
                "loadDataType=" + loadDataType +
                ", uid='" + uid + '\'' +
                ", result=" + result +
                ", tableNames=" + tableNames +
                '}';
    }
}
