/*
 * Classifies command codes for the request layer. getRequestState picks a request state of 0, 1 or
 * 2 from the command and its JSON parameters, with 2 as the server default. isNoNetworkCmdAction
 * later treats any state other than 2 as a no-network action when both MixPad checks pass. The
 * other methods test whether a code or JSON key belongs to a fixed set.
 */
package com.zenlavex.homemate.util;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.sharedPreferences.GatewayCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指令工具类
 * 
 */

public class CmdTool {
	/**
	 * 把请求参数写在该方法里面,默认都是走服务器
	 */
	public static int getRequestState(int cmd, JSONObject reqParam) {
		// The uid check runs first. A uid of "server", or a uid whose cached gateway model is
		// known and is not a hub, returns 2 before the command is considered; if the model is
		// unknown, the code falls through to the command checks.
		int state = 2;
		if (reqParam != null) {
			try {
				if (!reqParam.isNull("uid")){
					String uid = reqParam.getString("uid");
					if (!StringUtil.isEmpty(uid)) {
						if ("server".equals(uid)||"".equals(uid))
							return state;
						//判断是否是hub之类，不是的话走服务器
						String model = GatewayCache.getGateway(uid);
						if (!StringUtil.isEmpty(model)) {
							boolean isHub = ProductManager.getInstance().isHubByModel(uid,model);
							if (!isHub){
								MyLogger.commLog().d(uid + "'s model is " + model);
								return state;
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				MyLogger.commLog().e(e);
			}
		}
		// RS, RT and UDP give 1 whatever the parameters are. For any other command, a null
		// reqParam leaves the state at 2.
		if (cmd == Cmd.VIHOME_CMD_RS || cmd == Cmd.VIHOME_CMD_RT || cmd == Cmd.VIHOME_CMD_UDP){
			state = 1;
		}else {
			if (reqParam == null)
				return state;
			try {
				// Each case changes the state only when its condition holds; otherwise 2 stands.
				// For example, CL with type 1 gives 1, SL with neither fKey nor fName gives 0, and
				// AUU gives 1 only when the device is not server authorized.
				switch (cmd) {
				case Cmd.VIHOME_CMD_CL:
				case Cmd.VIHOME_CMD_LO:
					if (!reqParam.isNull("type") && reqParam.getInt("type") == 1) {
						state = 1;
					}
					break;
				case Cmd.VIHOME_CMD_HB:
					if (!reqParam.isNull("uid")) {
						state = 1;
					}
					break;
				case Cmd.VIHOME_CMD_SL:
					if (reqParam.isNull("fKey") && reqParam.isNull("fName")) {
						state = 0;
					}
					break;
				case Cmd.VIHOME_CMD_CD:
					String uid = reqParam.getString("uid");
					if (!ProductManager.getInstance().isWifiDeviceByUid(uid)&&reqParam.isNull("pluseData")) {
						state = 0;
					}
					break;
				case Cmd.VIHOME_CMD_AUU:
					if (!reqParam.isNull("deviceId")){
						String deviceId = reqParam.getString("deviceId");
						boolean isAuthorizedUnlock = ProductManager.isServerAuthorizedUnlock(
								DeviceDao.getInstance().getDevice(deviceId));

						if (!isAuthorizedUnlock) {
							state = 1;
						}
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				MyLogger.commLog().e(e);
			}
		}
		return state;
	}
	/**
	 * 根据cmd判断网络请求的时候是否拼接最后更新时间
	 */
	public static boolean hasLastUpdateTimeCmd(int cmd) {
		return cmd == Cmd.VIHOME_CMD_QS || cmd == Cmd.VIHOME_CMD_QD
				|| cmd == Cmd.VIHOME_CMD_ACD || cmd == Cmd.VIHOME_CMD_MCD || 
				cmd == Cmd.VIHOME_CMD_DCD || cmd == Cmd.VIHOME_CMD_ACCD;
	}

	public static boolean dealDataNotExist(int cmd) {
		return cmd == Cmd.VIHOME_CMD_DF || cmd == Cmd.VIHOME_CMD_DR
				|| cmd == Cmd.VIHOME_CMD_DD || cmd == Cmd.VIHOME_CMD_DS
				|| cmd == Cmd.VIHOME_CMD_DB || cmd == Cmd.VIHOME_CMD_DM
				|| cmd == Cmd.VIHOME_CMD_DELETE_REMOTE_BIND_NEW || cmd == Cmd.VIHOME_CMD_DT
				|| cmd == Cmd.VIHOME_CMD_DLK || cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_DELETE
				|| cmd == Cmd.VIHOME_CMD_DIK || cmd == Cmd.VIHOME_CMD_DFM
				|| cmd == Cmd.VIHOME_CMD_DCD || cmd == Cmd.VIHOME_CMD_DELETE_TIMEMODEL;
	}

	/**
	 * 只有部分接口需要加载公共参数
	 * 
	 * @return true表示需要加载公共参数，false表示不需要加载公共参数
	 */
	public static boolean canLoadCmd(int cmd){
		// True only for ACD, MCD, DCD and ACCD, which is the last-update-time set without QS and
		// QD.
		return hasLastUpdateTimeCmd(cmd)
				&& !(cmd == Cmd.VIHOME_CMD_QS
				|| cmd == Cmd.VIHOME_CMD_QD);
	}
	
	public static boolean isCanToastRemoteError(Command command) {
		if (command != null) {
			int cmd = command.getCmd();
			// Returns false for a null command, for CD or scene execution, and when data or
			// deviceId is missing. Otherwise the result is the opposite of the
			// server-authorized-unlock check on the stored device.
			if (cmd != Cmd.VIHOME_CMD_CD && cmd != Cmd.VIHOME_CMD_SCENE_SERVICE_EXECUTE) {
				JSONObject data = command.getJsonObject();
				if (data != null) {
					if (!data.isNull("deviceId")) {
						String deviceId = data.optString("deviceId");
						boolean isAuthorized = ProductManager.isServerAuthorizedUnlock(
								DeviceDao.getInstance().getDevice(deviceId));
						return !isAuthorized;
					}
				}
			}
		}
		return false;
	}
	
	public static boolean isNoNetworkCmdAction(Context context, Command command) {
		if (command != null) {
			// Only commands with a request config are checked, and the state stored in that config
			// is passed to the overload below.
			boolean useLan = command.getRequestConfig() != null;
			if (useLan) {
				return isNoNetworkCmdAction(context, command.getUid(), command.getRequestConfig().state);
			}
		}
		return false;
	}
	
	/**
	 * 判断是否是魔方无网络指令
	 */
	public static boolean isNoNetworkCmdAction(Context context, String uid, int requestState) {
		return AppTool.isMixPadBySource() && requestState != 2 &&
				ProductManager.isCurrentMixPad(uid);
	}

	public static boolean isCommonJsonWord(String key) {
		// The match is case-sensitive, and a null key gives false.
		return "uid".equals(key) || "status".equals(key) ||
				"cmd".equals(key) || "serial".equals(key);
	}
}
