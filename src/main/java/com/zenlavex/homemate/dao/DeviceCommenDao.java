/*
 * Builds display text for a device as a three-slot array of floor name, room name and device name,
 * replacing each null or empty slot with an empty string before returning. Room and floor data
 * come from RoomDao and FloorDao. The familyId argument only feeds the default-room test, while
 * the floor and room lookups use FamilyManager.getCurrentFamilyId().
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

public class DeviceCommenDao extends BaseDao {



    /**
     * 查询设备的楼层名、房间名、设备名，为空时返回空字符串“”
     * @param familyId
     * @param device
     * @return  String[]对象（自定义） { 楼层名字，房间名字，设备名字}
     */
	public static String[] selFloorNameAndRoomNameAndDeviceName(String familyId,Device device) {
		String[] str = new String[3];

		// A null device returns the array as allocated, with all three slots null, skipping the
		// normalization below.
		if(device==null) return str;
		str[2] = device.getDeviceName();

		String roomId = device.getRoomId();

		if(FloorAndRoomTool.isDefaultRoom(roomId, familyId)){    //如果是默认房间，且楼层数量超过1 ，则返回默认楼层，否则返回“”

			if(FloorAndRoomTool.isDefaultRoom(roomId, familyId)){
				Floor mFloor = FloorDao.getInstance().getDefaultFloor(FamilyManager.getCurrentFamilyId());
				//如果为空，则取构建的默认楼层对象
				if(mFloor==null)
				{
					MyLogger.llog().e("getFloorNameAndRoomName()  default Floor is null ~");
					// No stored default floor, so the one built by getBuildDefaultFloor is used.
					mFloor = FloorDao.getInstance().getBuildDefaultFloor(FamilyManager.getCurrentFamilyId());
				}

				List<Floor> list = FloorDao.getInstance().selAllFloorsAndDefault(FamilyManager.getCurrentFamilyId());
				str[1] = RoomDao.getInstance().selRoomNameByRoomId(roomId);
				// The floor name is filled only when the family has more than one floor: with a
				// single floor, slot 0 ends up as an empty string.
				if (list != null && list.size()>1  && mFloor != null) {
					str[0] = mFloor.getFloorName();
				}
			}


		}
		else{   //非默认房间
			List<Floor> list = FloorDao.getInstance().selAllFloorsAndDefault(FamilyManager.getCurrentFamilyId());
			String[] floorRoomStr = RoomDao.getInstance().selFloorNameAndRoomName(roomId, FamilyManager.getCurrentFamilyId());
			if (floorRoomStr != null && floorRoomStr.length == 2) {
				// The same floor-count rule for a normal room: more than one floor gives floor and
				// room, a single floor gives the room alone.
				if(list.size()>1) {
					str[0] = floorRoomStr[0];
					str[1] = floorRoomStr[1];
				}
				else if(floorRoomStr != null && floorRoomStr.length == 2){
					str[0] = "";
					str[1] = floorRoomStr[1];

				}
			}
		}

		if(StringUtil.isEmpty(str[0])){
			str[0] = "";
		}
		if(StringUtil.isEmpty(str[1])){
			str[1] = "";
		}
		if(StringUtil.isEmpty(str[2])){
			str[2] = "";
		}
		return str;
	}


}
