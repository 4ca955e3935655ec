/*
 * Recognises a family's default room and builds an escaped SQL list of default room ids. Both rely
 * on the room and device DAOs.
 */
package com.zenlavex.homemate.util;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.RoomDao;

import java.util.List;

/**
 * 楼层房间工具：默认房间（roomType为-1的房间、空房间id、"0"或家庭id）
 */
public class FloorAndRoomTool {

    public static boolean isDefaultRoom(String roomId, String familyId) {
        // The cheap checks run first; only other ids need a database lookup of the family's
        // default room.
        if (TextUtils.isEmpty(roomId) || "0".equals(roomId) || roomId.equals(familyId)) {
            return true;
        }
        Room defaultRoom = RoomDao.getInstance().selFamilyDefaultRoom(familyId);
        return defaultRoom != null && roomId.equals(defaultRoom.getRoomId());
    }

    /**
     * 家庭默认房间的roomId列表，已转义，逗号分隔，可直接放进 in (...)
     */
    public static String getDefaultRoomIdsSql(String familyId) {
        List<String> roomIds = DeviceDao.getInstance().getDefaultRoomIdsByFamilyId(familyId);
        // The leading quoted pair keeps the list non-empty, so in (...) stays valid when there are
        // no ids. sqlEscapeString quotes each id and doubles any quote inside it.
        StringBuilder sb = new StringBuilder("''");
        for (String roomId : roomIds) {
            if (roomId != null) {
                sb.append(",").append(DatabaseUtils.sqlEscapeString(roomId));
            }
        }
        return sb.toString();
    }
}
