package com.zenlavex.homemate.core.load.loadhub;

/**
 * 描述：表数据是否加载完成,true:已同步，false:未同步.
 */
public interface ILoad {
    /**
     * 检查各表的数据是否加载完成
     *
     * @param uid 用户Id
     * @return true:完成同步数据
     */
    boolean isLoadFinish(String uid);


    /**
     * 检查某张表的数据是否加载完成
     *
     * @param uid       用户Id
     * @param tableName 需要检查的表名
     * @return true:该表数据已加载完成
     */
    boolean isTableLoadFinish(String uid, String tableName);


    /**
     * true while a load for this uid is in progress.
     */
    boolean isLoading(String uid);


    /**
     * Starts loading all table data for the uid.
     */
    void load(String uid);

    /**
     * Stops the load running for this uid only.
     */
    void cancelLoad(String uid);


    /**
     * 超时的时候调用者需要告诉loader管理者
     *
     * @param uId 用户Id
     */
    void onLoadTimeout(String uId);

    /**
     * 销毁接口
     */
    void cancel();


    /**
     * Replaces the listener told when a multi-table load ends.
     */
    void setOnMultiLoadListener(OnMultiLoadListener multiLoadListener);
}
