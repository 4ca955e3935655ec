/*
 * Reads and writes automation output rows in the linkageOutput table, building on the shared base
 * DAO. The joined selects build one SQL text from getSelect, getFrom, an optional getWhere and
 * getOrder. They must bind the placeholders of getFrom in a fixed order: linkage id, delete flag,
 * command twice, device and scene delete flags, then the current family id. The multi-row delete
 * and the raw-SQL delete take DBHelper.LOCK themselves, while single-key deletes go straight to
 * the base deleteData. getContentValues and getSingleData map LinkageOutput to and from rows and
 * must agree on column names.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.LinkageResult;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.SqlUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinkageOutputDao extends AbstractBaseDao<LinkageOutput> {

    /**
     * Table names spliced into every generated join, condition and sort clause; they are public
     * and mutable, so changing one changes the SQL of all the joined selects.
     */
    public String dTable = "device";
    public String sTable = "scene";
    public String lTable = "linkageOutput";

    public LinkageOutputDao() {
        this.tableName = "linkageOutput";
    }

    /**
     * 查询语句的select部分
     */
    private String getSelect(String query) {
        return String.format("select %s ", query);
    }

    /**
     * 查询语句 联动输出关联设备和情景的from及where部分
     */
    private String getFrom() {
        // Joins each output to the device it names, by deviceId or irDeviceId, and to the scene
        // whose sceneNo equals its deviceId, both as left joins so unmatched outputs survive. A
        // row is kept when its linkage and delete flag match and one of three cases holds: an
        // automation-control output matching no scene and no device; any other command matching a
        // device or scene whose delFlag equals the bound value; or an arm/disarm security command
        // whose deviceId equals the last bound value. Seven placeholders result.
        return String.format("from (%s left join %s on %s.%s is not null and (%s.%s = %s.%s or %s.%s = %s.%s))  left join %s on %s.%s = %s.%s " +
                        "where %s.%s = ? and %s.%s = ? and ((%s.%s == ? and %s.%s is null and %s.%s is null) or " +
                        "(%s.%s != ? and (%s.%s!='null' or %s.%s!='null' or %s.%s!='null') and (%s.%s = ? or %s.%s = ?)) or (%s.%s in (%s) and %s.%s = ?)) ",
                lTable, dTable, lTable, "deviceId", lTable, "deviceId", dTable, "deviceId", lTable, "deviceId", dTable, "irDeviceId"

                , sTable, lTable, "deviceId", sTable, "sceneNo",
                lTable, "linkageId",
                lTable, "delFlag",
                lTable, "command",

                sTable, "sceneNo",
                dTable, "deviceId",
                lTable, "command",

                sTable, "sceneNo", dTable, "deviceId", dTable, "irDeviceId", dTable, "delFlag", sTable, "delFlag",
                lTable, "command", SqlUtils.getInSQL("outside security", "inside security", "cancel security"),
                lTable, "deviceId"
                );
    }

    /**
     * 查询语句的排序
     */
    private String getOrder() {
        // Sorts by delayTime ascending, then device room, scene name and device name, all
        // ascending.
        return String.format("order by %s.%s asc,%s.%s asc,%s.%s asc,%s.%s asc", lTable, "delayTime",
                dTable, "roomId", sTable, "sceneName", dTable, "deviceName");
    }

    /**
     * 查询语句的条件
     */
    private String getCondition() {
        return String.format(" WHERE %s.%s = ? and %s.%s = ? and ()",
                lTable, "linkageId", lTable, "delFlag");
    }

    private String getWhere(String tableName, String columnName) {
        // Appended after getFrom's where clause, it adds one more term and so one more
        // placeholder, which callers bind after the seven of getFrom.
        return String.format(" and  %s.%s = ? ", tableName, columnName);
    }

    public void delLinkageOutputs(List<String> linkageOutputIds) {
        if (linkageOutputIds == null || linkageOutputIds.isEmpty()) {
            return;
        }
        String where = String.format("%s = ?", "linkageOutputId");
        // All deletes share one transaction under DBHelper.LOCK; setTransactionSuccessful is
        // reached only after every delete has run, so an exception on any id skips it before
        // endTransaction in finally, and the error is only logged.
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                for (String linkageOutputId : linkageOutputIds) {
                    String[] whereArgs = {linkageOutputId};
                    deleteData(where, whereArgs);
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * 根据linkageId删除自动化的输出
     *
     * @param linkageId
     */
    public void delLinkageOutPutByLinkageId(String linkageId) {
        // An empty id returns without deleting; otherwise every output of that linkage is removed.
        if (StringUtil.isEmpty(linkageId)) {
            return;
        }
        String where = String.format("%s = ?", "linkageId");
        String[] whereArgs = {linkageId};
        super.deleteData(where, whereArgs);
    }

    /**
     * 删除自动化输出
     *
     * @param deviceId
     */
    public void delAutoOutPut(String deviceId) {
        // Removes every output row pointing at this deviceId, whatever linkage it belongs to.
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        String where = String.format("%s = ?", "deviceId");
        String[] whereArgs = {deviceId};
        super.deleteData(where, whereArgs);
    }

    /**
     * 通过uid和deviceIrId删除自动化的输出
     *
     * @param uid
     * @param deviceIrId
     */
    public void delLinkageOutputByUidAndDeviceIrId(String uid, String deviceIrId) {
        // Only uid is checked for emptiness; deviceIrId is bound into the subquery as given.
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        final String LINKAGE_OUTPUT_ID = "linkageOutputId";
        synchronized (DBHelper.LOCK) {
            try {
                // Because of the "in" before the subquery, every linkageOutputId returned
                // by the subquery is deleted.
                String deleteSql = "delete from " + tableName + " where " + "uid" + " = ? and " + LINKAGE_OUTPUT_ID + " in ";
                // Matches outputs whose command equals the command stored on the given, undeleted
                // deviceIr row, so every output sharing that command text qualifies; the outer uid
                // term then limits the delete to that uid.
                String subQuery = "(select " + LINKAGE_OUTPUT_ID + " from " + tableName + ",deviceIr" +
                        " where " + tableName + ".command = deviceIr.command and deviceIr." + "deviceIrId = ? and deviceIr." + "delFlag" + " = " + "0" + ")";
                deleteSql += subQuery;
                // Raw execSQL bypasses the base delete helpers, so the lock is taken here; only
                // SQLException is caught and logged.
                BaseDao.sDB.execSQL(deleteSql, new String[]{uid, deviceIrId});
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 查询自动化有效输出结果(去除重复)
     */
    public List<LinkageOutput> selLinkageOutputs(String uid) {
        List<LinkageOutput> list = new ArrayList<LinkageOutput>();
        if (StringUtil.isEmpty(uid)) {
            return list;
        }
        String selectSql = getSelect(lTable + ".*");
        selectSql = selectSql + getFrom() + getOrder();
        // The uid parameter fills getFrom's first placeholder, which is compared with
        // linkageOutput.linkageId; the other values select undeleted rows, the automation-control
        // case, undeleted devices or scenes, and security outputs aimed at the current family.
        String[] args = new String[]{uid, "0", "automation control"
                , "automation control", "0", "0"
                , FamilyManager.getCurrentFamilyId()};
        MyLogger.kLog().d("selectSqlNew:" + selectSql);
        list = getListDataByOriginalSql(selectSql, args);
        // The joins can repeat an output row, for example when its deviceId matches one device's
        // deviceId and another device's irDeviceId; the HashSet drops copies that LinkageOutput's
        // equals treats as equal, and the returned order follows the set, not the SQL order by.
        Set<LinkageOutput> linkageOutputSet = new HashSet<LinkageOutput>(list);
        list.clear();
        list.addAll(linkageOutputSet);
        return list;
    }

    public List<LinkageOutput> selLinkageOutputsByDeviceId(String deviceId) {
        List<LinkageOutput> list = new ArrayList<LinkageOutput>();
        if (StringUtil.isEmpty(deviceId)) {
            return list;
        }
        String orderBy = "deviceId";
        // The where text carries its own order by, so rows for the device come back by ascending
        // delayTime.
        list = getListData(String.format("%s=? order by %s asc ", orderBy, "delayTime"), new String[]{deviceId});
        return list;
    }

    /**
     * 根据输出类型查询输出结果
     *
     * @param uid
     * @param outputType
     */
    public List<LinkageOutput> selLinkageOutputsByOutputType(String uid, int outputType) {
        List<LinkageOutput> list = new ArrayList<LinkageOutput>();
        if (StringUtil.isEmpty(uid)) {
            return list;
        }
        String selectSql = getSelect(lTable + ".*");
        selectSql = selectSql + getFrom() + getWhere(lTable, "outputType") + getOrder();
        String[] args = new String[]{uid, "0", "automation control"
                , "automation control", "0", "0"
                , FamilyManager.getCurrentFamilyId(), outputType + ""};
        list = getListDataByOriginalSql(selectSql, args);
        return list;
    }

    /**
     * 根据linkageId查找联动指令
     *
     * @param linkageId
     */
    public List<LinkageResult> selLinkageResultByLinkageId(String linkageId) {
        String selectSql;
        List<LinkageResult> list = new ArrayList<LinkageResult>();
        List<Integer> dTypeList = new ArrayList<Integer>();
        List<String> noList = new ArrayList<String>();
        // 用于消重
        List<String> otherList = new ArrayList<String>();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                // Selects only what a LinkageResult needs; the left joins leave device columns
                // empty for scene outputs and scene columns empty for device outputs.
                selectSql = getSelect(lTable + "." + "command," + lTable + "." + "deviceId," + dTable + "." +
                        "model," + dTable + "." + "deviceType," + sTable + "." + "pic," + sTable + "." + "sceneNo" + "," + sTable + "." + "onOffFlag ");
                selectSql = selectSql + getFrom() + getOrder();
                String[] args = new String[]{linkageId, "0", "automation control"
                        , "automation control", "0", "0"
                        , FamilyManager.getCurrentFamilyId()};
                cursor = getDB().rawQuery(selectSql, args);
                String command = "";
                String deviceId = "";
                int imgRsId = 0;
                String sceneNo = "";
                int dType = 0;
                int onOffFlag = -1;
                String model = "";
                while (cursor.moveToNext()) {
                    command = cursor.getString(cursor.getColumnIndex("command"));
                    deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
                    imgRsId = cursor.getInt(cursor.getColumnIndex("pic"));
                    sceneNo = cursor.getString(cursor.getColumnIndex("sceneNo"));
                    dType = cursor.getInt(cursor.getColumnIndex("deviceType"));
                    onOffFlag = cursor.getInt(cursor.getColumnIndex("onOffFlag"));
                    model = cursor.getString(cursor.getColumnIndex("model"));
                    // Forcing dType to -1 puts every automation-control output into one bucket of
                    // the per-type dedupe below, so at most one of them is returned.
                    if ("automation control".equals(command)) {
                        dType = -1;
                    }
                    // Dedupe rules: scene control once per sceneNo, custom notification once in
                    // total, anything else once per device type. Example: rows for scene S1 twice,
                    // two different devices of type 5 and one automation control give three
                    // results: S1, the first type-5 device in sort order, and one
                    // automation-control entry.
                    if ("scene control".equals(command)) {
                        if (!noList.contains(sceneNo)) {
                            noList.add(sceneNo);
                            list.add(new LinkageResult(command, imgRsId, dType, model, onOffFlag, deviceId));
                        }
                    } else if ("custom notification".equals(command)) {
                        if (CollectionUtils.isEmpty(otherList)) {
                            list.add(new LinkageResult(command, imgRsId, dType, model, onOffFlag, deviceId));
                            otherList.add("custom notification");
                        }
                    } else {
                        if (!dTypeList.contains(dType)) {
                            dTypeList.add(dType);
                            list.add(new LinkageResult(command, imgRsId, dType, model, onOffFlag, deviceId));
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are only logged; the list built so far is returned, and the cursor is
                // closed in finally.
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return list;
    }

    @Override
    public void insertData(LinkageOutput entity) {
        // Inserts go through the base class's replaceData path rather than a plain insert.
        super.replaceData(entity);
    }

    @Override
    public ContentValues getContentValues(LinkageOutput d) {
        ContentValues valus = getBaseContentValues(d);
        // String columns pass through StringUtil.getEmptyString while numeric ones are stored
        // directly; these column names must match those read back in getSingleData.
        valus.put("linkageOutputId", StringUtil.getEmptyString(d.getLinkageOutputId()));
        valus.put("linkageId", StringUtil.getEmptyString(d.getLinkageId()));
        valus.put("deviceId", StringUtil.getEmptyString(d.getDeviceId()));
        valus.put("command", StringUtil.getEmptyString(d.getCommand()));
        valus.put("value1", d.getValue1());
        valus.put("value2", d.getValue2());
        valus.put("value3", d.getValue3());
        valus.put("value4", d.getValue4());
        valus.put("outputType", d.getOutputType());
        valus.put("delayTime", d.getDelayTime());
        valus.put("freq", d.getFreq());
        valus.put("pluseNum", d.getPluseNum());
        valus.put("pluseData", StringUtil.getEmptyString(d.getPluseData()));
        valus.put("actionName", StringUtil.getEmptyString(d.getActionName()));
        valus.put("themeId", StringUtil.getEmptyString(d.getThemeId()));
        return valus;
    }

    @Override
    public LinkageOutput getSingleData(Cursor cursor) {
        LinkageOutput linkageOutput = new LinkageOutput();
        // Base columns are filled first by setCommonEnd, then the output-specific columns.
        super.setCommonEnd(cursor, linkageOutput);
        String linkageOutputId = cursor.getString(cursor.getColumnIndex("linkageOutputId"));
        // The linkageId column is read into appId and stored as the linkage id.
        String appId = cursor.getString(cursor.getColumnIndex("linkageId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String command = cursor.getString(cursor.getColumnIndex("command"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        int delayTime = cursor.getInt(cursor.getColumnIndex("delayTime"));
        long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        int outputType = cursor.getInt(cursor.getColumnIndex("outputType"));
        int freq = cursor.getInt(cursor.getColumnIndex("freq"));
        int pluseNum = cursor.getInt(cursor.getColumnIndex("pluseNum"));
        String pluseData = cursor.getString(cursor.getColumnIndex("pluseData"));
        String actionName = cursor.getString(cursor.getColumnIndex("actionName"));
        String themeId = cursor.getString(cursor.getColumnIndex("themeId"));

        linkageOutput.setLinkageOutputId(linkageOutputId);
        linkageOutput.setLinkageId(appId);
        linkageOutput.setDeviceId(deviceId);
        linkageOutput.setCommand(command);
        linkageOutput.setValue1(value1);
        linkageOutput.setValue2(value2);
        linkageOutput.setValue3(value3);
        linkageOutput.setValue4(value4);
        linkageOutput.setDelayTime(delayTime);
        linkageOutput.setCreateTime(createTime);
        linkageOutput.setOutputType(outputType);
        linkageOutput.setFreq(freq);
        linkageOutput.setPluseNum(pluseNum);
        linkageOutput.setPluseData(pluseData);
        // actionName fills both name and actionName, so both getters return the same text.
        linkageOutput.setName(actionName);
        linkageOutput.setActionName(actionName);
        linkageOutput.setThemeId(themeId);
        return linkageOutput;
    }

}
