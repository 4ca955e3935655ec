/*
 * Maps Floor objects to rows of the floor table, keeping each family's floors ordered by the
 * sequence column and flagged with is_default_floor. An insert keeps the stored sequence of an
 * existing live floor, and insFloor places a new floor after the family's highest live sequence.
 * updateDefaultFloor moves the default flag by clearing the family's current default before
 * setting the new one. Reads pass where clauses to AbstractBaseDao helpers, while
 * selFloorsHasDevices runs raw SQL over floor, room and device.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层表操作类
 */
public class FloorDao extends AbstractBaseDao<Floor> {

    public FloorDao() {
        tableName = "floor";
    }

    public static FloorDao getInstance() {
        return ourInstance;
    }

    /**
     * Eager shared instance; it is declared after getInstance, but static initialisation finishes
     * before getInstance can run, so the field is already assigned when it is read.
     */
    public static FloorDao ourInstance = new FloorDao();

    /**
     * userId and familyId are put only when non-empty, so an empty value leaves the key out
     * instead of writing an empty string; the other four columns are always put.
     */
    public ContentValues getContentValues(Floor data) {
        ContentValues values = getBaseContentValues(data);
        if (!TextUtils.isEmpty(data.getUserId())) {
            values.put("userId", data.getUserId());
        }
        if (!TextUtils.isEmpty(data.getFamilyId())) {
            values.put("familyId", data.getFamilyId());
        }
        values.put("floorId", data.getFloorId());
        values.put("floorName", data.getFloorName());
        values.put("is_default_floor", data.getIsDefaultFloor());
        values.put("sequence", data.getSequence());
        return values;
    }

    public Floor getSingleData(Cursor cursor) {
        Floor data = new Floor();
        setCommonEnd(cursor, data);
        data.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        data.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        data.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        data.setFloorId(cursor.getString(cursor.getColumnIndex("floorId")));
        data.setFloorName(cursor.getString(cursor.getColumnIndex("floorName")));
        data.setIsDefaultFloor(cursor.getInt(cursor.getColumnIndex("is_default_floor")));
        return data;
    }

    /**
     * 将本地数据库里面的对象选择更新成默认楼层
     *
     * @param familyId 更新的家庭id
     */
    public void updateDefaultFloor(String floorId, String familyId) {
        // The two updates below are separate calls with no transaction here. If floorId is already
        // the default, it is first cleared and then set again, so it ends up as the default.
        Floor defaultFloor = getDefaultFloor(familyId);
        //先将已设置成默认楼层的楼层去除
        if (defaultFloor != null) {
            updateDefaultFloor(defaultFloor.getFloorId(), false);
        }
        //然后再将选择的楼层更新成默认楼层
        updateDefaultFloor(floorId, true);
    }

    /**
     * 更新描述是否是默认楼层的值
     *
     * @param floorId 更新的楼层id
     * @param falg    是否是默认楼层的描述,默认为0，不是默认楼层
     */
    private void updateDefaultFloor(String floorId, boolean falg) {
        // Matches floorId alone and writes 1 for true or 0 for false into is_default_floor.
        String where = "%s= ?";
        String[] params = {floorId};
        where = String.format(where, "floorId");
        ContentValues values = new ContentValues();
        values.put("is_default_floor", falg ? 1 : 0);
        super.updateColumn(values, where, params);
    }

    /**
     * 获得一个家庭的默认楼层
     *
     * @param familyId 家庭id
     * @return 返回默认楼层
     */
    public Floor getDefaultFloor(String familyId) {
        // An empty familyId returns null. Otherwise the flag is matched against the string "1",
        // and only one Floor is returned even if several floors carry the flag.
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        String where = "%s=? and %s=? ";
        String[] params = {familyId, String.valueOf(1)};
        where = String.format(where, "familyId", "is_default_floor");
        Floor floor = getData(where, params);
        return floor;

    }

    /**
     * 根据floorId获取楼层
     *
     * @param floorId 楼层id
     * @return 返回楼层对象
     */
    public Floor getBuildDefaultFloor(String floorId) {
        // A plain lookup by floorId with no default-flag condition, the same match that selFloor
        // uses.
        String where = "%s=? ";
        String[] params = {floorId};
        where = String.format(where, "floorId");
        return getData(where, params);
    }

    /**
     * 插入楼层，已存在的楼层保留原来的序号
     *
     * @param floor 楼层对象
     */
    @Override
    public void insertData(Floor floor) {
        if (floor == null) {
            MyLogger.llog().e("FloorDao floor is null ~");
            return;
        }
        // Reads the sequence of a live (delFlag 0) row with the same floorId; any result other
        // than -1 replaces the incoming sequence. For example, a stored sequence of 3 and an
        // incoming sequence of 0 leaves the floor with 3.
        String where = "%s=? and %s=? ";
        String[] params = {floor.getFloorId(), String.valueOf(0)};
        where = String.format(where, "floorId", "delFlag");
        int sequence = super.getArraySingleIntData("sequence", where, params);
        if (sequence != -1) {
            floor.setSequence(sequence);
        }
        // Writes through replaceData rather than the base insertData.
        super.replaceData(floor);
    }

    /**
     * 删除一个家庭的所有的楼层
     *
     * @param familyId 家庭id
     */
    public void delAllFloorByFamilyId(String familyId) {
        // When StringUtil.isEmpty is true, returns without deleting; otherwise every floor row of
        // the family is deleted, flagged or not.
        if (StringUtil.isEmpty(familyId)) {
            return;
        }
        String where = "%s=? ";
        String[] params = {familyId};
        where = String.format(where, "familyId");
        deleteData(where, params);
    }

