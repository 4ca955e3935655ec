/*
 * Reads and writes rows of the linkage table through the AbstractBaseDao helpers and runs several
 * raw joins with linkageCondition. Family listings take undeleted, named linkages that are not
 * type 2, drop those whose device conditions all point at devices DeviceDao no longer finds, and
 * sort the rest by linkageSequence. Per-user queries collect type-2 or unnamed linkages and tag
 * each with the authorizedId of its condition with the lowest keyNo. Linkages arriving in bulk
 * take their stored sequence or one past the family's current maximum, and multi-statement work
 * holds DBHelper.LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkageDao extends AbstractBaseDao<Linkage> {

    public LinkageDao() {
        // No shared instance is kept here; the constructor only points the inherited helpers at
        // the linkage table.
        tableName = "linkage";
    }

    /**
     * 根据设备Id删除对应的联动
     *
     * @param deviceId 设备Id
     */
    public void delLinkageByDeviceId(String deviceId) {
        if (StringUtil.isEmpty(deviceId)) {
            return;
        }
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                // Finds linkages that have a condition on this device, with a non-empty linkageId
                // and delFlag 0 on both rows. It then deletes the linkage whose id is on the first
                // result row; condition and output rows are left in place.
                String sql = "select linkage.linkageId from linkage ,linkageCondition where linkageCondition.linkageId = linkage.linkageId and length(linkage.linkageId) > 0 and linkageCondition.deviceId = ? and linkageCondition.delFlag = "
                        + "0" + " and linkage.delFlag = " + "0";
                String[] bindArgs = {deviceId};
                cursor = sDB.rawQuery(sql, bindArgs);
                MyLogger.commLog().d("delLinkageByDeviceId() - deviceId = " + deviceId);
                if (cursor.moveToFirst()) {
                    String linkageId = cursor.getString(cursor.getColumnIndex("linkageId"));
                    MyLogger.commLog().d("delLinkageByDeviceId() - linkageId = " + linkageId);
                    String sql2 = "delete from linkage where linkage.linkageId = ?";
                    String[] bindargs2 = {linkageId};
                    sDB.execSQL(sql2, bindargs2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
    }

    /**
     * 根据LinkageId删除对应的联动
     *
     * @param linkageId 联动Id
     */
    public void delLinkageByLinkageId(String linkageId) {
        // Deletes matching linkage rows through deleteData and issues nothing against
        // linkageCondition or linkageOutput, unlike delLinkageByUid.
        if (TextUtils.isEmpty(linkageId)) return;
        String whereClause = String.format("%s=? ", "linkageId");
        deleteData(whereClause, new String[]{linkageId});
    }

    /**
     * 根据用户Id删除联动及其条件和输出
     *
     * @param uid 用户Id
     */
    public void delLinkageByUid(String uid) {
        if (TextUtils.isEmpty(uid)) return;
        String[] bindArgs = {uid};
        synchronized (DBHelper.LOCK) {
            try {
                // The three deletes run in one transaction under DBHelper.LOCK, and their order
                // matters. Conditions and outputs go first because each subquery looks up
                // linkageIds in the linkage table; deleting the linkage rows first would leave the
                // later subqueries nothing to match. Each statement binds the same uid array to
                // its single placeholder.
                beginTransaction();
                getDB().execSQL("delete from linkageCondition where linkageId = ("
                        + "select linkageId from linkage where uid = ? and delFlag = 0" + ")", bindArgs);
                getDB().execSQL("delete from linkageOutput where linkageId = ("
                        + "select linkageId from linkage where uid = ? and delFlag = 0" + ")", bindArgs);
                getDB().execSQL("delete from linkage where linkageId = ("
                        + "select linkageId from linkage where uid = ? and delFlag = 0" + ")", bindArgs);
                setTransactionSuccessful();
            } catch (Exception e) {
                // Errors are only logged; setTransactionSuccessful is skipped, so endTransaction
                // does not mark the deletes successful.
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }
        }
    }

    @Override
    public ContentValues getContentValues(Linkage obj) {
        // userId and familyId are added only when non-empty, and linkageSequence only when it is
        // not -1. When updLinkage passes these values to updateColumn, those stored columns stay
        // unchanged in those cases; the other fields are always written.
        ContentValues values = getBaseContentValues(obj);
        values.put("linkageId", obj.getLinkageId());
        values.put("linkageName", obj.getLinkageName());
        if (!TextUtils.isEmpty(obj.getUserId())) {
            values.put("userId", obj.getUserId());
        }
        if (!TextUtils.isEmpty(obj.getFamilyId())) {
            values.put("familyId", obj.getFamilyId());
        }
        values.put("isPause", obj.getIsPause());
        if (obj.getSequence() != -1) {
            values.put("linkageSequence", obj.getSequence());
        }
        values.put("conditionRelation", obj.getConditionRelation());
        values.put("type", obj.getType());
        values.put("mode", obj.getMode());
        return values;
    }

    @Override
    public Linkage getSingleData(Cursor cursor) {
        Linkage obj = new Linkage();
        // selIndividuationAutomation also calls this on joined rows that carry extra authorizedId,
        // lcLinkageId and keyNo columns; those columns are read separately there.
        setCommonEnd(cursor, obj);
        String linkageId = getString(cursor, "linkageId");
        String linkageName = getString(cursor, "linkageName");
        String userId = getString(cursor, "userId");
        String familyId = getString(cursor, "familyId");
        int isPause = cursor.getInt(cursor.getColumnIndex("isPause"));
        int sequence = cursor.getInt(cursor.getColumnIndex("linkageSequence"));
        String conditionRelation = cursor.getString(cursor.getColumnIndex("conditionRelation"));
        obj.setLinkageId(linkageId);
        obj.setLinkageName(linkageName);
        obj.setUserId(userId);
        obj.setFamilyId(familyId);
        obj.setIsPause(isPause);
        obj.setConditionRelation(conditionRelation);
        obj.setSequence(sequence);
        obj.setType(getInt(cursor, "type"));
        obj.setMode(getInt(cursor, "mode"));
        return obj;
    }

    @Override
    public void insertData(Linkage obj) {
        // Inserts go through replaceData.
        super.replaceData(obj);
    }


    /**
     * 查询家庭下名称不为空且非个性化的联动，过滤掉设备条件中的设备都已不存在的联动
     */
    private List<Linkage> selAllOtherLinkageByFamilyId(String familyId) {
        // With tableName set to linkage, this expands to: select distinct linkage.* from linkage
        // where linkage.familyId = ? and linkage.delFlag = ? and linkage.linkageName is not null
        // and linkage.linkageName!='' and (linkage.type!=2 or linkage.type is null) order by
        // createTime ASC. The "is null" branch keeps rows with no type, which type!=2 alone would
        // drop under SQL NULL comparison.
        String sql = String.format("select distinct %s from %s where %s.%s = ? and %s.%s = ? and %s.%s is not null " +
                        "and %s.%s!=%s and (%s.%s!=%d or %s.%s is null) order by %s ASC ", this.tableName + ".*", this.tableName,
                this.tableName, "familyId", this.tableName, "delFlag", this.tableName, "linkageName", this.tableName,
                "linkageName", "''", this.tableName, "type", 2, this.tableName, "type", "createTime");
        MyLogger.wlog().i(sql);
        String[] whereArgs = {familyId, "0"};
        List<Linkage> orgLinkageList = getListDataByOriginalSql(sql, whereArgs);
        MyLogger.hlog().d("linkages:" + orgLinkageList);
        List<Linkage> linkageList = new ArrayList<>();
        LinkageConditionDao linkageConditionDao = LinkageConditionDao.getInstance();
        if (!CollectionUtils.isEmpty(orgLinkageList)) {
            for (Linkage linkage : orgLinkageList) {
                boolean needAdd = true;
                List<LinkageCondition> linkageConditions = linkageConditionDao.selLinkageConditionsByLinkageId(linkage.getLinkageId());
                List<LinkageCondition> deviceConditions = SceneLinkageTool.getDeviceConditions(linkageConditions);
                // Linkages without device conditions are kept as they are. Otherwise a linkage is
                // kept if any device condition is type 4, 5 or 6, or names a device that
                // DeviceDao.getDevice still returns. For example, [another type on a missing
                // device, another type on a present device] keeps the linkage, while [another type
                // on a missing device] alone drops it.
                if (!CollectionUtils.isEmpty(deviceConditions)) {
                    //有设备条件时，类型为4、5、6的条件或设备仍存在的条件才使联动有效
                    needAdd = false;
                    for (LinkageCondition condition : deviceConditions) {
                        if (condition.getLinkageType() == 4 || condition.getLinkageType() == 5
                                || condition.getLinkageType() == 6) {
                            needAdd = true;
                            break;
                        }
                        String deviceId = condition.getDeviceId();
                        MyLogger.hlog().i("deviceId:" + deviceId);
                        if (DeviceDao.getInstance().getDevice(deviceId) != null) {
                            needAdd = true;
                            break;
                        }
                    }
                }
                if (needAdd) {
                    linkageList.add(linkage);
                }
            }
        }
        return linkageList;
    }

    /**
     * Sorts the given list in place by ascending getSequence with a bubble sort and returns that
     * same list. It swaps only when the left sequence is strictly greater, so equal sequences keep
     * their incoming order: [3, 1, 3, 0] becomes [0, 1, 3, 3] with the two 3s in their original
     * relative order.
     */
    public List<Linkage> linkageListSort(List<Linkage> linkages) {
        //冒泡排序
        for (int i = 0; i < linkages.size() - 1; i++) {
            for (int j = 0; j < linkages.size() - 1 - i; j++) {
                Linkage linkage1 = linkages.get(j);
                Linkage linkage2 = linkages.get(j + 1);
                if (linkage1.getSequence() > linkage2.getSequence()) {
                    linkages.set(j, linkage2);
                    linkages.set(j + 1, linkage1);
                }
            }
        }
        return linkages;
    }

    /**
     * An empty familyId gives an empty list. Because the query returns linkages by createTime and
     * the sort is stable, linkages with the same sequence stay oldest first.
     */
    public List<Linkage> selAllLinkageByFamilyId(String familyId) {
        List<Linkage> linkages = new ArrayList<>();
        if (StringUtil.isEmpty(familyId)) {
            return linkages;
        }
        linkages.addAll(selAllOtherLinkageByFamilyId(familyId));
        linkages = linkageListSort(linkages);
        return linkages;
    }

    /**
     * 查询所有的个性化设置，包含个性化场景和自动化
     *
     * @param uid uid
     * @return 个性化场景和自动化列表
     */
    public List<Linkage> selIndividuationAutomation(String uid) {
        List<Linkage> list = new ArrayList<>();
        // Left-joins each of the uid's undeleted linkages with its undeleted conditions; linkageId
        // is renamed lcLinkageId so it does not clash with linkage.linkageId. A linkage with n
        // conditions yields n rows, and one without conditions yields one row with NULL condition
        // columns.
        String sql = String.format("select distinct * from linkage left join " +
                        "(select authorizedId,linkageId AS lcLinkageId,keyNo from linkageCondition WHERE delFlag = %d) " +
                        "on lcLinkageId = linkage.linkageId WHERE linkage.uid = ? AND linkage.delFlag = %d order by createTime ASC;",
                0, 0);
        String[] whereArgs = {uid};
        // keyMap holds the smallest keyNo seen so far for each linkageId, and list keeps one
        // Linkage per id, tagged with the appTag of that row.
        Map<String, Integer> keyMap = new HashMap<>(10);
        synchronized (DBHelper.LOCK) {
            Cursor c = null;
            try {
                c = getDB().rawQuery(sql, whereArgs);
                while (cursorMoveToNext(c)) {
                    Linkage linkage = getSingleData(c);
                    String linkageId = linkage.getLinkageId();
                    String appTag = getString(c, "authorizedId");
                    int keyNo = getInt(c, "keyNo");
                    // A later row replaces the earlier entry only when its keyNo is strictly
                    // lower. Rows for A with keyNo 3 then 1 end with A tagged from the keyNo-1 row
                    // and moved to the end of the list; rows with keyNo 1 then 3, or with equal
                    // keyNos, keep the first.
                    if (keyMap.containsKey(linkageId)) {
                        if (keyMap.get(linkageId) > keyNo) {
                            keyMap.put(linkageId, keyNo);
                            linkage.setAppTag(appTag);
                            //删除上一次添加的，转而添加满足条件的
                            for (Linkage linkageDel : list) {
                                if (StringUtil.isEqual(linkageId, linkageDel.getLinkageId())) {
                                    list.remove(linkageDel);
                                    break;
                                }
                            }
                            list.add(linkage);
                        }
                    } else {
                        keyMap.put(linkageId, keyNo);
                        list.add(linkage);
                        linkage.setAppTag(appTag);
                    }
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed, and whatever was collected so far is
                // returned.
                e.printStackTrace();
            } finally {
                closeCursor(c);
            }
        }
        keyMap.clear();
        return list;
    }

    /**
     * 查询个性化场景和自动
     *
     * @param uid 用户id
     * @return 个性化场景和自动化列表
     */
    public List<Linkage> selIndividuationAutomationByUid(String uid) {
        // Matches the uid's undeleted linkages that are type 2 or have an empty name, oldest
        // first. The bind order is uid, "2", "0" for uid, type and delFlag. Unlike
        // selIndividuationAutomation, no appTag is set.
        String whereClause = String.format("SELECT * FROM %s WHERE %s = ? AND (%s = ? or %s = %s) AND %s = ? ORDER BY %s ASC ",
                tableName, "uid", "type", "linkageName", "''", "delFlag", "createTime");
        String[] whereArgs = {uid, "2", "0"};
        List<Linkage> linkages = super.getListDataByOriginalSql(whereClause, whereArgs);
        return linkages;
    }

    /**
     * 根据LinkageId查询联动对象
     *
     * @param linkageId 联动Id
     */
    public Linkage selLinkageByLinkageId(String linkageId) {
        // There is no empty check: the id is bound as given, and the result is whatever getData
        // returns.
        String whereClause = String.format("%s=? ", "linkageId");
        Linkage linkage = super.getData(whereClause, new String[]{linkageId});
        return linkage;
    }

    /**
     * 查询最大的sequence
     *
     * @param familyId 家庭Id
     */
    public int selMaxSequence(String familyId) {
        if (StringUtil.isEmpty(familyId)) return 0;
        // Reads max(linkageSequence) over every linkage of the family with no delFlag filter. An
        // empty familyId returns 0, and so does any exception, because max starts at 0.
        String sql = String.format("select max(%s) as max from %s where %s = ? ", "linkageSequence", tableName, "familyId");
        int max = 0;
        String[] bindArgs = {familyId};
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = sDB.rawQuery(sql, bindArgs);
                if (cursor.moveToFirst()) {
                    max = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return max;
    }

    /**
     * 根据linkageId更新联动
     *
     * @param linkage 联动obj
     */
    public void updLinkage(Linkage linkage) {
        if (linkage != null) {
            // Because updLinkage uses getContentValues, an empty userId or familyId and a sequence
            // of -1 leave those columns as stored. A null linkage is only logged.
            String whereClause = "linkageId" + " = ?";
            String[] whereArgs = {linkage.getLinkageId()};
            super.updateColumn(getContentValues(linkage), whereClause, whereArgs);
        } else {
            MyLogger.kLog().e("linkage is null.");
        }
    }

    /**
     * For each incoming linkage, this reuses the sequence stored for an undeleted row with the
     * same id. Otherwise it assigns the family's current maximum plus one, or 0 when that maximum
     * is 0 or lower: max 5 gives 6, max 0 gives 0. The sequence is written into the caller's own
     * objects before updateListData runs, and updateListData's result is returned.
     */
    public long updLinkageByLoadDataHelper(List<Linkage> linkages) {
        if (!CollectionUtils.isEmpty(linkages)) {
            for (Linkage linkage : linkages) {
                //首先查询本地有没有
                String sql = "select linkageSequence from linkage where linkageId = ? and delFlag = ?";
                String[] bindArgs = {linkage.getLinkageId(), "0"};
                Cursor cursor = sDB.rawQuery(sql, bindArgs);
                int seq = 0;
                if (cursor.moveToFirst()) {//本地有，用旧的sequence
                    seq = cursor.getInt(0);
                } else {//本地没有，给新值
                    seq = selMaxSequence(linkage.getFamilyId());
                    if (seq <= 0) {
                        seq = 0;
                    } else {
                        seq += 1;
                    }
                }
                closeCursor(cursor);
                MyLogger.hlog().i("设置" + linkage.getLinkageName() + "sequence为:" + seq);
                linkage.setSequence(seq);
            }
        }
        return super.updateListData(linkages);
    }

    /**
     * 批量更新联动
     *
     * @param linkages  要更新的联动集合
     */
    public void updLinkageSequence(List<Linkage> linkages) {
        // Null or empty input returns at once. Otherwise the list goes to updateListData as it is,
        // without the sequence assignment that updLinkageByLoadDataHelper performs.
        if (linkages == null || linkages.isEmpty()) return;
        super.updateListData(linkages);
    }

}
