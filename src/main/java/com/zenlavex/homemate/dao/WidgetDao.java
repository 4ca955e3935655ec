/*
 * Keeps home-screen widget entries for devices and scenes in the widget table, using the typed
 * base DAO for WidgetItem. getContentValues and getSingleData map items to and from rows, and some
 * fields go under other column names: index is stored in position and srcId in iconId.
 * insertDevice and insertScene build one item per device or scene and write each through
 * insertData, which inserts directly through the database handle. The remaining methods look up,
 * delete or rename widgets by single-column conditions, so each can touch several rows.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.WidgetItem;

import java.util.List;

/**
 * 桌面窗体数据库操作类。
 * 负责数据表widget
 *
 */
public class WidgetDao extends AbstractBaseDao<WidgetItem> {

    public WidgetDao() {
        // Set once at construction, and every column and condition below refers to this table.
        tableName = "widget";
    }

    /**
     * ContentValues保存的是数据库里对应的数据，根据BaseBo的实现类进行获取。
     */
    @Override
    public ContentValues getContentValues(WidgetItem baseBo) {
        // The item's index is written under position, its srcId under iconId and its type under
        // typle, and getSingleData reads these same columns back. widgetId is not put here.
        ContentValues contentValues = getBaseContentValues(baseBo);
        contentValues.put("sceneNo", baseBo.getSceneNo());
        contentValues.put("widgetName", baseBo.getWidgetName());
        contentValues.put("tableName", baseBo.getTableName());
        contentValues.put("tableId", baseBo.getTableId());
        contentValues.put("deviceId", baseBo.getDeviceId());
        contentValues.put("typle", baseBo.getTyple());
        contentValues.put("deviceType", baseBo.getDeviceType());
        contentValues.put("uid", baseBo.getUid());
        contentValues.put("position", baseBo.getIndex());
        contentValues.put("iconId", baseBo.getSrcId());
        contentValues.put("status", baseBo.getStatus());
        contentValues.put("roomId", baseBo.getRoomId());

        return contentValues;
    }

    @Override
    public WidgetItem getSingleData(Cursor cursor) {
        // Each column is read by name into a local variable and then copied onto a fresh
        // WidgetItem, so the cursor must sit on a row that includes all of these columns.
        WidgetItem item = new WidgetItem();
        String widgetId = cursor.getString(cursor
                .getColumnIndex("widgetId"));
        String sceneNo = cursor.getString(cursor
                .getColumnIndex("sceneNo"));
        String widgetName = cursor.getString(cursor
                .getColumnIndex("widgetName"));
        String tableNameStr = cursor.getString(cursor
                .getColumnIndex("tableName"));
        int tableId = cursor.getInt(cursor
                .getColumnIndex("tableId"));
        String type = cursor.getString(cursor
                .getColumnIndex("typle"));
        int deviceType = cursor.getInt(cursor
                .getColumnIndex("deviceType"));
        String position = cursor.getString(cursor
                .getColumnIndex("position"));
        String uid = cursor.getString(cursor
                .getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor
                .getColumnIndex("deviceId"));
        // iconId is read as an int and position as a string, matching the types the setters below
        // accept.
        int iconId = cursor.getInt(cursor
                .getColumnIndex("iconId"));
        String status = cursor.getString(cursor
                .getColumnIndex("status"));
        String roomId = cursor.getString(cursor
                .getColumnIndex("roomId"));
        item.setWidgetId(widgetId);
        item.setSceneNo(sceneNo);
        item.setWidgetName(widgetName);
        item.setTableName(tableNameStr);
        item.setTableId(tableId);
        item.setTyple(type);
        item.setDeviceType(deviceType);
        item.setIndex(position);
        item.setUid(uid);
        item.setDeviceId(deviceId);
        item.setSrcId(iconId);
        item.setStatus(status);
        item.setRoomId(roomId);

        return item;
    }

