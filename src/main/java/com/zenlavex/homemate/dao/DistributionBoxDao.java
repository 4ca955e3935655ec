/*
 * Stores per-device distribution box readings (current, power, power factor, voltage, alarm masks
 * and overload values) in the distributionBoxData table through the untyped AbstractBaseDao
 * helpers, casting rows to DistributionBoxCacheData. Most writers run single-column SQL updates
 * keyed by deviceId. updateData first inserts a row filled with DEFAULT_VALUE when none exists, so
 * that its update has a target. Several writers are synchronized on the shared instance, and the
 * stored voltage also decides which distribution boxes getEableDeviceId reports.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.DistributionBoxCacheData;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于产品配电箱在缓存中的读写交互。
 */

public class DistributionBoxDao extends AbstractBaseDao {


    public static DistributionBoxDao ourInstance = new DistributionBoxDao();
    /**
     * Marks readings that have not been collected yet, as distinct from a real reading of 0.
     */
    public static final int DEFAULT_VALUE = (-1);//默认值，没有采集数据时，用（-1）和有数据为0映射

    public static DistributionBoxDao getInstance() {
        return ourInstance;
    }

    public DistributionBoxDao() {
        tableName = "distributionBoxData";
    }


    /**
     * 根据设备id获取DistributionBoxCacheData
     *
     * @param deviceId 设备id
     * @return DistributionBoxCacheData
     */
    public DistributionBoxCacheData getDistributionBoxCacheData(String deviceId) {
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = new String[]{deviceId,};
        // The cast is needed because the base class is used without a type argument. The selection
        // does not filter on delFlag.
        return (DistributionBoxCacheData) super.getData(selection, selectionArgs);
    }

    /**
     * 是否有数据
     *
     * @param deviceId 设备id
     * @param extAddr  设备extAddr
     * @return 电压大于0的数据存在时为true
     */
    public boolean isDataEable(String deviceId, String extAddr) {
        // True only when a row for this deviceId and extAddr has mainsVoltage above 0. A voltage
        // of 0 or DEFAULT_VALUE counts as no data.
        String selection = String.format("%s=? and %s > ? and %s = ?", "deviceId", "mainsVoltage", "extAddr");
        String[] selectionArgs = new String[]{deviceId,String.valueOf(0),extAddr};
        if (super.getData(selection, selectionArgs) != null) {
            return true;
        }
        return false;
    }


    /**
     * 过滤配电箱及通用型配电箱出来
     *
     * @param deviceList 设备列表
     * @return 符合条件的设备id
     */
    public List<String> getEableDeviceId(List<Device> deviceList) {
        List<String> list = new ArrayList<String>();
        // Null or empty input gives an empty list.
        if(deviceList!=null && deviceList.size()>0){
            for (Device device : deviceList) {

                if(device.getDeviceType() == DeviceType.DISTRIBUTION_BOX){
                    //如果是通用网关，还要确认是否接入了配电箱，通过电压是否为0来判断
                    if(device.getEndpoint()>1 && isDataEable(device.getDeviceId(), device.getExtAddr())){
                        list.add(device.getDeviceId());
                    }

                }else if(device.getEndpoint()>0){
                    list.add(device.getDeviceId());

                }
            }
        }
        return list;
    }

    /**
     * 将同一extAddr下其他设备的电压值置为0
     *
     * @param extAddr  子设备extAddr
     * @param deviceId 排除的设备id
     */
    public synchronized void updateVoltageData(String extAddr, String deviceId) {

        // If either key is missing, nothing is done, so no row is zeroed by a partial call.
        if(extAddr == null
                || deviceId == null){
            return;
        }

        // Zeroes mainsVoltage on every other device under the same extAddr, so afterwards only the
        // given device's row can still pass isDataEable for that address.
        String sql = String.format("update %s set %s = '%d' where %s = ? and %s!=?",
                tableName, "mainsVoltage", 0, "extAddr", "deviceId");
        super.executeSql(sql, new String[]{extAddr, deviceId});
    }


    public synchronized void deleteData(String deviceId) {

        // Soft delete: sets delFlag to 1 on all rows for the device instead of removing them.
        String sql = String.format("UPDATE %s SET %s= ? where %s =? ",
                tableName, "delFlag", "deviceId");
        String[] whereArgs = {"1", deviceId};
        super.executeSql(sql, whereArgs);
    }

