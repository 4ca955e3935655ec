/*
 * Covers the family, house and member-authority facades against the ServerApiTestBase server. Each
 * test signs in with the facade's static context, makes calls through await or awaitData, then
 * reads the matching request with sent. That shows the cmd and fields carried the arguments. One
 * test uses server.statuses to have cmd 231 refused. The last test signs in nowhere and removes
 * the active network instead.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.AddFloorEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.AddFamilyEvent;
import com.zenlavex.homemate.event.family.ModifyFamilyEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Families, floors and rooms, and member authority through their facades: each call sends its
 * cmd with the values it was given to the server, and the answer (or a refusal) reaches the
 * caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyHouseApiTest extends ServerApiTestBase {

    @Test
    public void familyIsCreatedRenamedListedAndDeleted() throws Exception {
        signIn(FamilyApi.context);

        // createFamily is cmd 173. The user id goes out as uid and the name as familyName, and the
        // listener's first item is an AddFamilyEvent.
        Object[] created = awaitData(l -> FamilyApi.createFamily(USER_ID, "Home A", l));
        assertTrue(created[0] instanceof AddFamilyEvent);
        assertEquals(0, ((BaseEvent) created[0]).getResult());
        JSONObject add = sent(173);
        assertEquals(USER_ID, add.getString("uid"));
        assertEquals("Home A", add.getString("familyName"));

        // Renaming is cmd 174, and it carries the user id under userId, not under uid as on
        // create.
        Object[] renamed = awaitData(l -> FamilyApi.modifyFamilyNickname(USER_ID, "fam-1", "Home B", l));
        assertTrue(renamed[0] instanceof ModifyFamilyEvent);
        assertEquals(0, ((BaseEvent) renamed[0]).getResult());
        JSONObject modify = sent(174);
        assertEquals("fam-1", modify.getString("familyId"));
        assertEquals("Home B", modify.getString("familyName"));
        assertEquals(USER_ID, modify.getString("userId"));

        // Listing is cmd 201 and is checked only for userId.
        Object[] listed = awaitData(l -> FamilyApi.queryFamilys(USER_ID, l));
        assertTrue(listed[0] instanceof QueryFamilyEvent);
        assertEquals(0, ((BaseEvent) listed[0]).getResult());
        assertEquals(USER_ID, sent(201).getString("userId"));

        // Each invitation names the family it invites to under familyId.
        BaseEvent invited = await(l -> FamilyApi.inviteFamily(USER_ID, "fam-1", "13900000000", l));
        // The plain invite and both inviteFamilySetAuthroity overloads, with two and with three
        // null arguments, all go out as cmd 176, and each must still carry familyId.
        assertEquals(176, invited.getCmd());
        assertEquals(0, invited.getResult());
        assertEquals("fam-1", sent(176).getString("familyId"));
        assertEquals(0, await(l -> FamilyApi.inviteFamilySetAuthroity(USER_ID, "fam-1", "13900000000", 1, null, null, l)).getResult());
        assertEquals("fam-1", sent(176).getString("familyId"));
        assertEquals(0, await(l -> FamilyApi.inviteFamilySetAuthroity(USER_ID, "fam-1", "13900000000", 1, null, null, null, l)).getResult());
        assertEquals("fam-1", sent(176).getString("familyId"));

        // Deleting is cmd 175, with the family under familyId and the user under uid.
        BaseEvent deleted = await(l -> FamilyApi.deleteFamily("fam-1", USER_ID, l));
        assertEquals(175, deleted.getCmd());
        assertEquals(0, deleted.getResult());
        JSONObject delete = sent(175);
        assertEquals("fam-1", delete.getString("familyId"));
        assertEquals(USER_ID, delete.getString("uid"));
    }

    @Test
    public void floorsAndRoomsAreAddedChangedAndDeleted() throws Exception {
        signIn(HouseApi.context);

        // addFloor is cmd 7, and its listener's first item is an AddFloorEvent.
        Object[] floor = awaitData(l -> HouseApi.addFloor("fam-1", "Ground", USER_ID, l));
        assertTrue(floor[0] instanceof AddFloorEvent);
        assertEquals(0, ((BaseEvent) floor[0]).getResult());
        JSONObject addFloor = sent(7);
        assertEquals("fam-1", addFloor.getString("familyId"));
        assertEquals("Ground", addFloor.getString("floorName"));

        // createRoom is cmd 8, and the room type 3 is sent as roomType.
        Object[] room = awaitData(l -> HouseApi.createRoom("fam-1", "floor-1", "Kitchen", 3, l));
        assertEquals(0, ((BaseEvent) room[0]).getResult());
        JSONObject addRoom = sent(8);
        assertEquals("floor-1", addRoom.getString("floorId"));
        assertEquals("Kitchen", addRoom.getString("roomName"));
        assertEquals(3, addRoom.getInt("roomType"));

        Room kitchen = new Room();
        kitchen.setRoomId("room-1");
        kitchen.setRoomName("Pantry");
        // modifyRoom sends the Room nested under a room object in cmd 10 rather than as top-level
        // fields.
        assertEquals(0, ((BaseEvent) awaitData(l -> HouseApi.modifyRoom(kitchen, l))[0]).getResult());
        JSONObject modifyRoom = sent(10).getJSONObject("room");
        assertEquals("room-1", modifyRoom.getString("roomId"));
        assertEquals("Pantry", modifyRoom.getString("roomName"));

        // Rooms are deleted with cmd 13 and floors with cmd 12, each by its id.
        assertEquals(0, await(l -> HouseApi.deleteRoom("fam-1", "room-1", l)).getResult());
        assertEquals("room-1", sent(13).getString("roomId"));
        assertEquals(0, await(l -> HouseApi.deleteFloor("fam-1", "floor-1", l)).getResult());
        assertEquals("floor-1", sent(12).getString("floorId"));
    }

    @Test
    public void memberAuthorityIsQueriedAndChangedAndARefusalReachesTheListener() throws Exception {
        signIn(FamilyAuthroityApi.context);

        // Room authority is queried with cmd 234 and changed with cmd 236, where the 1 passed in
        // is sent as isAuthorized.
        BaseEvent rooms = await(l -> FamilyAuthroityApi.queryRoomAuthroity("member-1", "fam-1", l));
        assertEquals(234, rooms.getCmd());
        assertEquals(0, rooms.getResult());
        assertEquals("fam-1", sent(234).getString("familyId"));

        BaseEvent room = await(l -> FamilyAuthroityApi.modifyRoomAuthroity("member-1", "fam-1", "room-1", 1, l));
        assertEquals(0, room.getResult());
        JSONObject modifyRoom = sent(236);
        assertEquals("fam-1", modifyRoom.getString("familyId"));
        assertEquals("member-1", modifyRoom.getString("uid"));
        assertEquals("room-1", modifyRoom.getString("roomId"));
        assertEquals(1, modifyRoom.getInt("isAuthorized"));

        // The server refuses a member who is not in the family: its code reaches the listener.
        server.statuses.put(231, ErrorCode.FAMILY_MEMBER_NOT_EXIT);
        BaseEvent admin = await(l -> FamilyAuthroityApi.modifyUserAuthroity("member-1", "fam-1", 1, l));
        assertEquals(231, admin.getCmd());
        assertEquals(ErrorCode.FAMILY_MEMBER_NOT_EXIT, admin.getResult());
        // The refused cmd 231 request was still sent, carrying the family and member ids.
        JSONObject modifyAdmin = sent(231);
        assertEquals("fam-1", modifyAdmin.getString("familyId"));
        assertEquals("member-1", modifyAdmin.getString("uid"));
    }

    @Test
    public void aFailedDeviceAuthorityQueryReachesTheListener() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no sign-in and no active network, the query fails with NET_DISCONNECT under cmd
        // 235.
        shadowOf(cm).setActiveNetworkInfo(null);
        BaseEvent devices = await(l -> FamilyAuthroityApi.queryDeviceAuthroity("member-1", "fam-1", l));
        assertEquals(235, devices.getCmd());
        assertEquals(ErrorCode.NET_DISCONNECT, devices.getResult());
    }
}
