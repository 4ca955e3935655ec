/*
 * Stores two floors of different families and three rooms through the DAOs into a fresh local
 * database, then reads them back through LocalDataApi by family and by floor. Each test starts
 * from a released database and a cleared DBHelper singleton, and ends the same way, so no rows or
 * open handle carry over.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.data.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * LocalDataApi reads the local store: floors and rooms stored through the DAOs come back by family
 * and by floor, other families' rows left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDataApiTest {

    @Before
    public void setUp() {
        // initDB is given this same context; the static is set too so code reading
        // ViHomeApplication.context sees this test's Application.
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        // Dropping the cached helper and releasing the database before initDB gives this test a
        // database opened for its own Application, not one left from an earlier test.
        DBHelper.sHelper = null;
        BaseDao.releaseDB();
        BaseDao.initDB(ViHomeApplication.context);
    }

    @After
    public void tearDown() {
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
    }

    private static Floor floor(String floorId, String familyId, String name) {
        Floor floor = new Floor();
        floor.setFloorId(floorId);
        floor.setFamilyId(familyId);
        floor.setFloorName(name);
        floor.setUpdateTime(System.currentTimeMillis());
        return floor;
    }

    private static Room room(String roomId, String floorId, String name) {
        Room room = new Room();
        room.setRoomId(roomId);
        room.setFloorId(floorId);
        room.setRoomName(name);
        room.setUpdateTime(System.currentTimeMillis());
        return room;
    }

    @Test
    public void floorsAndRoomsComeBackByFamilyAndFloor() {
        FloorDao.getInstance().insertData(floor("floor-1", "fam-1", "Ground"));
        FloorDao.getInstance().insertData(floor("floor-2", "fam-2", "Other home"));
        RoomDao.getInstance().insertData(room("room-1", "floor-1", "Kitchen"));
        RoomDao.getInstance().insertData(room("room-2", "floor-1", "Hall"));
        // room-3 sits on fam-2's floor. The rooms carry no family id, so leaving it out of fam-1's
        // rooms shows getAllRooms reaches rooms through the family's floors.
        RoomDao.getInstance().insertData(room("room-3", "floor-2", "Attic"));

        List<Floor> floors = LocalDataApi.getAllFloors("fam-1");
        assertEquals(1, floors.size());
        assertEquals("Ground", floors.get(0).getFloorName());
        // Kitchen and Hall are on floor-1; Attic, on floor-2, is not counted.
        assertEquals(2, LocalDataApi.getRoomsByFloor("floor-1").size());
        List<Room> rooms = LocalDataApi.getAllRooms("fam-1");
        assertEquals(2, rooms.size());
        for (Room room : rooms) {
            assertEquals("floor-1", room.getFloorId());
        }
    }
}