    /**
     * 根据floorId删除楼层
     * 
     * @param floorId       楼层Id
     */
    public void delFloorByFloorId(String floorId) {
        if (StringUtil.isEmpty(floorId)) {
            return;
        }
        String where = "%s=? ";
        String[] params = {floorId};
        where = String.format(where, "floorId");
        deleteData(where, params);
    }



    /**
     * 修改一个家庭的所有楼层
     *
     * @param floorList    楼层列表
     * @return 更新的行数
     */
    public long updateFloors(List<Floor> floorList) {
        long count = 0;
        // A null or empty list returns 0 without calling updateListData.
        if (floorList != null && !floorList.isEmpty()) {
            count = updateListData(floorList);
        }
        return count;
    }

    /**
     * 插入楼层，序号取家庭内当前最大序号加1
     *
     * @param familyId 家庭id
     * @param floor    楼层对象
     */
    public void insFloor(String familyId,Floor floor) {
        // Takes the highest sequence among the family's live floors, using "familyId=? and
        // delFlag=? " bound to familyId and "0".
        int sequence = getMaxFieldValue("sequence",String.format("%s=? and %s=? ", "familyId","delFlag"), new String[]{familyId, String.valueOf(0)});
        // Adds one unless the maximum is Integer.MAX_VALUE, which is kept as is so the value
        // cannot wrap to a negative; for example, a maximum of 2 gives 3.
        sequence = (sequence !=Integer.MAX_VALUE)?sequence+1:sequence;
        floor.setSequence(sequence);
        // Goes through the override above, so if a live floor with this floorId already exists,
        // its stored sequence replaces the one just computed.
        insertData(floor);
    }

    /**
     * 返回家庭所有的楼层对象
     *
     * @param familyId 家庭id
     * @return 返回楼层列表, 不会返回null
     */
    public List<Floor> selAllFloors(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return new ArrayList<Floor>();
        }
        // Orders by sequence, then by createTime for ties, both ascending; no delFlag filter is
        // applied.
        String where = "%s=? order by sequence,createTime asc";
        String[] params = {familyId};
        where = String.format(where, "familyId");
        List<Floor> floors = getListData(where, params);
        return floors;
    }

    /**
     * 返回家庭所有的楼层对象和默认楼层
     *
     * @param familyId 家庭id
     * @return 返回楼层列表, 不会返回null
     */
    public List<Floor> selAllFloorsAndDefault(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return new ArrayList<Floor>();
        }
        // Matches rows whose familyId or whose floorId equals the given familyId, so a floor whose
        // id is the family id is returned along with the family's floors.
        String where = "%s=? or %s=? order by sequence,createTime asc";
        String[] params = {familyId,familyId};
        where = String.format(where, "familyId", "floorId");
        List<Floor> floors = getListData(where, params);
        return floors;
    }

    /**
     * 返回家庭楼层个数
     *
     * @param familyId 家庭id
     * @return 返回楼层个数
     */
    public int selFamilyFloorCount(String familyId) {
        // Counts every row with this familyId, including rows flagged deleted.
        String where = "%s=? ";
        String[] params = {familyId};
        where = String.format(where, "familyId");
        return getDataCount(where, params);
    }

    /**
     * 根据楼层id返回楼层对象
     *
     * @param floorId 楼层id
     * @return 返回楼层对象
     */
    public Floor selFloor(String floorId) {
        String where = "%s=?";
        String params[] = {floorId};
        where = String.format(where, "floorId");
        Floor floor = getData(where, params);
        return floor;
    }

    /**
     * 根据楼层id返回楼层名称
     *
     * @param floorId 楼层id
     * @return 返回楼层名称
     */
    public String selFloorNameBy(String floorId) {
        String where = "%s=? ";
        String[] params = {floorId};
        String data = null;
        where = String.format(where, "floorId");
        // Returns just the floorName column of the row matching floorId.
        data = getArraySingleData("floorName", where, params);
        return data;
    }

    /**
     * 按照家庭的Id查询该家庭下的楼层列表，要求每个楼层都有房间，并且房间里有设备
     *
     * @param familyId
     *         家庭id
     * @return 有设备的楼层列表（不会返回null）
     */
    public List<Floor> selFloorsHasDevices(String familyId) {
        // Keeps a floor only if it is live, belongs to the family, and its floorId appears among
        // the family's live rooms whose roomId is used by some live device. familyId is bound
        // twice: once for the floor and once for the room subquery.
        String sql = "select * from floor where " +
                "familyId = ? " +
                " and " +
                "floorId in (select floorId from room where familyId = ? and delFlag = 0 and roomId in(select roomId from device where delFlag = 0)) and delFlag = 0" +
                " order by sequence asc ";
        return getListDataByOriginalSql(sql, new String[]{familyId, familyId});
    }

    /**
     * 更新数据
     *
     * @param floorName 楼层名称
     */
    public void updateFloorNickName(String floorName, String floorId) {
        String where = "%s= ?";
        String[] params = {floorId};
        where = String.format(where, "floorId");
        ContentValues values = new ContentValues();
        values.put("floorName", floorName);
        super.updateColumn(values, where, params);
    }

    /**
     * 更新数据
     *
     * @param sequence 楼层序号
     * @param floorId      楼层ID
     */
    public void updateFloorSequence(String sequence, String floorId) {
        String where = "%s= ?";
        String[] params = {floorId};
        where = String.format(where, "floorId");
        ContentValues values = new ContentValues();
        // sequence is stored as the String it was given; it is not parsed to an int here.
        values.put("sequence", sequence);
        super.updateColumn(values, where, params);
    }

}
