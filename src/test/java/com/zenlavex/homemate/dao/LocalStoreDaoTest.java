/*
 * Exercises the DAOs against a freshly opened SQLite database. setUp clears DBHelper.sHelper and
 * releases any open database before calling BaseDao.initDB, so each test gets a helper for the
 * current Robolectric application; tearDown releases it again. Each test inserts business objects
 * through one DAO and reads them back through its queries. The tests cover upsert by key, removal
 * on delFlag, lookups by several keys, and joins such as rooms with their floors and IR keys with
 * linkage outputs.
 */
package com.zenlavex.homemate.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Message;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.item.RoomItem;
import com.zenlavex.homemate.data.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local store on SQLite: BaseDao.initDB creates the shipped schema and the DAOs insert, query,
 * update and delete business objects through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalStoreDaoTest {

    @Before
    public void setUp() {
        // as ViHomeApplication.onCreate does: the app context, then the shared database
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        // Clearing the static helper first makes initDB build a new one rather than keep the
        // previous test's.
        DBHelper.sHelper = null;
        BaseDao.releaseDB();
        assertNotNull(BaseDao.initDB(ViHomeApplication.context));
    }

    @After
    public void tearDown() {
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
    }

    /**
     * Builds an Account with the fields the lookups use; familyId and userType are fixed.
     */
    private static Account account(String userId, String phone, String email) {
        Account account = new Account();
        account.setUserId(userId);
        account.setPhone(phone);
        account.setEmail(email);
        account.setFamilyId("family-1");
        account.setUserType(1);
        return account;
    }

    @Test
    public void accountsAreInsertedFoundUpdatedAndDeleted() {
        AccountDao dao = AccountDao.getInstance();
        dao.insertData(account("user-1", "13800000000", "a@example.com"));
        dao.insertData(account("user-2", "13900000000", null));

        // selAccountdByUserName matches either email or phone: user-1 is found by its email and
        // user-2 by its phone.
        assertEquals("user-1", dao.selAccountdByUserName("a@example.com").getUserId());
        assertEquals("user-2", dao.selAccountdByUserName("13900000000").getUserId());
        assertEquals(1, dao.selAccountByUserId("user-1").getUserType());

        // inserting the same userId again updates the row; an empty email keeps the stored one
        Account changed = account("user-1", "13700000000", "");
        dao.insertData(changed);
        Account stored = dao.selAccountByUserId("user-1");
        assertEquals("13700000000", stored.getPhone());
        assertEquals("a@example.com", stored.getEmail());

        dao.updEmailByUserId("user-1", "b@example.com");
        assertEquals("b@example.com", dao.selAccountByUserId("user-1").getEmail());

        // Deleting by user name likewise matches user-2's phone.
        dao.delAccountByUserName("13900000000");
        assertNull(dao.selAccountByUserId("user-2"));
        assertNotNull(dao.selAccountByUserId("user-1"));
    }

    @Test
    public void sceneBindsAreListedPerSceneAndDeletedById() {
        SceneBindDao dao = new SceneBindDao();
        for (String id : new String[]{"b1", "b2", "b3"}) {
            SceneBind bind = new SceneBind();
            bind.setSceneBindId(id);
            // b1 and b2 go to scene-1, and b3 goes to scene-2.
            bind.setSceneNo(id.equals("b3") ? "scene-2" : "scene-1");
            bind.setDeviceId("device-" + id);
            bind.setCommand("on");
            bind.setValue1(100);
            dao.insertData(bind);
        }
        List<SceneBind> binds = dao.selSceneBindsByScene("scene-1");
        assertEquals(2, binds.size());
        assertEquals(100, binds.get(0).getValue1());
        assertEquals("on", dao.selSceneBindById("b3").getCommand());

        // Deleting b1 and b3 leaves only b2 in scene-1, and scene-2 empty.
        dao.delSceneBindsByIds(Arrays.asList("b1", "b3"));
        assertEquals(1, dao.selSceneBindsByScene("scene-1").size());
        assertTrue(dao.selSceneBindsByScene("scene-2").isEmpty());

        dao.delSceneBindsBySceneNo("scene-1");
        assertTrue(dao.selSceneBindsByScene("scene-1").isEmpty());
    }

    @Test
    public void aRowMarkedDeletedIsRemovedOnInsert() {
        MessageLastDao dao = new MessageLastDao();
        MessageLast last = new MessageLast();
        last.setMessageLastId("m1");
        last.setFamilyId("family-1");
        last.setDeviceId("device-1");
        last.setText("door opened");
        last.setTime(1700000000);
        dao.insertData(last);
        // getData takes a raw selection, with each ? bound from the array in order.
        MessageLast stored = dao.getData("messageLastId=?", new String[]{"m1"});
        assertEquals("door opened", stored.getText());
        assertEquals(1700000000, stored.getTime());

        // Inserting again with delFlag 1 removes the row instead of updating it, so getData then
        // returns null.
        last.setDelFlag(1);
        dao.insertData(last);
        assertNull(dao.getData("messageLastId=?", new String[]{"m1"}));
    }

    @Test
    public void gatewaysAreFoundForSeveralUids() {
        for (String uid : new String[]{"hub-1", "hub-2", "hub-3"}) {
            Gateway gateway = new Gateway();
            gateway.setUid(uid);
            GatewayDao.getInstance().insertData(gateway);
        }
        // Only hub-1 and hub-3 are asked for, so two of the three rows come back.
        assertEquals(2, GatewayDao.getInstance().getGateways(Arrays.asList("hub-1", "hub-3")).size());
    }

    @Test
    public void everyOutputOfAnIrKeyIsDeleted() {
        DeviceIr deviceIr = new DeviceIr();
        deviceIr.setDeviceIrId("ir-1");
        deviceIr.setDeviceId("device-1");
        deviceIr.setCommand("power");
        DeviceIrDao.getInstance().insertData(deviceIr);
        // The outputs share only uid hub-1 and the command "power" with the IR key; deleting by
        // hub-1 and ir-1 must clear both of them.
        LinkageOutputDao dao = new LinkageOutputDao();
        for (String id : new String[]{"out-1", "out-2"}) {
            LinkageOutput output = new LinkageOutput();
            output.setLinkageOutputId(id);
            output.setUid("hub-1");
            output.setCommand("power");
            dao.insertData(output);
        }
        dao.delLinkageOutputByUidAndDeviceIrId("hub-1", "ir-1");
        assertTrue(dao.getListData("uid=?", new String[]{"hub-1"}).isEmpty());
    }

    @Test
    public void roomItemsKeepTheRoomsOwnSequence() {
        Floor floor = new Floor();
        floor.setFloorId("floor-1");
        floor.setFamilyId("family-1");
        floor.setFloorName("1F");
        floor.setSequence(7);
        FloorDao.getInstance().insertData(floor);
        Room room = new Room();
        room.setRoomId("room-1");
        room.setFloorId("floor-1");
        room.setRoomName("Kitchen");
        // The room's sequence 3 differs from the floor's 7, so the check below shows the item
        // keeps the room's own value.
        room.setSequence(3);
        RoomDao.getInstance().insertData(room);

        // The room has no familyId, so family-1 reaches it only through floor-1. The map is keyed
        // by roomId.
        RoomItem item = RoomDao.getInstance().getRoomItems("family-1").get("room-1");
        assertEquals("1F", item.getFloorName());
        assertEquals(3, item.getRoom().getSequence());
    }

    @Test
    public void aDevicesMessagesLeaveItsListOnceDeleted() {
        MessageDao dao = new MessageDao();
        List<Device> devices = new ArrayList<Device>();
        // One message per device; device-2's message must survive the delete.
        for (String id : new String[]{"device-1", "device-2"}) {
            Message message = new Message();
            message.setMessageId("msg-" + id);
            message.setUserId("user-1");
            message.setDeviceId(id);
            dao.insMessage(message);
            Device device = new Device();
            device.setDeviceId(id);
            devices.add(device);
        }
        dao.delMessagesByUserIdAndDeviceId("user-1", "device-1");

        // Both devices are asked for, and only device-2's message is left.
        List<Message> left = dao.selMessagesByUserIdAndDevices("user-1", devices);
        assertEquals(1, left.size());
        assertEquals("device-2", left.get(0).getDeviceId());
    }
}
