/*
 * Maps RemoteBind records, which tie a remote's key number and key action to a command, values and
 * another bound device, to and from the remoteBind table. getSingleData and getContentValues
 * convert rows and objects both ways, and the query and delete methods build selections with
 * ConcatUtil.getSelectSql for the base class to run. selRemoteBindKeyNos is built on
 * selRemoteBinds, and delRemoteBinds on delRemoteBind.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.ConcatUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoteBindDao extends AbstractBaseDao<RemoteBind> {
    //数据库中表的名称
    public RemoteBindDao() {
        tableName = "remoteBind";
    }

    @Override
    public RemoteBind getSingleData(Cursor cursor) {
        RemoteBind remoteBind = new RemoteBind();
        // This uses setCommonEnd rather than the app variant, paired with getBaseContentValues in
        // getContentValues so the same shared columns are read and written.
        setCommonEnd(cursor,remoteBind);
        remoteBind.setRemoteBindId(cursor.getString(cursor.getColumnIndex("remoteBindId")));
        remoteBind.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        remoteBind.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        remoteBind.setKeyNo(cursor.getInt(cursor.getColumnIndex("keyNo")));
        remoteBind.setActionName(cursor.getString(cursor.getColumnIndex("actionName")));
        remoteBind.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));
        remoteBind.setPluseNum(cursor.getInt(cursor.getColumnIndex("pluseNum")));
        remoteBind.setPluseData(cursor.getString(cursor.getColumnIndex("pluseData")));
        remoteBind.setThemeId(cursor.getString(cursor.getColumnIndex("themeId")));
        int keyAction = cursor.getInt(cursor.getColumnIndex("keyAction"));
        // The column is named bindedDeviceId; the local name differs but the field set is the
        // same.
        String bindDevice = cursor.getString(cursor.getColumnIndex("bindedDeviceId"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        String command = cursor.getString(cursor.getColumnIndex("command"));
        remoteBind.setValue1(value1);
        remoteBind.setValue2(value2);
        remoteBind.setValue3(value3);
        remoteBind.setValue4(value4);
        remoteBind.setCommand(command);
        remoteBind.setKeyAction(keyAction);
        remoteBind.setBindedDeviceId(bindDevice);

        return remoteBind;
    }


    @Override
    public ContentValues getContentValues(RemoteBind remoteBind) {
        // The base values carry the shared columns; every column read in getSingleData is also put
        // here, so a row written and read back keeps all fields.
        ContentValues contentValues = getBaseContentValues(remoteBind);
        contentValues.put("familyId", remoteBind.getFamilyId());
        contentValues.put("remoteBindId", remoteBind.getRemoteBindId());
        contentValues.put("deviceId", remoteBind.getDeviceId());
        contentValues.put("keyNo", remoteBind.getKeyNo());
        contentValues.put("keyAction", remoteBind.getKeyAction());
        contentValues.put("bindedDeviceId", remoteBind.getBindedDeviceId());
        contentValues.put("command", remoteBind.getCommand());
        contentValues.put("value1", remoteBind.getValue1());
        contentValues.put("value2", remoteBind.getValue2());
        contentValues.put("value3", remoteBind.getValue3());
        contentValues.put("value4", remoteBind.getValue4());
        contentValues.put("actionName", remoteBind.getActionName());
        contentValues.put("freq", remoteBind.getFreq());
        contentValues.put("pluseNum", remoteBind.getPluseNum());
        contentValues.put("pluseData", remoteBind.getPluseData());
        contentValues.put("themeId", remoteBind.getThemeId());

        return contentValues;
    }
    @Override
    public void insertData(RemoteBind remoteBind) {
        // Inserts go through the base replace path instead of a keyed insert like the one in
        // QRCodeDao.
        super.replaceData(remoteBind);
    }

    /**
     * 查询红外遥控绑定信息
     * @param deviceId 遥控器设备ID
     * @param keyNo 按键号
     * @param keyAction
     * @return
     */
    public RemoteBind selRemoteBind(String deviceId, int keyNo, int keyAction) {
        // The selection lists deviceId, keyNo and keyAction in that order, so the argument array
        // must follow the same order; the ints are sent as text.
        String selection = ConcatUtil.getSelectSql("deviceId", "keyNo", "keyAction");
        // Appending the ordering makes rows that match all three keys come back newest updateTime
        // first, and the single result is taken from that ordered set.
        return getData(selection + " order by updateTime desc", new String[]{deviceId, keyNo + "", keyAction + ""});
    }

    /**
     * Returns the key number of each bind of the device in the order the query gives them, with no
     * duplicate removal: two binds on key 3 give [3, 3]. An empty id gives an empty list without
     * querying.
     */
    public List<Integer> selRemoteBindKeyNos(String deviceId) {
        List<Integer> keyNos = new ArrayList<Integer>();
        if (TextUtils.isEmpty(deviceId)) {
            return keyNos;
        }
        List<RemoteBind> remoteBinds = selRemoteBinds(deviceId);
        // Guards against a null or empty result so the loop only runs over real rows.
        if (!CollectionUtils.isEmpty(remoteBinds)) {
            for (RemoteBind remoteBind : remoteBinds) {
                keyNos.add(remoteBind.getKeyNo());
            }
        }
        return keyNos;
    }

    /**
     * 查询设备deviceId的所有红外设备绑定关系
     * @param deviceId
     * @return
     */
    public List<RemoteBind> selRemoteBinds(String deviceId) {
        List<RemoteBind> remoteBinds = new ArrayList<RemoteBind>();
        // An empty id returns an empty list at once instead of querying for rows with a blank
        // deviceId.
        if (TextUtils.isEmpty(deviceId)) {
            return remoteBinds;
        }
        String selection = ConcatUtil.getSelectSql("deviceId");
        return getListData(selection, new String[]{deviceId});
    }

    /**
     * 根据remoteBindId查询绑定关系
     * @param remoteBindId
     */
    public RemoteBind selRemoteBindByRemoteBindId(String remoteBindId) {
        // Unlike selRemoteBinds, there is no empty check here; the id goes straight into the
        // lookup.
        String selection = ConcatUtil.getSelectSql("remoteBindId");
        return getData(selection, new String[]{remoteBindId});
    }

    /**
     * 删除remoteBindId对应的绑定关系
     * @param remoteBindId
     */
    public void delRemoteBind(String remoteBindId) {
        String selection = ConcatUtil.getSelectSql("remoteBindId");
        // Deletes only the row or rows whose remoteBindId matches.
        super.delelte(selection, new String[]{remoteBindId});
    }


    /**
     * 删除被绑定设备bindedDeviceId的所有绑定关系
     * @param bindedDeviceId
     */
    public void delRemoteBindByBindDeviceId(String bindedDeviceId) {
        // The id is logged before the delete so removals of a bound device's binds can be traced.
        MyLogger.wlog().i("delete remoteBind where bindDeviceId = " + bindedDeviceId);
        String selection = ConcatUtil.getSelectSql("bindedDeviceId");
        super.delelte(selection, new String[]{bindedDeviceId});
    }

    /**
     * Each id is removed by its own delRemoteBind call; a null or empty list does nothing.
     */
    public void delRemoteBinds(List<String> remoteBindIds) {
        if (remoteBindIds != null && !remoteBindIds.isEmpty()) {
            for (String remoteBindId : remoteBindIds) {
                delRemoteBind(remoteBindId);
            }
        }
    }
}