    @Override
    public void insertData(WidgetItem item) {
        // Calls the database insert directly instead of a base-class insert with a selection, so
        // every call attempts to add a new row, even if a matching widget already exists.
        getDB().insert(tableName, null, getContentValues(item));
    }

    /**
     * 按用户名和类型查询桌面窗体
     */
    public List<WidgetItem> selItemByUserNameAndTyple(String userName, String type) {
        // Both values are bound as arguments, and userName is matched against a column of that
        // name.
        return super.getListData(String.format(" %s = ? and %s = ? ", "userName", "typle"),
                new String[]{userName, type});
    }

    /**
     * 插入设备窗体
     */
    public void insertDevice(String username, List<Device> lsitDevice) {
        // A null list inserts nothing. Each device becomes one item of type "device" carrying the
        // device's type, uid, name, id and room.
        if (lsitDevice != null) {
            for (Device device : lsitDevice) {
                WidgetItem item = new WidgetItem();
                item.setUserName(username);
                item.setTyple("device");
                item.setDeviceType(device.getDeviceType());
                item.setUid(device.getUid());
                item.setWidgetName(device.getDeviceName());
                item.setDeviceId(device.getDeviceId());
                item.setRoomId(device.getRoomId());
                insertData(item);
            }
        }
    }

    /**
     * 插入情景开关
     */
    public void insertScene(String username, List<Scene> listScene) {
        // A null list inserts nothing. Each scene becomes one item of type "scene", whose tableId
        // holds the scene id and whose srcId holds the scene's pic value.
        if (listScene != null) {
            for (Scene mscene : listScene) {
                WidgetItem item = new WidgetItem();
                item.setUserName(username);
                item.setWidgetName(mscene.getSceneName());
                item.setTyple("scene");
                item.setUid(mscene.getUid());
                item.setSceneNo(mscene.getSceneNo());
                item.setTableId(mscene.getSceneId());
                item.setSrcId(mscene.getPic());
                insertData(item);
            }
        }
    }

    /**
     * 获取当前窗体item
     */
    public WidgetItem selWidgetByUserNameAndId(String username, String tableId) {
        // The match is on both the userName and tableId columns, and getData returns the single
        // item it produces.
        return super.getData(String.format(" %s = ? and %s = ? ",
                "userName", "tableId"), new String[]{username, tableId});
    }

    /**
     * 根据窗体Id删除窗体item
     */
    public void deleteDataByRowId(String tableId) {
        // Despite the parameter's name, the value is matched against the widgetId column.
        deleteData(String.format("%s=? ", "widgetId"), new String[]{tableId});
    }

    /**
     * 根据类型删除窗体
     */
    public void deleteDataByType(String tableType) {
        // Removes every widget whose typle equals the argument; for example, "scene" clears all
        // scene widgets at once.
        deleteData(String.format("%s=? ", "typle"), new String[]{tableType});
    }

    /**
     * 根据窗体Id更新窗体图标
     */
    public void updateIconByRowId(String srcId, String widgetId) {
        ContentValues values = new ContentValues();
        // The icon value is put as a string here, while getSingleData reads iconId back as an int.
        values.put("iconId", srcId);
        super.updateColumn(values, "widgetId=? ", new String[]{widgetId});
    }

    /**
     * 根据设备Id更新窗体名称
     */
    public void updateName(String deviceId, String name) {
        ContentValues values = new ContentValues();
        values.put("widgetName", name);
        // Every widget with this deviceId gets the new name, not just one row.
        super.updateColumn(values, "deviceId=? ", new String[]{deviceId});
    }

    /**
     * 根据情景编号更新窗体名称
     */
    public void updateSceneName(String sceneNo, String name) {
        ContentValues values = new ContentValues();
        values.put("widgetName", name);
        // Every widget whose sceneNo matches gets the new name.
        super.updateColumn(values, "sceneNo=? ", new String[]{sceneNo});
    }


}
