package com.zenlavex.homemate.event;

import com.zenlavex.homemate.core.load.ReadDataResult;

import org.json.JSONArray;

/**
 * The two constructors fill different fields. The ReadDataResult form sets only readDataResult and
 * the base values and uid, leaving tableName, the paging numbers and the JSON arrays null or zero.
 * The long form leaves readDataResult null.
 */
public class QueryDataEvent extends BaseEvent {
    public String uid;
    public String tableName;
    public int pageIndex;//当前页
    public int tPage;//总页数
    public String dataType;
    public JSONArray allJsonArray;
    public JSONArray addJsonArray;
    public JSONArray modifyJsonArray;
    public JSONArray deleteJsonArray;
    public ReadDataResult readDataResult;

    public QueryDataEvent(ReadDataResult readDataResult) {
        // readDataResult must not be null, because its fields are read before anything is stored.
        super(readDataResult.cmd, readDataResult.serial, readDataResult.uid,
                readDataResult.result);
        this.readDataResult = readDataResult;
        this.uid = readDataResult.uid;
    }

    public QueryDataEvent(String uid, String tableName, int pageIndex, int tPage,
                          int cmd, long serial, int result, String dataType, JSONArray allJsonArray,
                          JSONArray addJsonArray, JSONArray modifyJsonArray, JSONArray deleteJsonArray) {
        super(cmd, serial, result);
        this.uid = uid;
        this.tableName = tableName;
        this.pageIndex = pageIndex;
        this.tPage = tPage;
        this.dataType = dataType;
        this.allJsonArray = allJsonArray;
        this.addJsonArray = addJsonArray;
        this.modifyJsonArray = modifyJsonArray;
        this.deleteJsonArray = deleteJsonArray;
    }

    public JSONArray getAddJsonArray() {
        return addJsonArray;
    }

    public JSONArray getAllJsonArray() {
        return allJsonArray;
    }

    public String getDataType() {
        return dataType;
    }

    public JSONArray getDeleteJsonArray() {
        return deleteJsonArray;
    }

    public JSONArray getModifyJsonArray() {
        return modifyJsonArray;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ReadDataResult getReadDataResult() {
        return readDataResult;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Returns this class's own uid field. The ReadDataResult constructor copies into that field
     * the same uid it passes to the base.
     */
    public String getUid() {
        return uid;
    }

    public int gettPage() {
        return tPage;
    }

    @Override
    public String toString() {
        // Prints only readDataResult plus the base text. Events built with the long constructor
        // show null here.
        return "QueryDataEvent{" +
                "readDataResult=" + readDataResult +
                "} " + super.toString();
    }
}
