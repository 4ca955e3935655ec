/*
 * Result of reading one table: its name, its newest update time, the rows returned, and the page
 * index out of the total page count tPage.
 */
package com.zenlavex.homemate.core.load;

import com.zenlavex.homemate.model.base.BaseResult;

import java.io.Serializable;
import java.util.List;

public class ReadDataResult extends BaseResult implements Serializable {
    /**
     * 表名
     */
    public String tableName;

    /**
     * 表更新的时间
     */
    public long latestTableUpdateTime;
    /**
     * 服务器返回表时用到
     */
    public String dataType;
    /**
     * 返回的数据集合
     */
    public List<?> datas;
    /**
     * 分页页数
     */
    public int pageIndex;

    /**
     * 最大页数
     */
    public int tPage;


    /**
     * datas is left out so that logging a large page stays short; the parent's fields follow after
     * the closing brace.
     */
    @Override
    public String toString() {
        return "ReadDataResult{" +
                "tableName='" + tableName + '\'' +
                ", latestTableUpdateTime=" + latestTableUpdateTime +
                ", dataType='" + dataType + '\'' +
                ", pageIndex=" + pageIndex +
                ", tPage=" + tPage +
                "} " + super.toString();
    }
}
