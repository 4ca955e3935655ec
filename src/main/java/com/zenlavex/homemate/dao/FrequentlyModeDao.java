/*
 * Maps FrequentlyMode rows of the frequentlyMode table and offers lookups by id or by device and
 * modeId, a per-device list capped at four, and deletes by uid and deviceId. Each query goes
 * through the AbstractBaseDao helpers with a where clause built by String.format. It exposes no
 * shared instance, so callers construct it.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.FrequentlyMode;

import java.util.List;

public class FrequentlyModeDao extends AbstractBaseDao<FrequentlyMode> {

    public FrequentlyModeDao() {
        tableName = "frequentlyMode";
    }
    

   
     /**
      * 根据uid用户id和deviceId/指定设备id删除对象
      * @param uid
      *         用户id
      * @param deviceId
      *         指定设备id
      */
     public void deleteFrequentlyMode(String uid, String deviceId) {

         // Matches rows on the uid and deviceId columns together, with no delFlag condition.
         String where = "%s=? and %s=?";
         String[] params = { uid, deviceId };
         where = String.format(where, "uid","deviceId");
         deleteData(where, params);
     }

    /**
     * Base values plus the mode columns; value1 to value4 are written as given and read back as
     * ints by getSingleData.
     */
    public ContentValues getContentValues(FrequentlyMode data){
        ContentValues values = getBaseContentValues(data);
        values.put("frequentlyModeId", data.getFrequentlyModeId());
        values.put("modeId", data.getModeId());
        values.put("name", data.getName());
        values.put("deviceId", data.getDeviceId());
        values.put("command", data.getCommand());
        values.put("value1", data.getValue1());
        values.put("value2", data.getValue2());
        values.put("value3", data.getValue3());
        values.put("value4", data.getValue4());
        return values;
    }

    /**
     * 根据frequentlyModeId查询获取FrequentlyMode
     *
     * @param frequentlyModeId
     *            常用模式ID
     * @return FrequentlyMode 常用模式
     */
    public FrequentlyMode getFrequentlyMode(String frequentlyModeId) {
        String where = "%s=? and %s=?";
        // Requires delFlag "0" along with the id.
        String[] params = { frequentlyModeId, "0" };
        where = String.format(where, "frequentlyModeId","delFlag");
        FrequentlyMode frequentlyMode = super.getData(where, params);
        return frequentlyMode;
    }

    /**
     * 根据设备ID和模式ID查询获取FrequentlyMode
     *
     * @param deviceId
     *            设备ID
     * @param modeId
     *            模式ID
     * @return FrequentlyMode 常用模式
     */
    public FrequentlyMode getFrequentlyMode(String deviceId, int modeId) {
        String where = "%s=? and %s=? and %s=?";
        // modeId is bound as its decimal string, so 5 becomes "5", next to deviceId and delFlag
        // "0".
        String[] params = { deviceId,""+modeId ,"0" };
        where = String.format(where, "deviceId","modeId", "delFlag");
        FrequentlyMode frequentlyMode = super.getData(where, params);
        return frequentlyMode;
    }

    /**
     * 获取一個設備的常用模式列表，沒有就返回一個empty列表，返回最多4个常用模式
     *
     * @param deviceId
     *            设备ID
     * @return FrequentlyMode列表 FrequentlyMode对象
     */
    public List<FrequentlyMode> getFrequentlyModes(String deviceId) {
        // The selection reads "deviceId=? ORDER BY modeId", so rows come back in modeId order, and
        // rows flagged deleted are not filtered out.
        String where = "%s=? ORDER BY %s";
        String[] params = {deviceId};
        where = String.format(where,"deviceId","modeId");
        List<FrequentlyMode> frequentlyModeList = super.getListData(where, params);
        // A list of more than four entries is cut to its first four by modeId, and subList returns
        // a view backed by the full list. For example, modeIds 1 to 6 return 1, 2, 3 and 4. A null
        // from getListData is passed back as null.
        if(frequentlyModeList != null && frequentlyModeList.size() > 4){
            frequentlyModeList = frequentlyModeList.subList(0,4);
        }
        return frequentlyModeList;
    }

     

     
    public FrequentlyMode getSingleData(Cursor cursor) {
        FrequentlyMode data = new FrequentlyMode();
        setCommonEnd(cursor, data);
        data.setFrequentlyModeId(cursor.getString(cursor.getColumnIndex("frequentlyModeId")));
        data.setModeId(cursor.getInt(cursor.getColumnIndex("modeId")));
        data.setName(cursor.getString(cursor.getColumnIndex("name")));
        data.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        data.setCommand(cursor.getString(cursor.getColumnIndex("command")));
        data.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
        data.setValue2(cursor.getInt(cursor.getColumnIndex("value2")));
        data.setValue3(cursor.getInt(cursor.getColumnIndex("value3")));
        data.setValue4(cursor.getInt(cursor.getColumnIndex("value4")));
        return data;
    }


     /**
      * 插入数据，如果存在先删除后插入
      *
      * @param data
      *            数据对象
      */
     public void insertData(FrequentlyMode data) {
         // The base insertData gets a where clause on frequentlyModeId alone, so that id decides
         // which existing row is matched.
         String  where = "%s=? ";
         where=String.format(where,"frequentlyModeId" );
         String[] params = new String[] { data.getFrequentlyModeId() };
         super.insertData(data, where, params);
     }

}
