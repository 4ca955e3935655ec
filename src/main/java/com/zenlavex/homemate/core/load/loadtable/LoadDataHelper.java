/*
 * Supports paged table loading. One method sizes the wait before a page is treated as lost, and
 * the other routes a parsed page to the dao of its table.
 */
package com.zenlavex.homemate.core.load.loadtable;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.core.NetTimeoutHelper;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.data.TableName;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

/**
 * 读表时检查丢包的等待时间；读到的每页数据按表写入本地库
 */
public class LoadDataHelper {

    /**
     * 第一页（type 0，还没收到数据）等6s，之后每页等4s，页数多时每多10页再加1s，再按网络调整。
     */
    public static long getCheckLoseDataTime(Context context, String uid, int checkDataLoseType, int totalPage) {
        int base = checkDataLoseType == 0 ? 6000 : 4000;
        if (totalPage > 10) {
            // Example: type 0 with 25 pages gives 6000 + (25 / 10) * 1000 = 8000 ms before
            // adjustTimeout. Exactly 10 pages adds nothing, since the bonus needs more than 10.
            base += (totalPage / 10) * 1000;
        }
        return NetTimeoutHelper.adjustTimeout(context, base);
    }

    /**
     * 把一页中某张表的数据（已解析成该表的bo）交给该表的dao写入本地库；其它表不写。
     */
    @SuppressWarnings("unchecked")
    public static void updateTableData(String tableName, List<?> datas) {
        // An empty page writes nothing.
        if (CollectionUtils.isEmpty(datas)) {
            return;
        }
        // The casts are unchecked, so the list must hold the bo of the named table; a mismatch
        // fails only when the dao reads the elements. Tables not listed here are dropped without a
        // log.
        if (TableName.FLOOR.equals(tableName)) {
            FloorDao.getInstance().updateFloors((List<Floor>) datas);
        } else if (TableName.ROOM.equals(tableName)) {
            RoomDao.getInstance().updateRooms((List<Room>) datas);
        } else if (TableName.SCENE.equals(tableName)) {
            new SceneDao().updateScenes((List<Scene>) datas);
        } else if (TableName.LINKAGE.equals(tableName)) {
            new LinkageDao().updLinkageByLoadDataHelper((List<Linkage>) datas);
        } else if (TableName.DEVICE.equals(tableName)) {
            DeviceDao.getInstance().updateListData((List<Device>) datas);
        }
    }
}
