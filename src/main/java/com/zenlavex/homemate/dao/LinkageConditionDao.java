/*
 * Reads and writes rows of the linkageCondition table using the query, delete, transaction and
 * cursor helpers inherited from AbstractBaseDao. Each row ties one condition (type, device,
 * status, value, key) to a linkage through linkageId. Lookups filter by linkageId, deviceId, uid
 * or a set of linkageType codes and sort by createTime. The location and individuation queries
 * join the linkage table to keep only unpaused, undeleted linkages. Multi-statement deletes and
 * raw cursor reads hold DBHelper.LOCK, the same lock LinkageDao takes, and LinkageDao reaches this
 * DAO through the shared ourInstance.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.SqlUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LinkageConditionDao extends AbstractBaseDao<LinkageCondition> {
    /**
     * Created once when the class loads and handed out by getInstance; LinkageDao fetches
     * conditions through it when it filters linkages.
     */
    public static LinkageConditionDao ourInstance = new LinkageConditionDao();

    public LinkageConditionDao() {
        // Points every inherited helper at the linkageCondition table.
        tableName = "linkageCondition";
    }

    public static LinkageConditionDao getInstance() {
        return ourInstance;
    }

    /**
     * Returns every condition whose uid matches, oldest createTime first. An empty uid yields an
     * empty list without querying; selLinkageIdsByUid is the only caller.
     */
    private List<LinkageCondition> selLinkageConditionsByUid(String uid) {
        List<LinkageCondition> list = new ArrayList<LinkageCondition>();
        if (StringUtil.isEmpty(uid)) {
            return list;
        }
        // The ORDER BY is carried inside the where clause string, so the clause given to
        // getListData holds both the filter and the sort.
        String whereClause = String.format("%s = ? ORDER BY %s ASC", "uid", "createTime");
        list = super.getListData(whereClause, new String[]{uid});
        return list;
    }

    /**
     * 删除指定联动下的所有联动条件
     */
    public void delLinkageConditionByLinkageId(String linkageId) {
        // Returns early on an empty id, so no delete is issued that would match rows whose
        // linkageId is blank.
        if (StringUtil.isEmpty(linkageId)) {
            return;
        }
        String whereClause = String.format("%s = ?", "linkageId");
        super.deleteData(whereClause, new String[]{linkageId});
    }

    /**
     * 删除指定联动下指定设备的联动条件
     */
    public void delLinkageConditionByLinkageIdAndDeviceId(String linkageId, String deviceId) {
        // Both ids must be non-empty, or nothing is deleted.
        if (StringUtil.isEmpty(linkageId) || StringUtil.isEmpty(deviceId)) {
            return;
        }
        String whereClause = String.format("%s = ? and %s = ?", "linkageId", "deviceId");
        super.deleteData(whereClause, new String[]{linkageId, deviceId});
    }

    /**
     * 批量删除联动条件
     *
     * @param linkageConditionIds 要删除的id集合
     */
    public void delLinkageConditions(List<String> linkageConditionIds) {
        // Null or empty input returns before the lock is taken.
        if (linkageConditionIds == null || linkageConditionIds.isEmpty()) {
            return;
        }
        String whereClause = String.format("%s = ?", "linkageConditionId");
        // Holding DBHelper.LOCK keeps other calls that take the same lock from interleaving with
        // these deletes. Each id gets its own delete statement inside one transaction, so three
        // ids run three deletes and commit once.
        synchronized (DBHelper.LOCK) {

            try {
                beginTransaction();
                for (String linkageConditionId : linkageConditionIds) {
                    deleteData(whereClause, new String[]{linkageConditionId});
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

    @Override
    public ContentValues getContentValues(LinkageCondition obj) {
        // Starts from the base-class common columns and then writes every condition field
        // unconditionally, so a null value is stored as NULL rather than left out (LinkageDao, by
        // contrast, omits empty userId and familyId).
        ContentValues values = getBaseContentValues(obj);
        values.put("linkageConditionId", obj.getLinkageConditionId());
        values.put("linkageId", obj.getLinkageId());
        values.put("linkageType", obj.getLinkageType());
        values.put("deviceId", obj.getDeviceId());
        values.put("statusType", obj.getStatusType());
        values.put("value", obj.getValue());
        values.put("condition", obj.getCondition());
        values.put("authorizedId", obj.getAuthorizedId());
        values.put("keyNo", obj.getKeyNo());
        values.put("keyAction", obj.getKeyAction());
        return values;
    }

    @Override
    public LinkageCondition getSingleData(Cursor cursor) {
        LinkageCondition obj = new LinkageCondition();
        // setCommonEnd fills the shared base columns first. Every field below is read by column
        // name, so the cursor must carry all ten columns; selMixPadIndividuationConditions selects
        // only three and so builds its objects by hand.
        super.setCommonEnd(cursor, obj);
        String linkageConditionId = cursor.getString(cursor.getColumnIndex("linkageConditionId"));
        String linkageId = cursor.getString(cursor.getColumnIndex("linkageId"));
        int linkageType = cursor.getInt(cursor.getColumnIndex("linkageType"));
        int condition = cursor.getInt(cursor.getColumnIndex("condition"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String authorizedId = cursor.getString(cursor.getColumnIndex("authorizedId"));
        int statusType = cursor.getInt(cursor.getColumnIndex("statusType"));
        int value = cursor.getInt(cursor.getColumnIndex("value"));
        int keyNo = cursor.getInt(cursor.getColumnIndex("keyNo"));
        int keyAction = cursor.getInt(cursor.getColumnIndex("keyAction"));

        obj.setLinkageConditionId(linkageConditionId);
        obj.setLinkageId(linkageId);
        obj.setLinkageType(linkageType);
        obj.setCondition(condition);
        obj.setDeviceId(deviceId);
        obj.setStatusType(statusType);
        obj.setValue(value);
        obj.setKeyNo(keyNo);
        obj.setKeyAction(keyAction);
        obj.setAuthorizedId(authorizedId);
        return obj;
    }

    @Override
    public void insertData(LinkageCondition obj) {
        // Inserts go through replaceData, so insertData and replaceData behave the same for this
        // table.
        super.replaceData(obj);
    }

    /**
     * 用linkageId ,DeviceId,condition,value与keyAction来判断数据库有没有相同联动条件的数据
     **/
    public LinkageCondition isLinkageConditionExist(LinkageCondition obj) {
        // A null argument returns null without querying.
        if (obj == null) {
            return null;
        }
        String whereClause = String.format("%s = ? AND %s = ? AND %s = ? AND %s = ? AND %s = ? ORDER BY %s ASC",
                "linkageId", "deviceId", "condition", "value", "keyAction", "createTime");
        // The int fields are turned into strings to fit the String[] bind arguments. Only
        // linkageId, deviceId, condition, value and keyAction are compared, so two conditions that
        // differ only in linkageType, statusType, keyNo or authorizedId count as the same. ORDER
        // BY createTime puts the oldest match first.
        String[] whereArgs = {obj.getLinkageId(), obj.getDeviceId(), "" + obj.getCondition(), "" + obj.getValue(), "" + obj.getKeyAction()};
        return super.getData(whereClause, whereArgs);
    }

    /**
     * 根据联动Id查询设备触发条件
     *
     * @param linkageId 联动Id
     */
    public List<LinkageCondition> selDeviceConditionsByLinkageId(String linkageId) {
        // On an empty linkageId this returns null, not an empty list as
        // selLinkageConditionsByLinkageId does, so callers must check for null.
        if (StringUtil.isEmpty(linkageId)) {
            return null;
        }
        // getInSql(0, 3, 4, 5, 6) expands to "0,3,4,5,6", giving linkageId = ? AND linkageType IN
        // (0,3,4,5,6) ORDER BY createTime ASC. The numbers are formatted into the SQL; only
        // linkageId is bound.
        String whereClause = String.format("%s = ? AND %s IN (%s) ORDER BY %s ASC",
                "linkageId", "linkageType", getInSql(0, 3, 4, 5, 6), "createTime");
        String[] whereArgs = {linkageId};
        List<LinkageCondition> conditions = super.getListData(whereClause, whereArgs);
        return conditions;
    }

    /**
     * Builds an IN list by appending each integer followed by a comma and then cutting the last
     * character: (1, 2) builds "1,2," and returns "1,2". Input that CollectionUtils.isEmpty
     * reports as empty returns an empty string.
     */
    private String getInSql(Integer... integers) {
        if (CollectionUtils.isEmpty(integers)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integers.length; i++) {
            sb.append(integers[i]);
            sb.append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * 查询所有该设备相关的联动条件
     */
    public List<LinkageCondition> selLinkageConditionsByDeviceId(String deviceId) {
        // Matches deviceId across all linkages, oldest first; an empty id gives an empty list.
        List<LinkageCondition> list = new ArrayList<LinkageCondition>();
        if (StringUtil.isEmpty(deviceId)) {
            return list;
        }
        String whereClause = String.format("%s = ? ORDER BY %s ASC", "deviceId", "createTime");
        list = super.getListData(whereClause, new String[]{deviceId});
        return list;
    }

    /**
     * 查询该设备在指定联动下的条件
     */
    public List<LinkageCondition> selLinkageConditionsByDeviceIdAndLinkageId(String deviceId, String linkageId) {
        // The list starts as null, so an empty linkageId or deviceId returns null rather than an
        // empty list.
        List<LinkageCondition> list = null;
        if (StringUtil.isEmpty(linkageId) || StringUtil.isEmpty(deviceId)) {
            return list;
        }
        String whereClause = String.format("%s = ? AND %s = ? ORDER BY %s ASC",
                "linkageId", "deviceId", "createTime");
        list = super.getListData(whereClause, new String[]{linkageId, deviceId});
        return list;
    }

    /**
     * 查询指定联动下的所有联动条件
     */
    public List<LinkageCondition> selLinkageConditionsByLinkageId(String linkageId) {
        List<LinkageCondition> list = new ArrayList<LinkageCondition>();
        if (StringUtil.isEmpty(linkageId)) {
            return list;
        }
        String whereClause = String.format("%s = ? order by %s,%s asc", "linkageId", "createTime", "uid");//根据联动Id查询，按创建时间和uid升序排序
        list = super.getListData(whereClause, new String[]{linkageId});
        return list;
    }

    /**
     * 查询个人所对应的所有的联动
     *
     * @param uid 个人Id
     */
    public List<String> selLinkageIdsByUid(String uid) {
        // Collects the distinct linkageIds from the uid's conditions in first-seen order. Because
        // those conditions arrive sorted by createTime, each linkage sits at the position of its
        // oldest condition. For example, conditions with linkageIds A, B, A, C give [A, B, C].
        List<String> linkageIds = new ArrayList<String>();
        if (StringUtil.isEmpty(uid)) {
            return linkageIds;
        }
        List<LinkageCondition> linkageConditions = selLinkageConditionsByUid(uid);
        if (!CollectionUtils.isEmpty(linkageConditions)) {
            for (LinkageCondition temp : linkageConditions) {
                if (!linkageIds.contains(temp.getLinkageId())) {
                    linkageIds.add(temp.getLinkageId());
                }
            }
        }
        return linkageIds;
    }

    /**
     * 查询地理围栏所对应的条件
     *
     * @param familyId 家庭id
     * @return 地理围栏对应的条件
     */
    public List<LinkageCondition> selLocationLinkageConditions(String familyId) {
        List<LinkageCondition> conditions = new ArrayList<>();
        if (TextUtils.isEmpty(familyId)) {
            return conditions;
        }
        // Joins linkage to linkageCondition on linkageId and keeps rows where the family matches,
        // the linkage is not paused, both rows have delFlag 0 and the condition type is 6 or 7.
        // Only familyId is bound; the numbers are formatted in. The newest updateTime comes first,
        // and each joined row is mapped into a LinkageCondition.
        String sql = String.format("select * from linkage,linkageCondition where linkage.familyId = ? " +
                        "and linkage.linkageId = linkageCondition.linkageId and linkage.isPause = 0 " +
                        "and linkageCondition.linkageType in(%s) and linkage.delFlag = %d and linkageCondition.delFlag = %d order by linkageCondition.updateTime desc",
                SqlUtils.getInSQLByIntArray(6, 7), 0, 0);
        String[] whereArgs = {familyId};
        MyLogger.kLog().i(sql);
        conditions = getListDataByOriginalSql(sql, whereArgs);
        return conditions;
    }

    /**
     * 查询指定设备的地理围栏所对应的条件
     *
     * @param familyId 家庭id
     * @param deviceId 设备id
     * @return 地理围栏对应的条件
     */
    public List<LinkageCondition> selLocationLinkageConditions(String familyId, String deviceId) {
        List<LinkageCondition> conditions = new ArrayList<>();
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(deviceId)) {
            return conditions;
        }
        // Same join as the family-wide overload, narrowed to type 7 and one device. The bind
        // order, familyId then deviceId, must follow the two ? placeholders.
        String sql = String.format("select * from linkage,linkageCondition where linkage.familyId = ? " +
                        "and linkage.linkageId = linkageCondition.linkageId and linkage.isPause = 0 and linkageCondition.linkageType in(%s) "
                        + "and linkageCondition.deviceId = ? and linkage.delFlag = %d and linkageCondition.delFlag = %d order by linkageCondition.updateTime desc",
                SqlUtils.getInSQLByIntArray(7), 0, 0);
        String[] whereArgs = {familyId, deviceId};
        MyLogger.kLog().i(sql);
        conditions = getListDataByOriginalSql(sql, whereArgs);
        return conditions;
    }

    /**
     * 查询mixpad是否有个性化联动
     *
     * @param uid 用户id
     * @return 个性化联动条件列表
     */
    public List<LinkageCondition> selMixPadIndividuationConditions(String uid) {
        List<LinkageCondition> linkageList = new ArrayList<>(3);
        if (TextUtils.isEmpty(uid)) {
            return linkageList;
        }
        // Selects only linkageId, linkageConditionId and authorizedId for unpaused, undeleted
        // linkages owned by linkage.uid whose condition type is 8. linkageId is qualified as
        // linkage.linkageId because both tables have that column.
        String sql = String.format("select linkage.linkageId,linkageConditionId,authorizedId from linkage,linkageCondition where linkage.uid = ? " +
                        "and linkage.linkageId = linkageCondition.linkageId and linkage.isPause = 0 " +
                        "and linkageCondition.linkageType = 8 and linkage.delFlag = %d and linkageCondition.delFlag = %d",
                0, 0);
        String[] whereArgs = {uid};
        Cursor cursor = null;
        // The raw cursor work runs under DBHelper.LOCK. Exceptions are printed and swallowed, so a
        // partial list built before a failure can be returned; finally closes the cursor in every
        // case.
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(sql, whereArgs);
                while (cursorMoveToNext(cursor)) {
                    String linkageId = getString(cursor, "linkageId");
                    String linkageConditionId = getString(cursor, "linkageConditionId");
                    String authorizedId = getString(cursor, "authorizedId");
                    LinkageCondition linkageCondition = new LinkageCondition();
                    linkageCondition.setLinkageId(linkageId);
                    linkageCondition.setLinkageConditionId(linkageConditionId);
                    linkageCondition.setAuthorizedId(authorizedId);
                    // The type is set by hand to 8 because the query returns only type 8 rows and
                    // does not select that column.
                    linkageCondition.setLinkageType(8);
                    linkageList.add(linkageCondition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        }
        return linkageList;
    }

    /**
     * 根据联动Id查询时间触发条件
     *
     * @param linkageId 联动Id
     */
    public List<LinkageCondition> selTimeConditionsByLinkageId(String linkageId) {
        // Returns null for an empty id. Otherwise returns the linkage's conditions of types 1 and
        // 2 (getInSql gives "1,2"), oldest first.
        if (StringUtil.isEmpty(linkageId)) {
            return null;
        }
        String whereClause = String.format("%s = ? AND %s in (%s) ORDER BY %s ASC",
                "linkageId", "linkageType", getInSql(1, 2), "createTime");
        String[] whereArgs = {linkageId};
        List<LinkageCondition> conditions = super.getListData(whereClause, whereArgs);
        return conditions;
    }
}