    /**
     * 更新指定列的值，没有缓存数据时先插入一条默认数据
     *
     * @param deviceId 主设备Id
     * @param type     列名
     * @param value    值
     */
    public synchronized void updateData(String deviceId, String type, int value) {

        // The synchronized modifier keeps this existence check and the insert from interleaving
        // with the other synchronized writers on this instance.
        DistributionBoxCacheData cacheData = getDistributionBoxCacheData(deviceId);
        if (cacheData == null) {
            Device device = DeviceDao.getInstance().getDevice(deviceId);

            DistributionBoxCacheData data = new DistributionBoxCacheData();
            data.setDeviceId(deviceId);
            if (device != null) {
                data.setExtAddr(device.getExtAddr());
            }
            // power, powerFactor and mainsCurrent start at DEFAULT_VALUE, and other fields keep
            // their object defaults. extAddr stays unset when DeviceDao has no device.
            data.setPower(DEFAULT_VALUE);
            data.setPowerFactor(DEFAULT_VALUE);
            data.setMainsCurrent(DEFAULT_VALUE);
            getInstance().insertData(data);
        }

        // type is formatted in as a column name, so it must be one of this table's columns. value
        // is bound as a string.
        String sql = String.format("update %s set %s = ? where %s = ?",
                tableName, type, "deviceId");
        super.executeSql(sql, new String[]{String.valueOf(value), deviceId});
    }

    /**
     * 更新建立辅助保护的保护类型
     */
    public void updateMainsAlarmMask(String deviceId, int deviceValue, long updateTime) {

        // A null deviceId does nothing. This method is not synchronized and does not create a
        // missing row, so with no row the update changes nothing.
        if(deviceId == null){
            return;
        }

        String sql = String.format("update %s set %s = ?, %s =? where %s = ? ",
                tableName, "mainsAlarmMask", "updateTime", "deviceId");
        super.executeSql(sql, new String[]{String.valueOf(deviceValue), String.valueOf(updateTime), deviceId});
    }

    @Override
    public BaseBo getSingleData(Cursor cursor) {
        DistributionBoxCacheData data = new DistributionBoxCacheData();
        // Common fields are read first, then the table columns by name.
        setCommonEnd(cursor, data);
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        data.setDeviceId(deviceId);
        data.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        data.setMainsCurrent(cursor.getInt(cursor.getColumnIndex("mainsCurrent")));
        data.setPower(cursor.getInt(cursor.getColumnIndex("power")));
        data.setPowerFactor(cursor.getInt(cursor.getColumnIndex("powerFactor")));
        data.setMainsAlarmMask(cursor.getInt(cursor.getColumnIndex("mainsAlarmMask")));
        data.setAlarmMask_16bit(cursor.getInt(cursor.getColumnIndex("AlarmMask_16bit")));
        data.setMainsVoltage(cursor.getInt(cursor.getColumnIndex("mainsVoltage")));
        data.setExtAddr(cursor.getString(cursor.getColumnIndex("extAddr")));
        data.setCurrentOverload(cursor.getInt(cursor.getColumnIndex("currentOverload")));
        data.setVoltageOverload(cursor.getInt(cursor.getColumnIndex("voltageOverload")));
        return data;
    }

    @Override
    public ContentValues getContentValues(BaseBo bo) {
        ContentValues values = getBaseContentValues(bo);
        // Any other BaseBo gets only the common values.
        if (bo instanceof DistributionBoxCacheData) {
            DistributionBoxCacheData data = (DistributionBoxCacheData) bo;
            values.put("uid", data.getUid());
            values.put("deviceId", data.getDeviceId());
            values.put("mainsCurrent", data.getMainsCurrent());
            values.put("power", data.getPower());
            values.put("powerFactor", data.getPowerFactor());
            values.put("mainsVoltage", data.getMainsVoltage());
            values.put("extAddr", data.getExtAddr());
            values.put("mainsAlarmMask", data.getMainsAlarmMask());
            values.put("AlarmMask_16bit", data.getAlarmMask_16bit());
            values.put("currentOverload", data.getCurrentOverload());
            values.put("voltageOverload", data.getVoltageOverload());

        }

        return values;
    }


    /**
     * 获取所有送到通用网关的设备ID
     */
    public List<String> getGeneralGateDeviceIds() {
        List<String> list = new ArrayList<>();
        // Collects the paramValue of each non-null setting whose paramId is general_gate, in the
        // order DeviceSettingDao returns them.
        List<DeviceSetting> deviceSettings = DeviceSettingDao.getInstance().getDeviceSettingsByParamId("general_gate");

        if (CollectionUtils.isNotEmpty(deviceSettings)) {
            for (DeviceSetting deviceSetting :
                    deviceSettings) {
                if(null!=deviceSetting){
                    list.add(deviceSetting.getParamValue());
                }
            }
        }
        return list;
    }


    @Override
    public void insertData(BaseBo bo) {
        // Other BaseBo types are ignored. The deviceId selection is passed along with the row to
        // the base insertData.
        if (bo instanceof DistributionBoxCacheData) {
            DistributionBoxCacheData data = (DistributionBoxCacheData) bo;
            String selection = String.format("%s=? ", "deviceId");
            String[] selectionArgs = new String[]{data.getDeviceId(),};
            super.insertData(bo, selection, selectionArgs);
        }
    }
}
