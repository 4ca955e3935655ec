/*
 * Static calls that add, rename and delete a family's floors and rooms. Every request object is
 * built with the application context held in the static field, given a listener, then started. Add
 * and modify calls wrap the caller's DataListener in an EventDataListener that matches one event
 * type and forwards the Floor or Room taken from it. Delete calls pass the caller's
 * BaseResultListener through unchanged.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.event.AddFloorEvent;
import com.zenlavex.homemate.event.AddRoomEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ModifyFloorEvent;
import com.zenlavex.homemate.event.ModifyRoomEvent;
import com.zenlavex.homemate.model.AddFloor;
import com.zenlavex.homemate.model.AddRoom;
import com.zenlavex.homemate.model.DeleteFloor;
import com.zenlavex.homemate.model.DeleteRoom;
import com.zenlavex.homemate.model.ModifyFloor;
import com.zenlavex.homemate.model.ModifyRoom;

public class HouseApi extends ZenlavexApi {
    /**
     * Captured once when the class loads; every request object below is constructed with it.
     */
    public static final Context context = ViHomeApplication.getAppContext();

    /**
     * 增加楼层
     *
     * @param familyId
     * @param floorName
     * @param userId
     * @param dataListener
     */
    public static void addFloor(String familyId, String floorName, String userId, final BaseResultListener.DataListener dataListener) {
        // The override's floor and success arguments are ignored here; the caller is reached
        // through the adapter below.
        AddFloor addFloor = new AddFloor(context) {
            @Override
            public void onAddFloorResult(Floor floor, int isSuccess) {

            }
        };

        // With a null listener, or an event that is not an AddFloorEvent, nothing is forwarded;
        // otherwise the event goes out with the Floor it carries.
        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (dataListener != null) {
                    if (event instanceof AddFloorEvent) {
                        dataListener.onResultReturn(event, ((AddFloorEvent) event).getFloor());
                    }
                }
            }
        };

        // The adapter is attached before startAddFloor, so it is in place for the request's
        // result.
        addFloor.setEventDataListener(eventDataListener);
        addFloor.startAddFloor(familyId, floorName, userId);
    }

    /**
     * 创建房间
     *
     * @param familyId
     * @param floorId
     * @param roomName
     * @param roomIcon
     * @param dataListener
     */
    public static void createRoom(String familyId, String floorId, String roomName, int roomIcon, final BaseResultListener.DataListener dataListener) {
        AddRoom addRoom = new AddRoom(context) {

            @Override
            public void onAddRoomResult(Room room, int isSuccess) {
            }
        };

        // Forwards the Room from an AddRoomEvent; the icon is sent to the request as the caller's
        // int, unchecked here.
        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (dataListener != null) {
                    if (baseEvent instanceof AddRoomEvent) {
                        dataListener.onResultReturn(baseEvent, ((AddRoomEvent) baseEvent).getRoom());
                    }
                }
            }
        };
        addRoom.setEventDataListener(eventDataListener);
        addRoom.startAddRoom(familyId, floorId, roomName, roomIcon);
    }

    /**
     * 删除楼层
     *
     * @param familyId     楼层所属家庭
     * @param floorId      删除的楼层ID
     * @param dataListener 删除结果监听
     */
    public static void deleteFloor(String familyId, String floorId, BaseResultListener dataListener) {
        DeleteFloor deleteFloor = new DeleteFloor(context) {
            @Override
            public void onDeleteFloorResult(long updateTime, int isSuccess, String floorId) {

            }
        };
        // Pass-through listener: the caller gets the raw event, with no floor extracted.
        deleteFloor.setEventDataListener(dataListener);
        deleteFloor.startDeleteFloor(familyId, floorId);
    }

    /**
     * 删除房间
     *
     * @param familyId     房间所属家庭
     * @param roomId       删除的房间ID
     * @param dataListener 删除结果监听
     */
    public static void deleteRoom(String familyId, String roomId, BaseResultListener dataListener) {
        DeleteRoom deleteRoom = new DeleteRoom(context) {
            @Override
            public void onDeleteRoomResult(String roomId, int isSuccess) {

            }
        };
        // Same pass-through as deleteFloor, keyed by roomId.
        deleteRoom.setEventDataListener(dataListener);
        deleteRoom.startDeleteRoom(familyId, roomId);
    }

    /**
     * 修改楼层名
     *
     * @param familyId
     * @param floorId
     * @param floorNewName
     * @param dataListener
     */
    public static void modifyFloor(String familyId, String floorId, String floorNewName, final BaseResultListener.DataListener dataListener) {
        ModifyFloor modifyFloor = new ModifyFloor(context) {
            @Override
            public void onModifyFloorResult(String floorId, long updateTime, int isSuccess) {

            }
        };

        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (dataListener != null) {
                    if (event instanceof ModifyFloorEvent) {
                        dataListener.onResultReturn(event, ((ModifyFloorEvent) event).getFloor());
                    }
                }
            }
        };

        modifyFloor.setEventDataListener(eventDataListener);
        // The second argument is null; the floor is named by floorId and given floorNewName.
        modifyFloor.startModifyFloor(familyId, null, floorId, floorNewName);
    }

    /**
     * 修改房间名称
     *
     * @param room
     */
    public static void modifyRoom(Room room,final BaseResultListener.DataListener dataListener) {
        ModifyRoom modifyRoom = new ModifyRoom(context) {
            @Override
            public void onModifyRoomResult(long updateTime, int isSuccess) {

            }
        };

        // Forwards the Room from a ModifyRoomEvent rather than the Room the caller passed in.
        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (dataListener != null) {
                    if (baseEvent instanceof ModifyRoomEvent) {
                        dataListener.onResultReturn(baseEvent, ((ModifyRoomEvent) baseEvent).getRoom());
                    }
                }
            }
        };
        modifyRoom.setEventDataListener(eventDataListener);
        // The caller's Room object is handed over whole; no family id is passed separately.
        modifyRoom.modifyRoom(room);
    }


}
