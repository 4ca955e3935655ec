/*
 * Maps Room objects to and from the room table and adds room-specific queries, inserts, updates
 * and deletes on top of the inherited base DAO helpers. Rows are written through getContentValues
 * and read back through getSingleData, which the join queries also reuse on cursors that carry
 * room columns. insRoom and insertData form a chain: insRoom puts a new room after the highest
 * live sequence on its floor, then insertData keeps any stored sequence and photo before replacing
 * the row. The readers that build name maps hold DBHelper.LOCK while they query, and
 * getRoomNameAndFloorNames calls selFloorNameAndRoomName once per distinct non-default room.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.item.RoomItem;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomDao extends AbstractBaseDao<Room> {

    /**
     * Eagerly created shared instance handed out by getInstance; the public constructor still
     * allows separate instances.
     */
    public static RoomDao ourInstance = new RoomDao();

    public static RoomDao getInstance() {
        return ourInstance;
    }

    public RoomDao() {
        // The inherited tableName is set to room here, and selRoomsHasDevices also builds its SQL
        // from it.
        super.tableName = "room";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Room getSingleData(Cursor cursor) {
        // Builds a Room from the cursor's current row by column name, after setCommonEnd has been
        // given the cursor and room; the cursor must already sit on a row, and every column read
        // here must be present in its result set.
        Room room = new Room();
        setCommonEnd(cursor, room);
        room.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        room.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
        room.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
        room.setRoomName(cursor.getString(cursor.getColumnIndex("roomName")));
        room.setFloorId(cursor.getString(cursor.getColumnIndex("floorId")));
        // -1为默认房间
        room.setRoomType(cursor.getInt(cursor.getColumnIndex("roomType")));
        return room;
    }

    @Override
    public ContentValues getContentValues(Room room) {
        // Starts from the base values and adds the room columns; imgUrl goes in only when
        // non-empty, so an empty URL is never written through this path.
        ContentValues values = getBaseContentValues(room);
        values.put("roomId", room.getRoomId());
        values.put("floorId", room.getFloorId());
        values.put("roomName", room.getRoomName());
        values.put("roomType", room.getRoomType());
        values.put("sequence", room.getSequence());
        // 房间照片地址
        if (!StringUtil.isEmpty(room.getImgUrl())) {
            values.put("imgUrl", room.getImgUrl());
        }
        return values;
    }

    /**
     * 插入或更新房间
     *
     * @param room
     */
    public void insRoom(Room room) {
        // Finds the highest sequence among live rooms (delFlag 0) on the same floor so the new
        // room sorts after them; for example, a maximum of 4 gives the new room 5.
        String whereClause = String.format("%s=? and %s=? ", "floorId", "delFlag");
        String[] whereArgs = new String[]{room.getFloorId(), String.valueOf(0)};
        int maxSequence = getMaxFieldValue("sequence", whereClause, whereArgs);
        // Integer.MAX_VALUE is kept as it is, because adding 1 would wrap around to
        // Integer.MIN_VALUE.
        if (maxSequence != Integer.MAX_VALUE) {
            maxSequence = maxSequence + 1;
        }
        room.setSequence(maxSequence);
        // insertData can still replace this sequence with the one already stored for the same
        // roomId.
        insertData(room);
    }

    @Override
    public void insertData(Room room) {
        // A null room is logged and nothing is written.
        if (room == null) {
            MyLogger.llog().e("RoomDao room is null ~");
            return;
        }
        String imgUrl;
        // Both lookups below match only the live row (delFlag 0) with this roomId.
        String whereClause = String.format("%s=? and %s=? ", "roomId", "delFlag");
        String[] whereArgs = new String[]{room.getRoomId(), String.valueOf(0)};
        int oldSequence = super.getArraySingleIntData("sequence", whereClause, whereArgs);
        // Any result other than -1 is treated as a stored sequence and replaces the caller's
        // value, so an existing room keeps its position; a stored 3 wins over an incoming 7.
        if (oldSequence != -1) {
            room.setSequence(oldSequence);
        }
        //判断房间实体类照片是否为空，不为空则取本地存在的照片
        imgUrl = super.getArraySingleData("imgUrl", whereClause, whereArgs);
        // A non-empty stored imgUrl overrides the incoming one, so the photo address already held
        // locally survives the replace.
        if (!StringUtil.isEmpty(imgUrl)) {
            room.setImgUrl(imgUrl);
        }
        // The replace writes the getContentValues of the room as adjusted above.
        super.replaceData(room);
    }

    /**
     * 删除指定的房间
     *
     * @param roomId
     */
    public void delRoom(String roomId) {
        // An empty roomId returns early, so no delete is issued without a room to match.
        if (StringUtil.isEmpty(roomId)) {
            return;
        }
        // Matches on roomId alone, whatever the delFlag of the row.
        String whereClause = String.format("%s=? ", "roomId");
        String[] whereArgs = new String[]{roomId};
        deleteData(whereClause, whereArgs);
    }

    /**
     * 根据楼层id删除本地所有房间
     *
     * @param floorId
     */
    public void delAllRoomByFloorId(String floorId) {
        // An empty floorId returns early; otherwise every room row of the floor is deleted, live
        // or flagged.
        if (StringUtil.isEmpty(floorId)) {
            return;
        }
        String whereClause = String.format("%s=? ", "floorId");
        String[] whereArgs = new String[]{floorId};
        deleteData(whereClause, whereArgs);
    }

    /**
     * 根据房间id更新房间名和照片
     *
     * @param imgUrl
     * @param roomName
     * @param roomId
     */
    public void updRoomUrlAndName(String imgUrl, String roomName, String roomId) {
        // Both columns are written exactly as given, null or empty included, for every row with
        // this roomId, unlike getContentValues, which skips an empty imgUrl.
        ContentValues values = new ContentValues();
        values.put("imgUrl", imgUrl);
        values.put("roomName", roomName);
        String whereClause = String.format("%s=? ", "roomId");
        String[] whereArgs = new String[]{roomId};
        super.updateColumn(values, whereClause, whereArgs);
    }

    /**
     * 根据房间id更新房间照片
     *
     * @param imgUrl
     * @param roomId
     */
    public void updateRoomUrl(String imgUrl, String roomId) {
        // As in updRoomUrlAndName, the URL is written as given, with no empty check.
        ContentValues values = new ContentValues();
        values.put("imgUrl", imgUrl);
        String whereClause = String.format("%s=? ", "roomId");
        String[] whereArgs = new String[]{roomId};
        super.updateColumn(values, whereClause, whereArgs);
    }

    /**
     * The sequence is put from the String argument; no conversion to int happens here.
     */
    public void updateRoomSequence(String sequence, String roomId) {
        String whereClause = String.format("%s= ?", "roomId");
        String[] whereArgs = new String[]{roomId};
        ContentValues values = new ContentValues();
        values.put("sequence", sequence);
        super.updateColumn(values, whereClause, whereArgs);
    }

    /**
     * 根据楼层id查询出本地存在楼层下所有的房间id
     *
     * @param floorId
     * @return
     */
    public List<String> selRoomIdsByFloor(String floorId) {
        List<String> roomIds;
        // Only live rooms of the floor are matched, and the roomId column of each is collected.
        String whereClause = String.format("%s=? and %s=? ", "floorId", "delFlag");
        String[] whereArgs = new String[]{floorId, String.valueOf(0)};
        roomIds = getArrayListData(String.valueOf("roomId"), whereClause, whereArgs);
        return roomIds;
    }

    /**
     * 根据房间id查询所属楼层id
     *
     * @param roomId
     * @return
     */
    public String selFloorIdBy(String roomId) {
        // No delFlag filter is applied, so a flagged row with this roomId can still supply the
        // floorId.
        String whereClause = String.format("%s=? ", "roomId");
        String[] whereArgs = new String[]{roomId};
        String floorId = getArraySingleData("floorId", whereClause, whereArgs);
        return floorId;
    }

    /**
     * 根据房间id查询房间名称
     *
     * @param roomId
     * @return
     */
    public String selRoomNameByRoomId(String roomId) {
        // Like selFloorIdBy, this reads from any row with the roomId, with no delFlag filter.
        String whereClause = String.format("%s=? ", "roomId");
        String[] whereArgs = new String[]{roomId};
        String roomName = getArraySingleData("roomName", whereClause, whereArgs);
        return roomName;
    }

    /**
     * 根据楼层id查询房间详细信息
     *
     * @param floorId
     * @return
     */
    public List<Room> selRoomsByFloor(String floorId) {
        // An empty floorId yields a new empty list without querying.
        if (TextUtils.isEmpty(floorId)) {
            return new ArrayList<Room>();
        }
        // The order by clause is appended to the where text, sorting by sequence and then
        // createTime; unlike selRoomIdsByFloor, delFlag is not filtered here.
        String whereClause = String.format("%s=? order by %s,%s asc", "floorId",
                "sequence", "createTime");
        String[] whereArgs = new String[]{floorId};
        List<Room> rooms = getListData(whereClause, whereArgs);
        return rooms;
    }

    /**
     * 根据roomId查询房间信息
     *
     * @param roomId
     * @return
     */
    public Room selRoomById(String roomId) {
        // An empty id returns null without a query.
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        String whereClause = String.format("%s=? ", "roomId");
        String[] whereArgs = new String[]{roomId};
        Room room = getData(whereClause, whereArgs);
        return room;
    }

    /**
     * 根据房间id更新房间所属楼层id
     *
     * @param roomId
     * @param floorId
     */
    public void updRoomFloorId(String roomId, String floorId) {
        // Nothing is updated unless both ids are non-empty.
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(floorId)){
            ContentValues values = new ContentValues();
            values.put("floorId", floorId);
            String whereClause = String.format("%s=? ", "roomId");
            String[] whereArgs = new String[]{roomId};
            super.updateColumn(values, whereClause, whereArgs);
        }
    }

    /**
     * 更新房间集合
     *
     * @param rooms
     * @return
     */
    public long updateRooms(List<Room> rooms) {
        // Hands the whole list to updateListData and returns its result unchanged.
        return updateListData(rooms);
    }

    /**
     * 根据原楼层的floorId更新楼层下房间的floorId为新的floorId
     *
     * @param oldFloorId
     * @param newFloorId
     */
    public void updOldFloorFloorId(String oldFloorId, String newFloorId) {
        // Moves every room whose floorId equals oldFloorId to newFloorId in one update; neither
        // argument is checked for emptiness.
        ContentValues values = new ContentValues();
        values.put("floorId", newFloorId);
        String whereClause = String.format("%s=? ", "floorId");
        String[] whereArgs = new String[]{oldFloorId};
        super.updateColumn(values, whereClause, whereArgs);
    }

    /**
     * 获取所有房间列表
     *
     * @param familyId
     * @return
     */
    public List<Room> selAllRooms(String familyId) {
        List<Room> rooms = new ArrayList<>();
        if (TextUtils.isEmpty(familyId)) {
            return rooms;
        }
        // Joins room with floor on floorId and keeps rooms of floors in this family, ordered by
        // floor sequence, then room sequence, then room createTime, so rooms come grouped floor by
        // floor.
        String table = "floor";
        String column = "floorId";
        String whereClause = "floor.familyId=? order by floor.sequence,room.sequence,room.createTime asc";
        String[] whereArgs = new String[]{familyId};
        rooms = super.getListDataByMultiTable(table, column, column, whereClause, whereArgs);
        return rooms;
    }

    /**
     * 获取所有的RoomIds
     *
     * @param familyId
     * @return
     */
    public List<String> selFamilyAllRoomIds(String familyId) {
        // Uses the same floor join as selAllRooms but reads only roomId; the familyId is not
        // checked for emptiness here.
        List<String> allRoomIds = getListSingleDataByMultiTable("roomId", "floor", "floorId", "floorId",
                String.format(" %s=? ", "familyId"), new String[]{familyId});
        return allRoomIds;
    }

    /**
     * 获取所有房间个数
     *
     * @return
     */
    public int selFamilyAllRoomCount(String familyId) {
        // Counts by fetching the full id list and taking its size.
        return selFamilyAllRoomIds(familyId).size();
    }

    /**
     * 拿到默认房间
     *
     * @return
     */
    public Room selFamilyDefaultRoom(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        // roomType -1 marks the default room, as noted in getSingleData; the first match is
        // returned, and a null or empty result gives null.
        List<Room> rooms = super.getListDataByMultiTable("floor", "floorId", "floorId",
                "floor.familyId=? and room.roomType=-1",
                new String[]{familyId});
        if (rooms != null && rooms.size() > 0) {
            return rooms.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询家庭下所有房间及其楼层名，key为roomId
     *
     * @param familyId
     * @return
     */
    public Map<String, RoomItem> getRoomItems(String familyId) {
        Map<String, RoomItem> roomItems = new HashMap<>();
        if (TextUtils.isEmpty(familyId)) {
            return roomItems;
        }
        // The lock and a single transaction cover both the floor count and the room query.
        synchronized (DBHelper.LOCK) {
            beginTransaction();
            // 查询楼层数，查询失败时按单楼层处理
            String countSql = String.format("select count(*) from floor where familyId = ? and delFlag = %d", 0);
            int floorCount;
            Cursor countCursor = null;
            try {
                countCursor = getDB().rawQuery(countSql, new String[]{familyId});
                // An empty count cursor or a failing count falls back to 1, which marks every item
                // as single-floor.
                floorCount = countCursor.moveToFirst() ? countCursor.getInt(0) : 1;
            } catch (Exception e) {
                MyLogger.kLog().e(e);
                floorCount = 1;
            } finally {
                closeCursor(countCursor);
            }
            // Only room columns plus the floor name are selected, so getSingleData reads every
            // shared column name from the room table; the join keeps only rows where both are live.
            String sql = String.format("select room.*, floor.floorName from room,floor where room.delFlag = %d and floor.delFlag = %d and room.floorId = floor.floorId and floor.familyId = ?",
                    0, 0);
            Cursor cursor = null;
            try {
                cursor = getDB().rawQuery(sql, new String[]{familyId});
                // Items are keyed by roomId, so if two rows share a roomId the last one read wins.
                while (cursor.moveToNext()) {
                    Room room = getSingleData(cursor);
                    String floorName = getString(cursor, "floorName");
                    if (room == null) {
                        continue;
                    }
                    RoomItem roomItem = new RoomItem();
                    roomItem.setRoom(room);
                    roomItem.setFloorName(floorName);
                    // multiFloors is true only with two or more live floors; a count of 2 sets it
                    // on every item, a count of 1 on none.
                    roomItem.setMultiFloors(floorCount > 1);
                    roomItems.put(room.getRoomId(), roomItem);
                }
                // The transaction is marked successful only when the loop finishes; after an
                // exception the items read so far are still returned.
                setTransactionSuccessful();
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            } finally {
                closeCursor(cursor);
                endTransaction();
            }
        }
        return roomItems;
    }

    /**
     * 查询房间的楼层名和房间名，拼接后以key存入集合
     *
     * @param familyId
     * @param roomId
     * @param key
     * @return
     */
    public Map<String, String> getRoomAndFloorNames(String familyId, String roomId, String key) {
        String roomName;
        String floorName;
        Map<String, String> roomNameAndFloorNames = new HashMap<>();
        // Index 0 holds the floor name and index 1 the room name.
        String[] floorNameAndRoomNames = selFloorNameAndRoomName(roomId, familyId);
        // A null array, a wrong length, or both names null gives an empty name, which leaves the
        // returned map empty.
        if (floorNameAndRoomNames == null || floorNameAndRoomNames.length != 2
                || (floorNameAndRoomNames[0] == null && floorNameAndRoomNames[1] == null)) {
            roomName = "";
        } else {
            floorName = floorNameAndRoomNames[0];
            roomName = floorNameAndRoomNames[1];
            // The names are joined with no separator; floor "F1" and room "Kitchen" give
            // "F1Kitchen".
            roomName = floorName + roomName;
        }
        if (!TextUtils.isEmpty(roomName)) {
            roomNameAndFloorNames.put(key, roomName);
        }
        return roomNameAndFloorNames;
    }

    /**
     * 根据设备列表查询对应的房间名和楼层名 key为roomId
     *
     * @param devices
     * @param familyId
     * @return
     */
    public Map<String, String> getRoomNameAndFloorNames(List<Device> devices, String familyId) {
        Map<String, String> roomNameAndFloorNames = new HashMap<>();
        if (devices == null || devices.isEmpty()) {
            return roomNameAndFloorNames;
        }
        String roomId, key;
        synchronized (DBHelper.LOCK) {
            Map<String, String> roomAndFloorNames;
            for (Device device : devices) {
                // Rooms that FloorAndRoomTool.isDefaultRoom reports as default, and roomIds
                // already in the map, are skipped, so each distinct room is looked up once.
                if (!FloorAndRoomTool.isDefaultRoom(device.getRoomId(), familyId)
                        && !roomNameAndFloorNames.containsKey(device.getRoomId())) {
                    try {
                        // Devices without a deviceId are skipped even if their room is not yet in
                        // the map.
                        if (TextUtils.isEmpty(device.getDeviceId())) {
                            continue;
                        }
                        roomId = device.getRoomId();
                        // The roomId itself is the key here, unlike getRoomNameAndFloorName, which
                        // keys by familyId_roomId.
                        key = roomId;
                        roomAndFloorNames = getRoomAndFloorNames(familyId, device.getRoomId(), key);
                        if (roomAndFloorNames != null) {
                            roomNameAndFloorNames.putAll(roomAndFloorNames);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    } finally {
                        closeCursor(null);
                    }
                }
            }
        }
        return roomNameAndFloorNames;
    }

    /**
     * {@link #getRoomNameAndFloorNames(List, String)}
     *
     * @param familyId
     * @param roomId
     * @param floorId
     * @return
     */
    public Map<String, String> getRoomNameAndFloorName(String familyId, String roomId, String floorId) {
        // If any of the three ids is empty, the result is null rather than an empty map.
        if (!StringUtil.isEmpty(familyId) && !StringUtil.isEmpty(roomId) && !StringUtil.isEmpty(floorId)) {
            String key = familyId + "_" + roomId;
            // The roomId is passed to getRoomAndFloorNames, and the result is keyed as
            // familyId_roomId.
            return getRoomAndFloorNames(familyId, roomId, key);
        }
        return null;
    }

    /**
     * 根据房间Id查询其对应的房间名和楼层名
     *
     * @param roomId
     * @param familyId
     * @return
     */
    public String[] selFloorNameAndRoomName(String roomId, String familyId) {
        String[] fn = null;
        // A null roomId is logged and gives null; otherwise a two-slot array is returned whose
        // slots stay null when no row matches.
        if (roomId == null) {
            MyLogger.kLog().e("roomId: null");
            return null;
        }
        fn = new String[2];
        // 需要查询的表
        String table = String.format("%s,%s", "floor", "room");

        String columns = String.format("%s,%s", "floorName", "roomName");
        // Joins floor and room on floorId and filters by family and room, so familyId and roomId
        // must be bound in that order; delFlag is not checked.
        String selection = "floor" + "." + "familyId" + " = ? AND "
                + "floor" + "." + "floorId" + "=" + "room" + "."
                + "floorId" + " AND " + "room" + "." + "roomId" + " = ?";
        String[] selectionArgs = new String[]{familyId, roomId};
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                cursor = query(table, columns, selection, selectionArgs);
                // Only the first matching row is read.
                if (cursor != null && cursor.moveToFirst()) {
                    String floorName = getString(cursor, "floorName");
                    String roomName = getString(cursor, "roomName");
                    fn[0] = floorName;
                    fn[1] = roomName;
                }
            } finally {
                closeCursor(cursor);
            }
        }
        return fn;
    }

    public List<Room> selRoomsHasDevices() {
        // Selects rooms whose roomId appears among live device rows, ordered by sequence; the
        // room's own delFlag is bound as the only argument, 0.
        String sql = String.format("select * from %s where %s in (%s) and %s=? order by %s asc", tableName, "roomId",
                "select roomId from device where delFlag = 0",
                "delFlag", "sequence");
        List<Room> roomList = getListDataByOriginalSql(sql, new String[]{String.valueOf(0)});
        return roomList;
    }
}
